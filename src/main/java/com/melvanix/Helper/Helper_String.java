package com.melvanix.Helper;

/**
 * String and hex helpers. Hex text is upper case, two digits per byte, with no separator.
 */
public class Helper_String {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * One byte as two hex digits, unsigned: (byte) 0xC4 gives "C4".
     */
    public static String PrintHexString(byte b) {
        return new String(new char[] {HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    /**
     * Every byte as two hex digits, e.g. {0xE2, 0x00} gives "E200". Null gives "".
     */
    public static String PrintHexString(byte[] b) {
        if (b == null) {
            return "";
        }
        return Bytes2String(b, 0, b.length);
    }

    /**
     * Same text as PrintHexString(byte).
     */
    public static String ByteToString(byte b) {
        return PrintHexString(b);
    }

    /**
     * Same text as PrintHexString(byte[]).
     */
    public static String ByteToString(byte[] b) {
        return PrintHexString(b);
    }

    /**
     * Hex of len bytes of buf from off.
     */
    public static String Bytes2String(byte[] buf, int off, int len) {
        StringBuilder sb = new StringBuilder(len * 2);
        for (int i = off; i < off + len; i++) {
            sb.append(HEX[(buf[i] >> 4) & 0x0F]).append(HEX[buf[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * Inverse of PrintHexString, in either case. Null or empty text gives null; an odd length is
     * read as if it had a leading 0. A character that is not hex throws NumberFormatException.
     */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null || hex.length() == 0) {
            return null;
        }
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new NumberFormatException("not hex: " + hex);
            }
            b[i] = (byte) ((hi << 4) | lo);
        }
        return b;
    }

    /**
     * Signed 16-bit value at off, high byte first (the same order as Helper_Protocol.U16BytesToInt).
     */
    public static short bytesToShort(byte[] b, int off) {
        return (short) (((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF));
    }

    /**
     * Unsigned 16-bit value at off, high byte first.
     */
    public static int GetU16ByBytes(byte[] b, int off) {
        return ((b[off] & 0xFF) << 8) | (b[off + 1] & 0xFF);
    }

    /**
     * 2 bytes, low byte first: 32 gives {0x20, 0x00}.
     */
    public static byte[] IntToBytes(short v) {
        return new byte[] {(byte) v, (byte) (v >> 8)};
    }

    /**
     * 4 bytes, low byte first.
     */
    public static byte[] IntToBytes(int v) {
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static boolean IsNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return IsNullOrEmpty(s);
    }

    /**
     * Removes every trailing c: trimEnd("1,2,,", ',') gives "1,2".
     */
    public static String trimEnd(String s, char c) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == c) {
            end--;
        }
        return s.substring(0, end);
    }

    /**
     * Removes every leading c.
     */
    public static String trimStart(String s, char c) {
        int start = 0;
        while (start < s.length() && s.charAt(start) == c) {
            start++;
        }
        return s.substring(start);
    }

    /**
     * Pads on the left with c up to width; longer text is returned unchanged.
     */
    public static String PadLeft(String s, int width, char c) {
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append(c);
        }
        return sb.append(s).toString();
    }

    /**
     * Pads on the right with c up to width; longer text is returned unchanged.
     */
    public static String PadRight(String s, int width, char c) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) {
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * True for a dotted IPv4 address: four decimal numbers 0-255.
     */
    public static boolean IsIP(String s) {
        if (s == null) {
            return false;
        }
        String[] parts = s.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String p : parts) {
            if (p.length() == 0 || p.length() > 3) {
                return false;
            }
            for (int i = 0; i < p.length(); i++) {
                if (!Character.isDigit(p.charAt(i))) {
                    return false;
                }
            }
            if (Integer.parseInt(p) > 255) {
                return false;
            }
        }
        return true;
    }
}
