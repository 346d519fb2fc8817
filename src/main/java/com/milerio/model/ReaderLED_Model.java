/*
 * Holds the status LED switch and time as nullable boxed values behind the getLEDSwitch and
 * getLEDTime accessors.
 */
package com.milerio.model;

/**
 * @功能 状态指示灯模型
 */
public class ReaderLED_Model {
    private Boolean ledSwitch;
    private Integer ledTime;

    public Boolean getLEDSwitch() {
        return ledSwitch;
    }

    public void setLEDSwitch(Boolean ledSwitch) {
        this.ledSwitch = ledSwitch;
    }

    public Integer getLEDTime() {
        return ledTime;
    }

    public void setLEDTime(Integer ledTime) {
        this.ledTime = ledTime;
    }
}
