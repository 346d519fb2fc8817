package com.milerio.model;

import com.milerio.enumeration.ELBTWorkMode;

/**
 * @功能 LBT参数模型
 * <p>
 * Group 5 of the extended EPC parameters, sent when MaxRSSI is set.
 */
public class LBTExtendParam_Model {
    private ELBTWorkMode workMode;
    private Integer maxRSSI;

    public ELBTWorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(ELBTWorkMode workMode) {
        this.workMode = workMode;
    }

    public Integer getMaxRSSI() {
        return maxRSSI;
    }

    public void setMaxRSSI(Integer maxRSSI) {
        this.maxRSSI = maxRSSI;
    }
}
