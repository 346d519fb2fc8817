package com.milerio.enumeration;

/**
 * Antenna 1 to 24. GetNum() is the antenna's bit in the antenna mask (_n gives 1 << (n-1)), while
 * GetEnum and GetAntNum work with the antenna index n.
 */
public enum EAntennaNo {
    _1(1),
    _2(2),
    _3(3),
    _4(4),
    _5(5),
    _6(6),
    _7(7),
    _8(8),
    _9(9),
    _10(10),
    _11(11),
    _12(12),
    _13(13),
    _14(14),
    _15(15),
    _16(16),
    _17(17),
    _18(18),
    _19(19),
    _20(20),
    _21(21),
    _22(22),
    _23(23),
    _24(24);

    private final int index;

    EAntennaNo(int index) {
        this.index = index;
    }

    /**
     * Bit mask of this antenna: _1 is 1, _8 is 128, _9 is 256.
     */
    public int GetNum() {
        return 1 << (index - 1);
    }

    /**
     * Antenna index n (1..24) to _n; null outside that range.
     */
    public static EAntennaNo GetEnum(int index) {
        if (index < 1 || index > 24) {
            return null;
        }
        return values()[index - 1];
    }

    /**
     * Antenna index of e: _n gives n.
     */
    public static int GetAntNum(EAntennaNo e) {
        return e.index;
    }
}
