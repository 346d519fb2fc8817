/*
 * Holds five nullable values with plain getters and setters; a field stays null until its setter
 * is called, and nothing here checks or bounds a value.
 */
package com.milerio.model;

/**
 * @功能 动态Q参数模型
 * <p>
 * Group 2 of the extended EPC parameters; paramSet needs every value.
 */
public class DQNExtendParam_Model {
    /**
     * maxQ and minQ are not checked against each other here.
     */
    private Integer maxQ;
    private Integer minQ;
    private Integer tmult;
    /**
     * Boxed Boolean, so it has three states: true, false, and null for not set.
     */
    private Boolean autoQ;
    private Boolean forceQ;

    public Integer getMaxQ() {
        return maxQ;
    }

    public void setMaxQ(Integer maxQ) {
        this.maxQ = maxQ;
    }

    public Integer getMinQ() {
        return minQ;
    }

    public void setMinQ(Integer minQ) {
        this.minQ = minQ;
    }

    public Integer getTmult() {
        return tmult;
    }

    public void setTmult(Integer tmult) {
        this.tmult = tmult;
    }

    public Boolean getAutoQ() {
        return autoQ;
    }

    public void setAutoQ(Boolean autoQ) {
        this.autoQ = autoQ;
    }

    public Boolean getForceQ() {
        return forceQ;
    }

    public void setForceQ(Boolean forceQ) {
        this.forceQ = forceQ;
    }
}
