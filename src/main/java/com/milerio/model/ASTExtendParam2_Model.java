package com.milerio.model;

/**
 * @功能 天线切换参数模型2
 * <p>
 * Group 4 of the extended EPC parameters, sent when WaitingTime and AntStep are set.
 */
public class ASTExtendParam2_Model {
    private Integer waitingTime;
    private Integer antStep;
    private Integer antThreshold;

    public Integer getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Integer waitingTime) {
        this.waitingTime = waitingTime;
    }

    public Integer getAntStep() {
        return antStep;
    }

    public void setAntStep(Integer antStep) {
        this.antStep = antStep;
    }

    public Integer getAntThreshold() {
        return antThreshold;
    }

    public void setAntThreshold(Integer antThreshold) {
        this.antThreshold = antThreshold;
    }
}
