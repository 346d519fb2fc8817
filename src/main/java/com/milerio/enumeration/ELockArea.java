package com.milerio.enumeration;

/**
 * Lock area, sent as its code in field 2 of the lock parameter.
 */
public enum ELockArea {
    DestroyPassword(0),
    AccessPassword(1),
    EPC(2),
    TID(3),
    UserData(4);

    private final int num;

    ELockArea(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }
}
