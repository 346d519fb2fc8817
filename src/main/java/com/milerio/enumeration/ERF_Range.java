package com.milerio.enumeration;

/**
 * Frequency region. The code is the region number the reader exchanges; toString() returns it,
 * because Reader sends String.valueOf(region).
 */
public enum ERF_Range {
    GB_920_925MHz(0),
    GB_840_845MHz(1),
    GB_840_845_920_925MHz(2),
    FCC_902_928MHz(3),
    ETSI_866_868MHz(4),
    JP_916_921MHz(5),
    TW_922_928MHz(6),
    ID_923_925MHz(7),
    RUS_866_868MHz(8);

    private final int num;

    ERF_Range(int num) {
        this.num = num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static ERF_Range GetEnum(int num) {
        for (ERF_Range e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return String.valueOf(num);
    }
}
