package com.melvanix.Enumeration;

/**
 * Antenna 1 to 24. GetNum() is the antenna's bit in the antenna mask: _n gives 1 << (n-1), so _1 is
 * 1, _8 is 128 and _9 is 256.
 */
public enum eAntennaNo {
    _1,
    _2,
    _3,
    _4,
    _5,
    _6,
    _7,
    _8,
    _9,
    _10,
    _11,
    _12,
    _13,
    _14,
    _15,
    _16,
    _17,
    _18,
    _19,
    _20,
    _21,
    _22,
    _23,
    _24;

    public int GetNum() {
        return 1 << ordinal();
    }

    /**
     * The mask as a number, because callers put the constant straight into parameter strings.
     */
    @Override
    public String toString() {
        return String.valueOf(GetNum());
    }
}
