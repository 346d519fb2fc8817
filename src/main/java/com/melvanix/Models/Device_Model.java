/*
 * Holds one reader's network settings as strings and converts them to and from a text form: a
 * leading '^', a trailing '$', and comma-separated KEY:VALUE items between them. The parsing
 * constructor fills fields from the keys it recognises. The no-argument constructor leaves every
 * field empty. toString writes the non-empty fields back in a fixed key order. An empty string
 * stands for "not set", which is why both constructors reset every field to "" and why toString
 * skips empty fields.
 */
package com.melvanix.Models;

import com.melvanix.Helper.Helper_String;

public class Device_Model {

    /**
     * Filled from the TERMINAL_MAC key and kept as received, with no separator conversion, unlike
     * _MAC.
     */
    public String _TerminalMAC;

    /**
     * Kept with ':' separators while the text form uses '-'. The parser converts one way and
     * toString the other, so "AA-BB-CC" on the wire is held as "AA:BB:CC".
     */
    public String _MAC;

    public String _IP;

    /**
     * Carried under the PORT key; _RemoteIP and _RemotePort use HOST_SERVER_IP and
     * HOST_SERVER_PORT.
     */
    public String _ServerPort;

    public String _RemoteIP;

    public String _RemotePort;

    public String _WorkingMode;

    public String _ConnectState;

    /**
     * Travels under the key RFID_READER_INFORMATION in both directions.
     */
    public String _DeviceType;

    public String _DHCP;

    public String _Mask;

    public String _Gateway;

    /**
     * IPv6 values contain colons, and the parser keeps them whole because it splits each item only
     * at its first colon. The gateway uses the key IPV6GATEWAY.
     */
    public String _IPv6;
    public String _IPv6Getway;

    public String _CommType;
    public String _Reboot;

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

    /**
     * A null argument throws NullPointerException at startsWith. Text that lacks either the
     * leading '^' or the trailing '$' leaves every field as "".
     */
    public Device_Model(String FullPropertyString) {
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

        if (FullPropertyString.startsWith("^") && FullPropertyString.endsWith("$")) {
            // The whole string is uppercased, so keys match in any case and values are stored in
            // upper case too. For example, "^mac:aa-bb$" gives _MAC "AA:BB".
            String PropertyString = Helper_String.trimEnd(Helper_String.trimStart(FullPropertyString, '^'), '$').toUpperCase();

            for (String PropertyItem : PropertyString.split(",")) {
                // The limit of 2 splits at the first colon only, so "IPV6:FE80::1" yields key
                // "IPV6" and value "FE80::1". An item with no colon gives length 1 and is skipped.
                String[] KeyAndValue = PropertyItem.trim().split(":", 2);
                if (KeyAndValue.length == 2) {
                    // Unknown keys fall to default and are ignored. If a key appears twice, the
                    // later value overwrites the earlier one.
                    switch (KeyAndValue[0]) {
                        case "TERMINAL_MAC":
                            _TerminalMAC = KeyAndValue[1];
                            break;
                        case "RFID_READER_INFORMATION":
                            _DeviceType = KeyAndValue[1];
                            break;
                        case "IP":
                            _IP = KeyAndValue[1];
                            break;
                        case "MASK":
                            _Mask = KeyAndValue[1];
                            break;
                        case "GATEWAY":
                            _Gateway = KeyAndValue[1];
                            break;
                        case "MAC":
                            _MAC = KeyAndValue[1].replace("-", ":");
                            break;
                        case "PORT":
                            _ServerPort = KeyAndValue[1];
                            break;
                        case "HOST_SERVER_IP":
                            _RemoteIP = KeyAndValue[1];
                            break;
                        case "HOST_SERVER_PORT":
                            _RemotePort = KeyAndValue[1];
                            break;
                        case "MODE":
                            _WorkingMode = KeyAndValue[1];
                            break;
                        case "NET_STATE":
                            _ConnectState = KeyAndValue[1];
                            break;
                        case "DHCP_SW":
                            _DHCP = KeyAndValue[1];
                            break;
                        case "COMM_TYPE":
                            _CommType = KeyAndValue[1];
                            break;
                        case "REBOOT":
                            _Reboot = KeyAndValue[1];
                            break;
                        case "IPV6":
                            _IPv6 = KeyAndValue[1];
                            break;
                        case "IPV6GATEWAY":
                            _IPv6Getway = KeyAndValue[1];
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public String toString() {
        String PropertyString = "^";

        // Each field is written only when non-empty. Because the parser matches by key, the order
        // here need not match the input order.
        if (!Helper_String.IsNullOrEmpty(_TerminalMAC)) {
            PropertyString += "TERMINAL_MAC:" + _TerminalMAC + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_DeviceType)) {
            PropertyString += "RFID_READER_INFORMATION:" + _DeviceType + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_IP)) {
            PropertyString += "IP:" + _IP + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_Mask)) {
            PropertyString += "MASK:" + _Mask + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_Gateway)) {
            PropertyString += "GATEWAY:" + _Gateway + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_MAC)) {
            // Turns the stored ':' separators back into '-' so the output parses to the same _MAC.
            PropertyString += "MAC:" + _MAC.replace( ":","-") + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_ServerPort)) {
            PropertyString += "PORT:" + _ServerPort + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_RemoteIP)) {
            PropertyString += "HOST_SERVER_IP:" + _RemoteIP + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_RemotePort)) {
            PropertyString += "HOST_SERVER_PORT:" + _RemotePort + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_WorkingMode)) {
            PropertyString += "MODE:" + _WorkingMode + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_ConnectState)) {
            PropertyString += "NET_STATE:" + _ConnectState + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_DHCP)) {
            PropertyString += "DHCP_SW:" + _DHCP + ",";
        }
        if (!Helper_String.IsNullOrEmpty(_CommType)) {
            PropertyString += "COMM_TYPE:" + _CommType + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_IPv6)) {
            PropertyString += "IPV6:" + _IPv6 + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_IPv6Getway)) {
            PropertyString += "IPV6GATEWAY:" + _IPv6Getway + ",";
        }

        if (!Helper_String.IsNullOrEmpty(_Reboot)) {
            PropertyString += "REBOOT:" + _Reboot + ",";
        }

        PropertyString = Helper_String.trimEnd(PropertyString, ',') + "$";
        return PropertyString;

    }
}
