package com.milerio.enumeration;

/**
 * Language of the texts Reader.getDetailError returns.
 */
public enum ELanguage {
    English,
    Chinese
}
