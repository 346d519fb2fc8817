package com.milerio.model;

import com.milerio.enumeration.EASTSwitchMode;

/**
 * @功能 天线切换参数模型
 * <p>
 * Group 3 of the extended EPC parameters, sent when Retry or ResidenceTime is set.
 */
public class ASTExtendParam_Model {
    private EASTSwitchMode antSwitchMode;
    private Integer retry;
    private Integer residenceTime;

    public EASTSwitchMode getAntSwitchMode() {
        return antSwitchMode;
    }

    public void setAntSwitchMode(EASTSwitchMode antSwitchMode) {
        this.antSwitchMode = antSwitchMode;
    }

    public Integer getRetry() {
        return retry;
    }

    public void setRetry(Integer retry) {
        this.retry = retry;
    }

    public Integer getResidenceTime() {
        return residenceTime;
    }

    public void setResidenceTime(Integer residenceTime) {
        this.residenceTime = residenceTime;
    }
}
