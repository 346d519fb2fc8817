package com.milerio.enumeration;

/**
 * What stops a GPI-triggered read. Delay stops it after the delay time.
 */
public enum ETriggerStop {
    Never(0),
    LowLevel(1),
    HighLevel(2),
    RisingEdge(3),
    FallingEdge(4),
    AnyEdge(5),
    Delay(6);

    private final int num;

    ETriggerStop(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ETriggerStop GetEnum(int num) {
        for (ETriggerStop e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
