/*
 * Wraps a single Boolean flag that stays null until setFlag is called.
 */
package com.milerio.model;

/**
 * @功能 开关参数模型
 */
public class ReaderBoolean_Model {
    private Boolean flag;

    public Boolean getFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
