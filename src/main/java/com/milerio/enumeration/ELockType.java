package com.milerio.enumeration;

/**
 * Lock action, sent as its code in field 3 of the lock parameter.
 */
public enum ELockType {
    Unlock(0),
    Lock(1),
    PermaUnlock(2),
    PermaLock(3);

    private final int num;

    ELockType(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }
}
