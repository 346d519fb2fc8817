package com.milerio.enumeration;

/**
 * Tag memory bank. The codes of Reserved, EPC, TID and UserData are the Gen2 bank numbers.
 */
public enum EReadBank {
    Reserved(0),
    EPC(1),
    TID(2),
    UserData(3),
    EpcData(4);

    private final int num;

    EReadBank(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EReadBank GetEnum(int num) {
        for (EReadBank e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
