package com.milerio.enumeration;

/**
 * Frequency hopping mode: Specified uses the given points (mode "0"), Auto lets the reader choose.
 */
public enum EWF_Mode {
    Auto,
    Specified
}
