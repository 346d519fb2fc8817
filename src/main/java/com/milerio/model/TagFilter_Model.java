package com.milerio.model;

import com.milerio.enumeration.EReadBank;

/**
 * @功能 标签过滤模型
 * <p>
 * Selects tags whose bank holds data (hex) at tagStart; tagLen is used by the data output format.
 */
public class TagFilter_Model {
    private EReadBank bank;
    private Integer tagStart;
    private Integer tagLen;
    private String data;

    public TagFilter_Model(EReadBank bank, Integer tagStart, Integer tagLen, String data) {
        this.bank = bank;
        this.tagStart = tagStart;
        this.tagLen = tagLen;
        this.data = data;
    }

    public EReadBank getBank() {
        return bank;
    }

    public Integer getTagStart() {
        return tagStart;
    }

    public Integer getTagLen() {
        return tagLen;
    }

    public String getData() {
        return data;
    }
}
