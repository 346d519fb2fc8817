/*
 * Carries four EPC baseband settings (rate, Q value, session, search type) through plain getters
 * and setters that store whatever they are given, null included.
 */
package com.milerio.model;

import com.milerio.enumeration.EBasebandRate;
import com.milerio.enumeration.ESearchType;

/**
 * @功能 EPC基带参数模型
 */
public class EpcBaseBand_Model {
    private EBasebandRate eBasebandRate;
    /**
     * qValue and session are boxed, so they stay null until set; unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer qValue;
    private Integer session;
    private ESearchType searchType;

    public EBasebandRate geteBasebandRate() {
        return eBasebandRate;
    }

    public void seteBasebandRate(EBasebandRate eBasebandRate) {
        this.eBasebandRate = eBasebandRate;
    }

    public Integer getqValue() {
        return qValue;
    }

    public void setqValue(Integer qValue) {
        this.qValue = qValue;
    }

    public Integer getSession() {
        return session;
    }

    public void setSession(Integer session) {
        this.session = session;
    }

    public ESearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(ESearchType searchType) {
        this.searchType = searchType;
    }
}
