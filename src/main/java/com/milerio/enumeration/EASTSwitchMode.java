package com.milerio.enumeration;

/**
 * Antenna switch mode, byte 0 of the group-3 word of the extended EPC parameters.
 */
public enum EASTSwitchMode {
    ByTime(0),
    ByNoTag(1);

    private final int num;

    EASTSwitchMode(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EASTSwitchMode GetEnum(int num) {
        for (EASTSwitchMode e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
