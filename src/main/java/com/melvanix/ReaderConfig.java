package com.melvanix;

import com.milerio.enumeration.EBaudrate;
import com.milerio.enumeration.EGPI;
import com.milerio.enumeration.EGPIUpload;
import com.milerio.enumeration.ETriggerStart;
import com.milerio.enumeration.ETriggerStop;
import com.milerio.enumeration.EWorkMode;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Reader configuration commands, used through `new ReaderConfig()` (com.milerio.Reader) and
 * through RFIDReader._Config (the GUI). Each method sends its own name through
 * RFIDReader.SendCommand; GetReaderSerialPortParamNew sends "GetReaderSerialPortParam". String
 * getters return the reply text as it came (a leading "-" is an error code), int setters return
 * RFIDReader.GetReturnData of the reply: 0 OK, -1 failed, -2 timeout, -3 bad parameter, positive
 * codes are reader errors. The object keeps no state.
 */
public class ReaderConfig {
    /**
     * RF region code -> name; the codes are those of GetReaderRF, SetReaderRF and the fourth
     * field of GetReaderProperty.
     */
    private static Map<Integer, String> DIC_RF = new LinkedHashMap<Integer, String>();

    /**
     * Fills the region table, once.
     */
    public static synchronized void InitDIC_RF() {
        if (!DIC_RF.isEmpty()) {
            return;
        }
        DIC_RF.put(0, "China 920~925MHz");
        DIC_RF.put(1, "China 840~845MHz");
        DIC_RF.put(2, "China 840~845MHz & 920~925MHz");
        DIC_RF.put(3, "FCC 902~928MHz");
        DIC_RF.put(4, "ETSI 866~868MHz");
    }

    public static synchronized Map<Integer, String> getDicRf() {
        InitDIC_RF();
        return DIC_RF;
    }

    private static String Send(String connID, String name, String param) {
        return RFIDReader.SendCommand(connID, name, param);
    }

    private static int Code(String connID, String name, String param) {
        return RFIDReader.GetReturnData(RFIDReader.SendCommand(connID, name, param));
    }

    /**
     * 读写器序列号
     */
    public String GetSN(String connID) {
        return Send(connID, "GetSN", null);
    }

    /**
     * "minPower|maxPower|antennaCount|rf,rf,...|protocol,protocol,...", all integers
     */
    public String GetReaderProperty(String connID) {
        return Send(connID, "GetReaderProperty", null);
    }

    /**
     * 电量 (battery, percent)
     */
    public String GetReaderElectricity(String connID) {
        return Send(connID, "GetReaderElectricity", null);
    }

    /**
     * 读写器温度 (degrees Celsius)
     */
    public String GetReaderTemperature(String connID) {
        return Send(connID, "GetReaderTemperature", null);
    }

    /**
     * RFID模块温度 (degrees Celsius)
     */
    public String GetRFIDTemperature(String connID) {
        return Send(connID, "GetRFIDTemperature", null);
    }

    /**
     * "ip|mask|gateway|96,<ipv6 on 1/0>&97,<ipv6>&98,<prefix>&99,<gateway>&100,<dns>"
     */
    public String GetReaderNetworkPortParam(String connID) {
        return Send(connID, "GetReaderNetworkPortParam", null);
    }

    public String GetReaderMacParam(String connID) {
        return Send(connID, "GetReaderMacParam", null);
    }

    /**
     * antMask is one antenna's bit (antenna n -> 1 << (n-1)). The reply is "forward|backward".
     */
    public String GetAntennaStandingWaveRatio(String connID, int antMask) {
        return Send(connID, "GetAntennaStandingWaveRatio", String.valueOf(antMask));
    }

    /**
     * The reply is the EBaudrate code; null when the reply is an error or an unknown code.
     */
    public EBaudrate GetReaderSerialPortParamNew(String connID) {
        try {
            return EBaudrate.GetEnum(Integer.parseInt(Send(connID, "GetReaderSerialPortParam", null).trim()));
        } catch (Exception ex) {
            return null;
        }
    }

