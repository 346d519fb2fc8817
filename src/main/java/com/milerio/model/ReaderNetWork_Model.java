package com.milerio.model;

/**
 * @功能 网络参数模型
 */
public class ReaderNetWork_Model {
    private boolean dhcpSwitch;
    private String mac;
    private String ipv4Address;
    private String ipv4Mask;
    private String ipv4GateWay;
    /**
     * IPv6 "code,value" pairs of the network reply; null until read.
     */
    private String ipv6Param;

    public boolean isDhcpSwitch() {
        return dhcpSwitch;
    }

    public void setDhcpSwitch(boolean dhcpSwitch) {
        this.dhcpSwitch = dhcpSwitch;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public String getIpv4Mask() {
        return ipv4Mask;
    }

    public void setIpv4Mask(String ipv4Mask) {
        this.ipv4Mask = ipv4Mask;
    }

    public String getIpv4GateWay() {
        return ipv4GateWay;
    }

    public void setIpv4GateWay(String ipv4GateWay) {
        this.ipv4GateWay = ipv4GateWay;
    }

    /**
     * Fills the IPv4 address, mask and gateway from the reader's network reply
     * "ip|mask|gateway|ipv6Pairs"; the IPv6 pairs are kept for getReaderNetWorkParam. Returns false,
     * leaving the model as it was, when the reply has fewer than three fields.
     */
    public boolean getReaderNetWork(String reply) {
        if (reply == null) {
            return false;
        }
        String[] parts = reply.split("\\|");
        if (parts.length < 3) {
            return false;
        }
        ipv4Address = parts[0];
        ipv4Mask = parts[1];
        ipv4GateWay = parts[2];
        if (parts.length > 3 && parts[3].length() > 0) {
            ipv6Param = parts[3];
        }
        return true;
    }

    /**
     * The parameter of SetReaderNetworkPortParam: "ip|mask|gateway|ipv6Pairs", the IPv6 pairs as
     * last read; "ip|mask|gateway", which leaves IPv6 as it is, when none were read.
     */
    public String getReaderNetWorkParam() {
        return ipv4Address + "|" + ipv4Mask + "|" + ipv4GateWay + (ipv6Param == null ? "" : "|" + ipv6Param);
    }
}
