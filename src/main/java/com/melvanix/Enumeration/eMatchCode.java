package com.melvanix.Enumeration;

/**
 * Memory bank a custom match compares: EPC, TID or user data.
 */
public enum eMatchCode {
    EPC(1),
    TID(2),
    UserData(3);

    private final int num;

    eMatchCode(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }
}