    public int SetReaderSerialPortParam(String connID, EBaudrate baudrate) {
        return Code(connID, "SetReaderSerialPortParam", String.valueOf(baudrate.GetNum()));
    }

    /**
     * param is "<address>|1,<EBaudrate code>"; Param_Option.GetReader485 answers "address|code".
     */
    public int SetReader485(String connID, String param) {
        return Code(connID, "SetReader485", param);
    }

    public int SetDHCP(String connID, boolean on) {
        return Code(connID, "SetDHCP", on ? "1" : "0");
    }

    /**
     * "Server|port" or "Client|ip|port"
     */
    public String GetReaderServerOrClient(String connID) {
        return Send(connID, "GetReaderServerOrClient", null);
    }

    /**
     * Sends the same layout GetReaderServerOrClient answers; ip is left out for the server mode.
     */
    public int SetReaderServerOrClient(String connID, EWorkMode mode, String ip, String port) {
        if (mode == EWorkMode.Server) {
            return Code(connID, "SetReaderServerOrClient", "Server|" + port);
        }
        return Code(connID, "SetReaderServerOrClient", "Client|" + ip + "|" + port);
    }

    public int SetBreakPointUpload(String connID, boolean on) {
        return Code(connID, "SetBreakPointUpload", on ? "1" : "0");
    }

    /**
     * "0" off, or "1,<time>" on
     */
    public String GetReaderStateLED(String connID) {
        return Send(connID, "GetReaderStateLED", null);
    }

    /**
     * "switch|format|bank|01,<n><start data>|02,0|03,0|04,<n><end data>[|05,<SSSS><LL>]", where n is
     * the data's byte count (one digit), and SSSS (filter start) and LL (filter length) are hex.
     */
    public String GetDataOutPutFormat(String connID) {
        return Send(connID, "GetDataOutPutFormat", null);
    }

    /**
     * All arguments are decimal text (start and end data are hex bytes). Sends
     * "switch|format|bank|startData|endData".
     */
    public String SetDataOutPutFormat(String connID, String outPutSwitch, String outPutFormat, String bank, String startData, String endData) {
        return Send(connID, "SetDataOutPutFormat", outPutSwitch + "|" + outPutFormat + "|" + bank + "|" + startData + "|" + endData);
    }

    /**
     * As above, plus the filter start and length (decimal), sent as one more field "SSSSLL" in
     * hex, the form GetDataOutPutFormat gives back.
     */
    public String SetDataOutPutFormat(String connID, String outPutSwitch, String outPutFormat, String bank, String startData, String endData, String tagStart, String tagLen) {
        try {
            String filter = String.format("%04X%02X", Integer.parseInt(tagStart.trim()), Integer.parseInt(tagLen.trim()));
            return Send(connID, "SetDataOutPutFormat", outPutSwitch + "|" + outPutFormat + "|" + bank + "|" + startData + "|" + endData + "|" + filter);
        } catch (NumberFormatException ex) {
            return "-3";
        }
    }

    public String GetCustomCode(String connID) {
        return Send(connID, "GetCustomCode", null);
    }

    public String SetCustomCode(String connID, String code) {
        return Send(connID, "SetCustomCode", code);
    }

    /**
     * Sends "gpi|triggerStart|customCode|triggerStop|delay|upload", the numbers being the enums'
     * GetNum() (gpi 0-based). Param_Option.GetReaderGPIParam answers fields 1 to 5. A trigger code,
     * when given, goes out as a seventh field.
     */
    public int SetReaderGPIParam(String connID, EGPI gpi, ETriggerStart triggerStart, String triggerCode, ETriggerStop triggerStop, String delayTime, EGPIUpload isUpload, String customTriggerCode) {
        String param = gpi.GetNum() + "|" + triggerStart.GetNum() + "|" + (customTriggerCode == null ? "" : customTriggerCode)
                + "|" + triggerStop.GetNum() + "|" + delayTime + "|" + isUpload.GetNum();
        if (triggerCode != null && !triggerCode.isEmpty()) {
            param += "|" + triggerCode;
        }
        return Code(connID, "SetReaderGPIParam", param);
    }

