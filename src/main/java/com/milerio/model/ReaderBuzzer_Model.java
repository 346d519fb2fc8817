package com.milerio.model;

import com.milerio.enumeration.EBuzzerControl;
import com.milerio.enumeration.EBuzzerType;

/**
 * @功能 蜂鸣器模型
 * <p>
 * paramSet sends the switch and type only when both are set; paramGet reads the control only.
 */
public class ReaderBuzzer_Model {
    private EBuzzerControl buzzerControl;
    private Boolean buzzerSwitch;
    private EBuzzerType buzzerType;

    public EBuzzerControl getBuzzerControl() {
        return buzzerControl;
    }

    public void setBuzzerControl(EBuzzerControl buzzerControl) {
        this.buzzerControl = buzzerControl;
    }

    public Boolean getBuzzerSwitch() {
        return buzzerSwitch;
    }

    public void setBuzzerSwitch(Boolean buzzerSwitch) {
        this.buzzerSwitch = buzzerSwitch;
    }

    public EBuzzerType getBuzzerType() {
        return buzzerType;
    }

    public void setBuzzerType(EBuzzerType buzzerType) {
        this.buzzerType = buzzerType;
    }
}
