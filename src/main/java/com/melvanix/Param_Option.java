package com.melvanix;

/**
 * Reader parameter commands. Each method sends its own name, with the parameter string after a
 * '|' when it takes one, through RFIDReader.SendCommand and returns the reply text as it came:
 * "0" is OK, "-1" an unknown connection or a failed write, "-2" a timeout, "-3" a bad parameter,
 * and getters answer their data layout. The methods are static; MainFrame calls them through an
 * instance, so the class keeps a public constructor.
 */
public class Param_Option {
    public Param_Option() {
    }

    /**
     * 读写器信息: "softVersion|name|secondsSincePowerOn"
     */
    public static String GetReaderInformation(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderInformation", null);
    }

    /**
     * 基带软件版本: free text
     */
    public static String GetReaderBaseBandSoftVersion(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderBaseBandSoftVersion", null);
    }

    /**
     * GPI状态: "&"-joined "gpi,state" pairs with 1-based GPI numbers, e.g. "1,0&2,1&3,0&4,0"
     */
    public static String GetReaderGPIState(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderGPIState", null);
    }

    /**
     * GPI参数: gpiNum is the 0-based GPI index as decimal text. The reply is
     * "triggerStart|customCode|triggerStop|delay|upload".
     */
    public static String GetReaderGPIParam(String connID, String gpiNum) {
        return RFIDReader.SendCommand(connID, "GetReaderGPIParam", gpiNum);
    }

    /**
     * 485参数: "address|baudrateCode"
     */
    public static String GetReader485(String connID) {
        return RFIDReader.SendCommand(connID, "GetReader485", null);
    }

    /**
     * DHCP开关: "1" on, "0" off
     */
    public static String GetDHCP(String connID) {
        return RFIDReader.SendCommand(connID, "GetDHCP", null);
    }

    /**
     * 网络参数: the same "ip|mask|gateway[|96,x&97,ipv6&98,mask&99,gateway&100,dns]" layout
     * ReaderConfig.GetReaderNetworkPortParam answers.
     */
    public static String SetReaderNetworkPortParam(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderNetworkPortParam", param);
    }

    /**
     * 读写器时间: "<seconds>.<three millisecond digits>", UTC
     */
    public static String GetReaderUTC(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderUTC", null);
    }

    /**
     * Takes the GetReaderUTC layout, e.g. "1234567890.123".
     */
    public static String SetReaderUTC(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderUTC", param);
    }

    /**
     * NTP: "1|<server ip>" on, "0" off (both ways)
     */
    public static String GetReaderNTP(String connID) {
        return RFIDReader.SendCommand(connID, "GetReaderNTP", null);
    }

    public static String SetReaderNTP(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderNTP", param);
    }

    /**
     * 断点续传开关: "1" on, "0" off. ReaderConfig.SetBreakPointUpload sets it.
     */
    public static String GetBreakPointUpload(String connID) {
        return RFIDReader.SendCommand(connID, "GetBreakPointUpload", null);
    }

    /**
     * 蜂鸣器控制方式: exactly "1" (PC control) or "0" (reader control), both ways
     */
    public static String GetBuzzerSwitch(String connID) {
        return RFIDReader.SendCommand(connID, "GetBuzzerSwitch", null);
    }

    public static String SetBuzzerSwitch(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetBuzzerSwitch", param);
    }

    /**
     * 蜂鸣器开关与类型: two two-digit flags, switch then type, e.g. "0101"
     */
    public static String SetBuzzerControl(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetBuzzerControl", param);
    }

    /**
     * 状态灯: "1|1,<time>" on, "0" off. ReaderConfig.GetReaderStateLED answers "1,<time>" or "0".
     */
    public static String SetReaderStateLED(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderStateLED", param);
    }

    /**
     * GPO状态: "&"-joined "gpo,state" pairs, e.g. "1,1&2,0"
     */
    public static String SetReaderGPOState(String connID, String param) {
        return RFIDReader.SendCommand(connID, "SetReaderGPOState", param);
    }

    /**
     * 获取缓存标签: exactly "0" when the upload starts (the kept tags then arrive through OutPutTags,
     * followed by OutPutTagsOver), "1" when there is no cache, "2" when every kept tag was already
     * uploaded.
     */
    public static String GetBreakPointCacheTag(String connID) {
        return RFIDReader.SendCommand(connID, "GetBreakPointCacheTag", null);
    }

    /**
     * 清空缓存标签
     */
    public static String ClearBreakPointCache(String connID) {
        return RFIDReader.SendCommand(connID, "ClearBreakPointCache", null);
    }

    /**
     * 获取GPI缓存: the same "0"/"1"/"2" answers; the kept events arrive through GPIControlMsg.
     */
    public static String GetGPIBreakPointCacheTag(String connID) {
        return RFIDReader.SendCommand(connID, "GetGPIBreakPointCacheTag", null);
    }

    /**
     * 清空GPI缓存
     */
    public static String ClearGPIBreakPointCache(String connID) {
        return RFIDReader.SendCommand(connID, "ClearGPIBreakPointCache", null);
    }

    /**
     * 重启读写器
     */
    public static String ReSetReader(String connID) {
        return RFIDReader.SendCommand(connID, "ReSetReader", null);
    }
}
