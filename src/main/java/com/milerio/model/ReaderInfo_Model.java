/*
 * Holds what the reader reports about itself: versions, name, serial number, power-on time, power
 * limits, antenna count, and the supported regions and protocols. The scalar fields are boxed,
 * start null, and have plain getters and setters. The two lists are final and created empty here,
 * with getters only, so callers add to them in place.
 */
package com.milerio.model;

import com.milerio.enumeration.ERF_Range;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能 读写器信息模型
 */
public class ReaderInfo_Model {
    private String softVersion;
    private String name;
    /**
     * Power-on time as the reader reports it.
     */
    private Long powerTime;
    private String basebandVersion;
    private String readerSN;
    /**
     * minPower and maxPower are stored independently; nothing here checks that the minimum is not
     * above the maximum.
     */
    private Integer minPower;
    private Integer maxPower;
    private Integer antCount;
    /**
     * getRFList and getProtocolList return these very lists, not copies, so filling them a second
     * time without clear() appends to the earlier entries.
     */
    private final List<ERF_Range> rfList = new ArrayList<>();
    private final List<Integer> protocolList = new ArrayList<>();

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getPowerTime() {
        return powerTime;
    }

    public void setPowerTime(Long powerTime) {
        this.powerTime = powerTime;
    }

    public String getBasebandVersion() {
        return basebandVersion;
    }

    public void setBasebandVersion(String basebandVersion) {
        this.basebandVersion = basebandVersion;
    }

    public String getReaderSN() {
        return readerSN;
    }

    public void setReaderSN(String readerSN) {
        this.readerSN = readerSN;
    }

    public Integer getMinPower() {
        return minPower;
    }

    public void setMinPower(Integer minPower) {
        this.minPower = minPower;
    }

    public Integer getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(Integer maxPower) {
        this.maxPower = maxPower;
    }

    public Integer getAntCount() {
        return antCount;
    }

    public void setAntCount(Integer antCount) {
        this.antCount = antCount;
    }

    /**
     * Regions the reader supports; never null.
     */
    public List<ERF_Range> getRFList() {
        return rfList;
    }

    /**
     * Protocols the reader supports (codes); never null.
     */
    public List<Integer> getProtocolList() {
        return protocolList;
    }
}
