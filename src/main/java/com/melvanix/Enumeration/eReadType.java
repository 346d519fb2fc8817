package com.melvanix.Enumeration;

/**
 * Read type: Single runs one inventory round, Inventory reads until stopped.
 */
public enum eReadType {
    Single(0),
    Inventory(1);

    private final int num;

    eReadType(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * The code as a number, because callers put the constant straight into parameter strings.
     */
    @Override
    public String toString() {
        return String.valueOf(num);
    }
}