    /**
     * Antenna number -> power (dBm), in antenna order; empty when the reply is an error.
     * The reply is "1,30&2,30&...".
     */
    public Map<Integer, Integer> GetANTPowerParam(String connID) {
        Map<Integer, Integer> map = new TreeMap<Integer, Integer>();
        String s = Send(connID, "GetANTPowerParam", null);
        if (s == null || s.isEmpty() || s.startsWith("-")) {
            return map;
        }
        for (String pair : s.split("&")) {
            String[] kv = pair.split(",");
            map.put(Integer.valueOf(kv[0].trim()), Integer.valueOf(kv[1].trim()));
        }
        return map;
    }

    /**
     * Sends "ant,power&ant,power" for the antennas in the map.
     */
    public int SetANTPowerParam(String connID, Map<Integer, Integer> antPower) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<Integer, Integer> e : new TreeMap<Integer, Integer>(antPower).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append(',').append(e.getValue());
        }
        return Code(connID, "SetANTPowerParam", sb.toString());
    }

    /**
     * Comma list of the enabled antenna numbers, e.g. "1,3"; "" when none.
     */
    public String GetReaderANT2(String connID) {
        return Send(connID, "GetReaderANT2", null);
    }

    /**
     * antMask: antenna n -> bit n-1, sent as decimal text.
     */
    public int SetReaderANT(String connID, long antMask) {
        return Code(connID, "SetReaderANT", String.valueOf(antMask));
    }

    /**
     * "rate|Q|session|searchType"
     */
    public String GetEPCBaseBandParam(String connID) {
        return Send(connID, "GetEPCBaseBandParam", null);
    }

    public int SetEPCBaseBandParam(String connID, int basebandRate, int qValue, int session, int searchType) {
        return Code(connID, "SetEPCBaseBandParam", basebandRate + "|" + qValue + "|" + session + "|" + searchType);
    }

    /**
     * "1,XXXXXXXX&2,XXXXXXXX&3,..&4,..&5,..": one 32-bit word per group, in hex, high byte first
     */
    public String GetEPCBaseExpandBandParam(String connID) {
        return Send(connID, "GetEPCBaseExpandBandParam", null);
    }

    /**
     * Same layout as the getter; only the groups given change.
     */
    public String SetEPCBaseExpandBandParam(String connID, String param) {
        return Send(connID, "SetEPCBaseExpandBandParam", param);
    }

    /**
     * "repeatTime|rssi|dBm"
     */
    public String GetTagUpdateParam(String connID) {
        return Send(connID, "GetTagUpdateParam", null);
    }

    /**
     * Without a dBm filter (it is set to 0, off).
     */
    public int SetTagUpdateParam(String connID, int repeatTime, int rssi) {
        return Code(connID, "SetTagUpdateParam", repeatTime + "|" + rssi);
    }

    public int SetTagUpdateParam(String connID, int repeatTime, int rssi, int dBm) {
        return Code(connID, "SetTagUpdateParam", repeatTime + "|" + rssi + "|" + dBm);
    }

    /**
     * "Close", or "Open|time"
     */
    public String GetReaderAutoSleepParam(String connID) {
        return Send(connID, "GetReaderAutoSleepParam", null);
    }

    /**
     * Sends the getter's layout: "Open|time" or "Close".
     */
    public int SetReaderAutoSleepParam(String connID, boolean on, String time) {
        return Code(connID, "SetReaderAutoSleepParam", on ? "Open|" + time : "Close");
    }

    /**
     * 恢复出厂设置
     */
    public int SetReaderRestoreFactory(String connID) {
        return Code(connID, "SetReaderRestoreFactory", null);
    }

    /**
     * 重启读写器
     */
    public int ReSetReader(String connID) {
        return Code(connID, "ReSetReader", null);
    }

    /**
     * 停止读卡 (sends "Stop")
     */
    public int Stop(String connID) {
        return Code(connID, "Stop", null);
    }

    /**
     * 清空缓存标签
     */
    public int ClearBreakPointCache(String connID) {
        return Code(connID, "ClearBreakPointCache", null);
    }
}
