/*
 * Holds three tag upload filters (repeat time, RSSI and dBm) as boxed Integers that start null.
 */
package com.milerio.model;

/**
 * @功能 标签上传参数模型
 * <p>
 * A null or 0 dBm filter is not sent.
 */
public class ReaderTagUpdate_Model {
    /**
     * There are no range checks: any Integer, negative included, is stored as given.
     */
    private Integer repeatTimeFilter;
    private Integer rssiFilter;
    private Integer dBmFilter;

    public Integer getRepeatTimeFilter() {
        return repeatTimeFilter;
    }

    public void setRepeatTimeFilter(Integer repeatTimeFilter) {
        this.repeatTimeFilter = repeatTimeFilter;
    }

    public Integer getRssiFilter() {
        return rssiFilter;
    }

    public void setRssiFilter(Integer rssiFilter) {
        this.rssiFilter = rssiFilter;
    }

    public Integer getdBmFilter() {
        return dBmFilter;
    }

    public void setdBmFilter(Integer dBmFilter) {
        this.dBmFilter = dBmFilter;
    }
}
