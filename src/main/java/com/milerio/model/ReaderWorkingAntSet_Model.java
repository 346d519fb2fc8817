/*
 * Wraps one array of antenna numbers, which is given at construction and can be replaced later.
 */
package com.milerio.model;

/**
 * @功能 工作天线模型
 */
public class ReaderWorkingAntSet_Model {
    /**
     * Antenna numbers 1..24.
     */
    private Integer[] antennaList;

    /**
     * Keeps the caller's array itself, so changes to its elements show through getAntennaList.
     */
    public ReaderWorkingAntSet_Model(Integer[] antennaList) {
        this.antennaList = antennaList;
    }

    public Integer[] getAntennaList() {
        return antennaList;
    }

    public void setAntennaList(Integer[] antennaList) {
        this.antennaList = antennaList;
    }
}
