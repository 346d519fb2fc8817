package com.milerio.model;

import com.milerio.enumeration.EBaudrate;

/**
 * @功能 串口参数模型
 * <p>
 * RW_ReaderSerialPortParam uses the baud rate only; RW_Reader485Param also the address.
 */
public class ReaderSerial_Model {
    private EBaudrate baudrate;
    /**
     * RS-485 address.
     */
    private Integer address;

    public EBaudrate getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(EBaudrate baudrate) {
        this.baudrate = baudrate;
    }

    public Integer getAddress() {
        return address;
    }

    public void setAddress(Integer address) {
        this.address = address;
    }
}
