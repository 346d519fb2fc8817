package com.milerio.model;

/**
 * @功能 GPI事件模型
 * <p>
 * A copy of the com.melvanix GPI event that Reader hands to its callback.
 */
public class GPI_Model {
    /**
     * GPI input number, 1-based.
     */
    public int GpiIndex;

    public int GpiState;

    public int StartOrStop;

    public String ReaderName;

    /**
     * Seconds (4 bytes) and microseconds (4 bytes) of the event.
     */
    public byte[] UTC;

    /**
     * UTC as "yyyy-MM-dd HH:mm:ss.SSS" in the default time zone.
     */
    public String UtcTime;

    public GPI_Model() {
        GpiIndex = 0;
        GpiState = 0;
        StartOrStop = 0;
        ReaderName = "";
        UTC = null;
        UtcTime = "";
    }
}
