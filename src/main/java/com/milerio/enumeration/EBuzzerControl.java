package com.milerio.enumeration;

/**
 * Who drives the buzzer: the host ("1") or the reader itself ("0").
 */
public enum EBuzzerControl {
    PCControl,
    ReaderControl
}
