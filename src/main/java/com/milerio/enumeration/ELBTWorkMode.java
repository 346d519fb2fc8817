package com.milerio.enumeration;

/**
 * Listen-before-talk mode, byte 0 of the group-5 word of the extended EPC parameters.
 */
public enum ELBTWorkMode {
    Close(0),
    Open(1);

    private final int num;

    ELBTWorkMode(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ELBTWorkMode GetEnum(int num) {
        for (ELBTWorkMode e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
