package com.melvanix.Helper;

/**
 * Number helpers for reader messages. Lengths and times are high byte first; the frequency is low
 * byte first.
 */
public class Helper_Protocol {

    /**
     * Unsigned 16-bit value at off, high byte first: {0x00, 0x04} gives 4.
     */
    public static int U16BytesToInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    /**
     * Signed 32-bit value at off, high byte first.
     */
    public static int GetS32ByBytes(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
    }

    /**
     * 32-bit value at off, low byte first (the reverse of GetS32ByBytes): {0xA0, 0xBB, 0x0D, 0x00}
     * gives 900000.
     */
    public static int ReverseU32BytesToInt(byte[] b, int off) {
        return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
    }

    /**
     * Low 16 bits as 4 hex digits, high byte first: 32 gives "0020".
     */
    public static String GetHexStringByUInt16(int v) {
        return Helper_String.PrintHexString(new byte[] {(byte) (v >> 8), (byte) v});
    }

    /**
     * Low 16 bits as 2 bytes, low byte first: 1 gives {0x01, 0x00}.
     */
    public static byte[] IntToU16Bytes(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8)};
    }

    /**
     * A reversed copy; the argument is left as it was.
     */
    public static byte[] Reverse(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) {
            r[i] = b[b.length - 1 - i];
        }
        return r;
    }
}
