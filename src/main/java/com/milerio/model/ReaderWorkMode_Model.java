package com.milerio.model;

import com.milerio.enumeration.EWorkMode;

/**
 * @功能 工作模式模型
 * <p>
 * Ip is used in client mode only.
 */
public class ReaderWorkMode_Model {
    private EWorkMode workMode;
    private Integer port;
    private String ip;

    public EWorkMode getWorkMode() {
        return workMode;
    }

    public void setWorkMode(EWorkMode workMode) {
        this.workMode = workMode;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Resets every field to null.
     */
    public void clear() {
        workMode = null;
        port = null;
        ip = null;
    }
}
