package com.milerio.enumeration;

/**
 * GPI input. The code is the 0-based input index (the GPI-state reply is 1-based, Reader
 * subtracts one).
 */
public enum EGPI {
    GPI1(0),
    GPI2(1),
    GPI3(2),
    GPI4(3);

    private final int num;

    EGPI(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EGPI GetEnum(int num) {
        for (EGPI e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
