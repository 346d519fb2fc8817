/*
 * Wraps one String value that stays null until setData is called.
 */
package com.milerio.model;

/**
 * @功能 字符串参数模型
 */
public class ReaderString_Model {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
