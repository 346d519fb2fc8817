package com.melvanix.Helper;

/**
 * Byte helpers for tag sensor data.
 */
public class Helper_Byte {

    /**
     * The first two bytes as a signed 16-bit value, high byte first.
     */
    public static short byte2Short(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }
}
