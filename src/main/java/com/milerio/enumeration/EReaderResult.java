package com.milerio.enumeration;

/**
 * Result of a Reader call; Reader.getDetailError gives its text.
 */
public enum EReaderResult {
    RT_OK,
    RT_FAILED_ERR,
    RT_SYSTEM_ERR,
    RT_NOT_SUPPORTED_ERR,
    RT_INVALID_PARA_ERR,
    RT_TIMEOUT_ERR,
    RT_NOT_CONNECT_ERR,
    RT_NOT_FILTER_ERR,
    RT_AREA_LOCKED_ERR,
    RT_NOT_CONNECT_INFINITY_ERR
}
