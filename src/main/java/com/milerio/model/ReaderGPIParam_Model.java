/*
 * Groups the trigger settings of one GPI input: how reading starts, the two trigger code strings,
 * how it stops, a delay time and the upload choice. Each field has its own unchecked getter and
 * setter and starts null, so a partly filled model is possible.
 */
package com.milerio.model;

import com.milerio.enumeration.EGPI;
import com.milerio.enumeration.EGPIUpload;
import com.milerio.enumeration.ETriggerStart;
import com.milerio.enumeration.ETriggerStop;

/**
 * @功能 GPI触发参数模型
 * <p>
 * GPINum is the input (the GPI to read or write).
 */
public class ReaderGPIParam_Model {
    private EGPI gpiNum;
    private ETriggerStart triggerStart;
    private String customTriggerCode;
    private String triggerCode;
    private ETriggerStop triggerStop;
    /**
     * Boxed, so a delay time that was never set reads back as null, not 0; no range is enforced.
     */
    private Integer delayTime;
    private EGPIUpload isUpload;

    /**
     * The accessors are named getGPINum and setGPINum while the field is gpiNum; callers use the
     * accessor names.
     */
    public EGPI getGPINum() {
        return gpiNum;
    }

    public void setGPINum(EGPI gpiNum) {
        this.gpiNum = gpiNum;
    }

    public ETriggerStart getTriggerStart() {
        return triggerStart;
    }

    public void setTriggerStart(ETriggerStart triggerStart) {
        this.triggerStart = triggerStart;
    }

    public String getCustomTriggerCode() {
        return customTriggerCode;
    }

    public void setCustomTriggerCode(String customTriggerCode) {
        this.customTriggerCode = customTriggerCode;
    }

    public String getTriggerCode() {
        return triggerCode;
    }

    public void setTriggerCode(String triggerCode) {
        this.triggerCode = triggerCode;
    }

    /**
     * The triggerStop accessors are named getTriggeerStop and setTriggeerStop; renaming them would
     * break every caller that uses these names.
     */
    public ETriggerStop getTriggeerStop() {
        return triggerStop;
    }

    public void setTriggeerStop(ETriggerStop triggerStop) {
        this.triggerStop = triggerStop;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }

    public EGPIUpload getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(EGPIUpload isUpload) {
        this.isUpload = isUpload;
    }
}
