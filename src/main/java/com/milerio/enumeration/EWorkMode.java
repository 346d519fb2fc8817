package com.milerio.enumeration;

/**
 * Network work mode of the reader: TCP server or TCP client.
 */
public enum EWorkMode {
    Server,
    Client
}
