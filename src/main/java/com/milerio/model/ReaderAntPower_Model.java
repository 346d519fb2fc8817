/*
 * Pairs an antenna number with its power and enable flag; the setters store values as given, so
 * power is not checked against any range here.
 */
package com.milerio.model;

import com.milerio.enumeration.EAntennaNo;

/**
 * @功能 天线功率模型
 * <p>
 * One antenna's power (dBm) and whether it is enabled.
 */
public class ReaderAntPower_Model {
    private EAntennaNo antennaNo;
    private Integer power;
    /**
     * Boolean rather than boolean: null means the flag was never set, which differs from false.
     */
    private Boolean enable;

    public EAntennaNo getAntennaNo() {
        return antennaNo;
    }

    public void setAntennaNo(EAntennaNo antennaNo) {
        this.antennaNo = antennaNo;
    }

    public Integer getPower() {
        return power;
    }

    public void setPower(Integer power) {
        this.power = power;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }
}
