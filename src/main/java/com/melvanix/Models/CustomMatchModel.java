package com.melvanix.Models;

import com.melvanix.Enumeration.eMatchCode;

/**
 * One condition of a custom match: the memory bank and the hex data it must hold.
 */
public class CustomMatchModel {
    public eMatchCode matchCode;
    public String value;

    public CustomMatchModel(eMatchCode matchCode, String value) {
        this.matchCode = matchCode;
        this.value = value;
    }
}
