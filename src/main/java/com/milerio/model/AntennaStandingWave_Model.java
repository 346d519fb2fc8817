package com.milerio.model;

import com.milerio.enumeration.EAntennaNo;

/**
 * @功能 天线驻波比模型
 * <p>
 * AntNum is the input (the antenna to measure); the other values are filled by paramGet.
 */
public class AntennaStandingWave_Model {
    private EAntennaNo antNum;
    private Integer forwardPower;
    private Integer backwardPower;
    /**
     * Return loss in dB, "%.2f".
     */
    private String returnLoss;
    /**
     * Standing wave ratio, e.g. "1.22:1".
     */
    private String standingWaveRatio;

    public EAntennaNo getAntNum() {
        return antNum;
    }

    public void setAntNum(EAntennaNo antNum) {
        this.antNum = antNum;
    }

    public Integer getForwardPower() {
        return forwardPower;
    }

    public void setForwardPower(Integer forwardPower) {
        this.forwardPower = forwardPower;
    }

    public Integer getBackwardPower() {
        return backwardPower;
    }

    public void setBackwardPower(Integer backwardPower) {
        this.backwardPower = backwardPower;
    }

    public String getReturnLoss() {
        return returnLoss;
    }

    public void setReturnLoss(String returnLoss) {
        this.returnLoss = returnLoss;
    }

    public String getStandingWaveRatio() {
        return standingWaveRatio;
    }

    public void setStandingWaveRatio(String standingWaveRatio) {
        this.standingWaveRatio = standingWaveRatio;
    }
}
