package com.milerio.enumeration;

/**
 * Whether a GPI trigger event is reported to the host.
 */
public enum EGPIUpload {
    NoUpload(0),
    Upload(1);

    private final int num;

    EGPIUpload(int num) {
        this.num = num;
    }

    public int GetNum() {
        return num;
    }

    /**
     * Returns null for an unknown code.
     */
    public static EGPIUpload GetEnum(int num) {
        for (EGPIUpload e : values()) {
            if (e.num == num) {
                return e;
            }
        }
        return null;
    }
}
