package com.milerio.enumeration;

/**
 * Level of a GPI input.
 */
public enum EGPIState {
    Low(0),
    High(1);

    private final int num;

    EGPIState(int num) {
        this.num = num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EGPIState GetEnum(int num) {
        for (EGPIState e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
