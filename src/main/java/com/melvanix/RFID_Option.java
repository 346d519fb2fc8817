/*
 * Thin command layer for inventory, tag memory and RF settings. Each method forwards to
 * RFIDReader.SendCommand and returns the reply text unchanged, so an unknown connection id answers
 * "-1" here as well. Most methods send their own name, but StopReader sends "Stop". Several
 * methods send the same command names as their RFIDReader counterparts. Get6B is an exception: it
 * sends "Get6B", while RFIDReader.Get6B sends "Read6B".
 */
package com.melvanix;

/**
 * 读卡、写卡和射频参数的命令。参数字符串为 "天线|字段|...|代码,值&代码,值"，
 * 返回读写器的应答（以结果码开头）。
 */
public class RFID_Option {

    public static String StopReader(String connID) {
        // Sends the same "Stop" command as RFIDReader.Stop.
        return RFIDReader.SendCommand(connID, "Stop", null);
    }

    public static String GetEPC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "GetEPC", param);
    }

    public static String Get6B(String connID, String param) {
        // Sent as "Get6B", whose parameter layout differs from the "antenna|address|length" layout
        // of RFIDReader.Get6B.
        return RFIDReader.SendCommand(connID, "Get6B", param);
    }

    public static String GetGB(String connID, String param) {
        return RFIDReader.SendCommand(connID, "GetGB", param);
    }

    public static String GetCustomEPC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "GetCustomEPC", param);
    }

    /** "最小功率|最大功率|天线数|频段,频段|协议,协议" */
    public static String GetReaderProperty(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderProperty", null);
    }

    public static String GetReaderRF(String connID) {
        // Getters pass no parameter, so only the bare command name is sent.
        return RFIDReader.SendCommand(connID, "GetReaderRF", null);
    }

    /** "模式|频点,频点"，模式 0 为指定频点 */
    public static String GetReaderWorkFrequency(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderWorkFrequency", null);
    }

    public static String SetReaderRF(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderRF", param);
    }

    public static String SetReaderWorkFrequency(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderWorkFrequency", param);
    }

    public static String WriteEPC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "WriteEPC", param);
    }

    public static String LockEPC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "LockEPC", param);
    }

    public static String DestroyEPC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "DestroyEPC", param);
    }

    public static String Write6B(String connID, String param) {
        return RFIDReader.SendCommand(connID, "Write6B", param);
    }

    public static String Lock6B(String connID, String param) {
        return RFIDReader.SendCommand(connID, "Lock6B", param);
    }

    public static String GetLock6B(String connID, String param) {
        return RFIDReader.SendCommand(connID, "GetLock6B", param);
    }

    /** 写 GB 标签 "天线|区|起始地址|数据|1,匹配&2,密码" */
    public static String WriteGB(String connID, String param) {
        // The "&"-joined tail holds code,value pairs, here code 1 for the match and code 2 for the
        // password.
        return RFIDReader.SendCommand(connID, "WriteGB", param);
    }

    /** 锁 GB 标签 "天线|区|动作|1,匹配&2,密码" */
    public static String LockGB(String connID, String param) {
        return RFIDReader.SendCommand(connID, "LockGB", param);
    }
}
