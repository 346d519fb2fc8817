package com.milerio.enumeration;

/**
 * Data output format (field 1 of the data-output reply).
 */
public enum EOutPutFormat {
    Hex(0),
    Ascii(1);

    private final int num;

    EOutPutFormat(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EOutPutFormat GetEnum(int num) {
        for (EOutPutFormat e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
