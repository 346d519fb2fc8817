package com.milerio.model;

/**
 * @功能 标签扩展参数模型
 * <p>
 * Group 1 of the extended EPC parameters; paramSet needs all three flags.
 */
public class TagExtendParam_Model {
    private Boolean nxpFastID;
    private Boolean imjTagFocus;
    private Boolean imjFastId;

    public Boolean getNXP_Fast_ID() {
        return nxpFastID;
    }

    public void setNXP_Fast_ID(Boolean nxpFastID) {
        this.nxpFastID = nxpFastID;
    }

    public Boolean getIMJ_Tag_Focus() {
        return imjTagFocus;
    }

    public void setIMJ_Tag_Focus(Boolean imjTagFocus) {
        this.imjTagFocus = imjTagFocus;
    }

    public Boolean getIMJ_Fast_Id() {
        return imjFastId;
    }

    public void setIMJ_Fast_Id(Boolean imjFastId) {
        this.imjFastId = imjFastId;
    }
}
