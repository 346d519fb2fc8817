/*
 * Holds the auto-idle switch and its time; clear() returns both to null so one instance can be
 * reused for another read or write.
 */
package com.milerio.model;

/**
 * @功能 自动空闲参数模型
 */
public class ReaderAutoSleep_Model {
    private Boolean autoIdleSwitch;
    private Integer time;

    public Boolean getAutoIdleSwitch() {
        return autoIdleSwitch;
    }

    public void setAutoIdleSwitch(Boolean autoIdleSwitch) {
        this.autoIdleSwitch = autoIdleSwitch;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    /**
     * Resets every field to null.
     */
    public void clear() {
        // Null rather than false or 0 brings both fields back to their initial state.
        autoIdleSwitch = null;
        time = null;
    }
}
