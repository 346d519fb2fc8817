package com.milerio.model;

import java.util.Date;

/**
 * @功能 读写器时间模型
 * <p>
 * A null UTC or NTP_Switch is left out of paramSet.
 */
public class ReaderTime_Model {
    private Date utc;
    private Boolean ntpSwitch;
    /**
     * NTP server address.
     */
    private String ip;

    public Date getUTC() {
        return utc;
    }

    public void setUTC(Date utc) {
        this.utc = utc;
    }

    public Boolean getNTP_Switch() {
        return ntpSwitch;
    }

    public void setNTP_Switch(Boolean ntpSwitch) {
        this.ntpSwitch = ntpSwitch;
    }

    public String getIP() {
        return ip;
    }

    public void setIP(String ip) {
        this.ip = ip;
    }
}
