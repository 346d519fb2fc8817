package com.milerio.enumeration;

/**
 * Inventory search type (field 3 of "rate|Q|session|searchType").
 */
public enum ESearchType {
    SingleTarget(0),
    DualTarget(1),
    SingleTargetSuppressed(2);

    private final int num;

    ESearchType(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ESearchType GetEnum(int num) {
        for (ESearchType e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
