package com.milerio.enumeration;

/**
 * Data output switch (field 0 of the data-output reply).
 */
public enum EOutPutSwitch {
    Close(0),
    Open(1);

    private final int num;

    EOutPutSwitch(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EOutPutSwitch GetEnum(int num) {
        for (EOutPutSwitch e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
