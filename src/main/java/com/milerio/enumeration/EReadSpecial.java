package com.milerio.enumeration;

/**
 * Special tag features an inventory can ask for.
 */
public enum EReadSpecial {
    NXP_BrandID,
    NXP_EAS_Alarm
}
