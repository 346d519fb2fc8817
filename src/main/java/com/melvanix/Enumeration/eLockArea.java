package com.melvanix.Enumeration;

/**
 * Lock area, sent as its code in field 2 of the lock parameter.
 */
public enum eLockArea {
    DestroyPassword(0),
    AccessPassword(1),
    EPC(2),
    TID(3),
    UserData(4);

    private final int num;

    eLockArea(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }
}
