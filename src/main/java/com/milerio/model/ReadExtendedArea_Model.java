/*
 * Stores one extra read area as four fields behind unchecked getters and setters; every field
 * starts null, and setting one leaves the others as they were.
 */
package com.milerio.model;

import com.milerio.enumeration.EReadBank;

/**
 * @功能 扩展读取区域模型
 * <p>
 * One extra memory area an inventory reads: bank, start, length and access password.
 */
public class ReadExtendedArea_Model {
    private EReadBank bank;
    /**
     * readStart and readLen are boxed and not validated, so null or negative values pass through
     * unchanged.
     */
    private Integer readStart;
    private Integer readLen;
    private String passWord;

    public EReadBank getBank() {
        return bank;
    }

    public void setBank(EReadBank bank) {
        this.bank = bank;
    }

    public Integer getReadStart() {
        return readStart;
    }

    public void setReadStart(Integer readStart) {
        this.readStart = readStart;
    }

    public Integer getReadLen() {
        return readLen;
    }

    public void setReadLen(Integer readLen) {
        this.readLen = readLen;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
