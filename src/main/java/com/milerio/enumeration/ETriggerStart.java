package com.milerio.enumeration;

/**
 * What starts a GPI-triggered read. 0 means no trigger.
 */
public enum ETriggerStart {
    Off(0),
    LowLevel(1),
    HighLevel(2),
    RisingEdge(3),
    FallingEdge(4),
    AnyEdge(5);

    private final int num;

    ETriggerStart(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ETriggerStart GetEnum(int num) {
        for (ETriggerStart e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
