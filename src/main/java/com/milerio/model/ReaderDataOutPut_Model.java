/*
 * Collects the data output settings (switch, format, start and end strings, and an optional tag
 * filter), each stored and returned unchanged by a getter and setter; all start null.
 */
package com.milerio.model;

import com.milerio.enumeration.EOutPutFormat;
import com.milerio.enumeration.EOutPutSwitch;

/**
 * @功能 数据输出格式模型
 */
public class ReaderDataOutPut_Model {
    private EOutPutSwitch outPutSwitch;
    private EOutPutFormat outPutFormat;
    private String startData;
    private String endData;
    /**
     * Holds the caller's TagFilter_Model object itself, not a copy, so later changes to that
     * object show through getTagFilter; it stays null until setTagFilter is called.
     */
    private TagFilter_Model tagFilter;

    public EOutPutSwitch getOutPutSwitch() {
        return outPutSwitch;
    }

    public void setOutPutSwitch(EOutPutSwitch outPutSwitch) {
        this.outPutSwitch = outPutSwitch;
    }

    public EOutPutFormat getOutPutFormat() {
        return outPutFormat;
    }

    public void setOutPutFormat(EOutPutFormat outPutFormat) {
        this.outPutFormat = outPutFormat;
    }

    public String getStartData() {
        return startData;
    }

    public void setStartData(String startData) {
        this.startData = startData;
    }

    public String getEndData() {
        return endData;
    }

    public void setEndData(String endData) {
        this.endData = endData;
    }

    public TagFilter_Model getTagFilter() {
        return tagFilter;
    }

    public void setTagFilter(TagFilter_Model tagFilter) {
        this.tagFilter = tagFilter;
    }
}
