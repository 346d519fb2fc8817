package com.milerio.enumeration;

/**
 * EPC baseband rate (field 0 of "rate|Q|session|searchType").
 */
public enum EBasebandRate {
    FM0_40KHz(0),
    Miller4_250KHz(1),
    Miller4_300KHz(2),
    FM0_400KHz(3),
    Auto(255);

    private final int num;

    EBasebandRate(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EBasebandRate GetEnum(int num) {
        for (EBasebandRate e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
