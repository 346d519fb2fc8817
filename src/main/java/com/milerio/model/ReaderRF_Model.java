/*
 * Holds the RF settings: hopping mode, working region and a list of frequency points, each with a
 * plain getter and setter.
 */
package com.milerio.model;

import com.milerio.enumeration.ERF_Range;
import com.milerio.enumeration.EWF_Mode;
import java.util.List;

/**
 * @功能 射频参数模型
 */
public class ReaderRF_Model {
    private EWF_Mode rfHoppingMode;
    private ERF_Range readerWorkFrequency;
    /**
     * Frequency point numbers, used in Specified mode.
     */
    private List<Integer> readerWorkPoint;

    public EWF_Mode getRFHoppingMode() {
        return rfHoppingMode;
    }

    public void setRFHoppingMode(EWF_Mode rfHoppingMode) {
        this.rfHoppingMode = rfHoppingMode;
    }

    public ERF_Range getReaderWorkFrequency() {
        return readerWorkFrequency;
    }

    public void setReaderWorkFrequency(ERF_Range readerWorkFrequency) {
        this.readerWorkFrequency = readerWorkFrequency;
    }

    public List<Integer> getReaderWorkPoint() {
        return readerWorkPoint;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getReaderWorkPoint; a null is kept as null.
     */
    public void setReaderWorkPoint(List<Integer> readerWorkPoint) {
        this.readerWorkPoint = readerWorkPoint;
    }
}
