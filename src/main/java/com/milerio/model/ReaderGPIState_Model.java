/*
 * Keeps GPI input levels in one final HashMap that callers fill and read in place; its iteration
 * order is not defined.
 */
package com.milerio.model;

import com.milerio.enumeration.EGPI;
import com.milerio.enumeration.EGPIState;
import java.util.HashMap;

/**
 * @功能 GPI状态模型
 */
public class ReaderGPIState_Model {

    private final HashMap<EGPI, EGPIState> dicState = new HashMap<>();

    /**
     * GPI input -> level; never null.
     */
    public HashMap<EGPI, EGPIState> getDicState() {
        return dicState;
    }
}
