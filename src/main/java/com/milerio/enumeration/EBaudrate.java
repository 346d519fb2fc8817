package com.milerio.enumeration;

/**
 * Serial baud rate. The code is what the reader exchanges ("address|1,<code>" and the
 * serial-port reply), not the rate itself.
 */
public enum EBaudrate {
    _9600(0),
    _19200(1),
    _38400(2),
    _57600(3),
    _115200(4),
    _230400(5),
    _460800(6);

    private final int num;

    EBaudrate(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EBaudrate GetEnum(int num) {
        for (EBaudrate e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
