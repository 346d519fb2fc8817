package com.milerio.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @功能 GPO状态模型
 */
public class ReaderGPOState_Model {

    private final Map<Integer, Integer> dicState = new LinkedHashMap<>();

    /**
     * GPO output number (1-based) -> state (0 or 1), sent in insertion order as "1,1&2,0"; never
     * null.
     */
    public Map<Integer, Integer> getDicState() {
        return dicState;
    }
}
