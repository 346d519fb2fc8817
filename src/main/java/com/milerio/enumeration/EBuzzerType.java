package com.milerio.enumeration;

/**
 * Buzzer sound: Always is sent as "01", Once as "00".
 */
public enum EBuzzerType {
    Once,
    Always
}
