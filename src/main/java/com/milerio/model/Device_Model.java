/*
 * Carries the settings and state of one device found by a search as public String fields that
 * callers read and write directly, with no accessors or checks.
 */
package com.milerio.model;

/**
 * @功能 设备信息模型
 * <p>
 * A copy of the com.melvanix device found by a search; every field starts empty.
 */
public class Device_Model {
    public String _TerminalMAC;
    public String _MAC;
    public String _IP;
    public String _ServerPort;
    public String _RemoteIP;
    public String _RemotePort;
    public String _WorkingMode;
    public String _ConnectState;
    public String _DeviceType;
    public String _DHCP;
    public String _Mask;
    public String _Gateway;
    public String _IPv6;
    public String _IPv6Getway;
    public String _CommType;
    public String _Reboot;

    /**
     * Sets each field to the empty string, so a field the search never fills reads as "" rather
     * than null.
     */
    public Device_Model() {
        _TerminalMAC = "";
        _MAC = "";
        _IP = "";
        _ServerPort = "";
        _RemoteIP = "";
        _RemotePort = "";
        _WorkingMode = "";
        _ConnectState = "";
        _DeviceType = "";
        _DHCP = "";
        _Mask = "";
        _Gateway = "";
        _IPv6 = "";
        _IPv6Getway = "";
        _CommType = "";
        _Reboot = "";
    }
}
