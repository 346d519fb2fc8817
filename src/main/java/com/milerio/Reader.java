/*
 * Drives one RFID reader connection through static calls on RFIDReader, ReaderConfig, Param_Option
 * and RFID_Option, each keyed by connID, which only a successful initReader sets. paramGet and
 * paramSet switch on EReaderEnum and turn the reader's '|', ',' and '&' delimited replies into
 * model objects, or build such strings from them. Their WO_ cases only store the antenna set,
 * filters, extra read areas and special flags, which later inventory and tag commands fold into
 * their parameter strings. As the library's callback target, the class forwards tags and events to
 * callbacks in IAsynchHash or ISearchHash, or buffers tags in tagModelList when none is
 * registered.
 */
package com.milerio;

import com.milerio.enumeration.EASTSwitchMode;
import com.milerio.enumeration.EAntennaNo;
import com.milerio.enumeration.EBasebandRate;
import com.milerio.enumeration.EBaudrate;
import com.milerio.enumeration.EBuzzerControl;
import com.milerio.enumeration.EBuzzerType;
import com.milerio.enumeration.EGPI;
import com.milerio.enumeration.EGPIState;
import com.milerio.enumeration.EGPIUpload;
import com.milerio.enumeration.ELBTWorkMode;
import com.milerio.enumeration.ELanguage;
import com.milerio.enumeration.ELockArea;
import com.milerio.enumeration.ELockType;
import com.milerio.enumeration.EOutPutFormat;
import com.milerio.enumeration.EOutPutSwitch;
import com.milerio.enumeration.ERF_Range;
import com.milerio.enumeration.EReadBank;
import com.milerio.enumeration.EReadSpecial;
import com.milerio.enumeration.EReaderEnum;
import com.milerio.enumeration.EReaderResult;
import com.milerio.enumeration.ESearchType;
import com.milerio.enumeration.ETriggerStart;
import com.milerio.enumeration.ETriggerStop;
import com.milerio.enumeration.EWF_Mode;
import com.milerio.enumeration.EWorkMode;
import com.milerio.model.ASTExtendParam2_Model;
import com.milerio.model.ASTExtendParam_Model;
import com.milerio.model.AntennaStandingWave_Model;
import com.milerio.model.DQNExtendParam_Model;
import com.milerio.model.EPCExtendedParam_Model;
import com.milerio.model.EpcBaseBand_Model;
import com.milerio.model.LBTExtendParam_Model;
import com.milerio.model.ReadExtendedArea_Model;
import com.milerio.model.ReaderAntPower_Model;
import com.milerio.model.ReaderAutoSleep_Model;
import com.milerio.model.ReaderBoolean_Model;
import com.milerio.model.ReaderBuzzer_Model;
import com.milerio.model.ReaderDataOutPut_Model;
import com.milerio.model.ReaderGPIParam_Model;
import com.milerio.model.ReaderGPIState_Model;
import com.milerio.model.ReaderGPOState_Model;
import com.milerio.model.ReaderInfo_Model;
import com.milerio.model.ReaderLED_Model;
import com.milerio.model.ReaderNetWork_Model;
import com.milerio.model.ReaderRF_Model;
import com.milerio.model.ReaderSerial_Model;
import com.milerio.model.ReaderString_Model;
import com.milerio.model.ReaderTagUpdate_Model;
import com.milerio.model.ReaderTime_Model;
import com.milerio.model.ReaderWorkMode_Model;
import com.milerio.model.ReaderWorkingAntSet_Model;
import com.milerio.model.TagExtendParam_Model;
import com.milerio.model.TagFilter_Model;
import com.milerio.model.Tag_Model;
import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Interface.ISearchDevice;
import com.melvanix.Models.Device_Model;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Param_Option;
import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;
import com.melvanix.ReaderConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本类为操作设备类
 */
public class Reader implements IAsynchronousMessage, ISearchDevice {
    /**
     * 连接ID
     */
    private String connID = "";

    /**
     * 获取连接ID
     */
    public String getConnID() {
        // Empty until a connection succeeds, and empty again after closeConnect. While it is
        // empty, paramGet and paramSet return RT_NOT_CONNECT_ERR. The same text is the key of this
        // reader's callback in IAsynchHash.
        return connID;
    }

    /**
     * 读写器配置
     */
    private ReaderConfig readerConfig = new ReaderConfig();
    /**
     * 启动断点续传标识
     */
    private Boolean initFlag = false;

    /**
     * 获取初始化标识
     */
    public Boolean getInitFlag() {
        // True selects callback use. The two-argument initReader sets it, as do inventory and
        // inventoryCacheTag when given a callback. While it is true, read and readCacheTag return
        // RT_NOT_SUPPORTED_ERR; while it is false, inventoryCacheTag does.
        return initFlag;
    }

    /**
     * 天线号
     */
    private ReaderWorkingAntSet_Model readerAnt = new ReaderWorkingAntSet_Model(new Integer[] {});
    /**
     * 读多块
     */
    private HashMap<EReadBank, ReadExtendedArea_Model> readExtendedAreaList = new HashMap<>();
    /**
     * 读特殊功能标签条件
     */
    private HashSet<EReadSpecial> readSpecialHashSet = new HashSet<EReadSpecial>();
    /**
     * 数据过滤条件集合
     */
    private HashMap<EReadBank, TagFilter_Model> tagFilterList = new HashMap<>();
    /**
     * 数据集合
     */
    private List<Tag_Model> tagModelList = Collections.synchronizedList(new ArrayList<>());
    /**
     * 缓存报数
     */
    private volatile Integer cacheCount = 0;
    /**
     * 异步事件
     */
    private HashMap<String, com.milerio.Interface.IAsynchronousMessage> IAsynchHash = new HashMap<>();
    /**
     * 搜索设备事件
     */
    private HashMap<String, com.milerio.Interface.ISearchDevice> ISearchHash = new HashMap<>();
    /**
     * 读写器集合
     */
    private HashMap<String, Reader> readerList = new HashMap<>();

    /**
     * 获取连接读写器列表
     */
    public List<Reader> GetReaderList() {
        // Copies the values under the lock that PortConnecting and PortClosing also take, so the
        // caller gets a list it can walk without that lock. Each entry is a separate Reader made
        // by PortConnecting that holds only its connection string.
        List<Reader> list = new ArrayList<Reader>();
        synchronized (readerList) {
            for (Reader reader : readerList.values()) {
                list.add(reader);
            }
        }
        return list;
    }

    /**
     * 初始化常规连接读写器
     *
     * @param connStr 连接字符串
     */
    public Boolean initReader(String connStr) {
        // Cleared before connecting so connectReader stores no callback. The flag stays changed
        // even when the connection fails.
        initFlag = false;
        return connectReader(connStr, null);
    }

    /**
     * 初始化断点续传连接读写器
     *
     * @param connStr              连接字符串
     * @param iAsynchronousMessage 异步消息接口
     */
    public Boolean initReader(String connStr, com.milerio.Interface.IAsynchronousMessage iAsynchronousMessage) {
        // Set before connecting because connectReader registers the callback only while this flag
        // is true and the callback is non-null.
        initFlag = true;
        return connectReader(connStr, iAsynchronousMessage);
    }

    /**
     * 读写器参数读操作
     *
     * @param readerEnum 枚举
     * @param data       数据
     * @return EReaderResult 读写器返回错误代码
     */
    public EReaderResult paramGet(EReaderEnum readerEnum, Object data) {
        // Checked before the switch, so with no connection data is never cast or read.
        if (Helper_String.isNullOrEmpty(connID)) {
            return EReaderResult.RT_NOT_CONNECT_ERR;
        }
        try {
            // Each case uses one of these and casts data to it. A data object of the wrong type
            // throws ClassCastException, which the catch at the end turns into RT_SYSTEM_ERR.
            ReaderInfo_Model readerInfo_model = null;
            AntennaStandingWave_Model antStandingWave_model = null;
            ReaderString_Model readerString_model = null;
            ReaderGPIState_Model readerGPIState_model = null;
            ReaderSerial_Model readerSerialPort_model = null;
            ReaderNetWork_Model readerNetWork_model = null;
            ReaderTime_Model readerTime_model = null;
            ReaderWorkMode_Model readerWorkMode_model = null;
            ReaderBoolean_Model readerBoolean_model = null;
            ReaderBuzzer_Model buzzer_model = null;
            ReaderLED_Model led_model = null;
            ReaderDataOutPut_Model dataOutPut_model = null;
            ReaderGPIParam_Model gpiParam_model = null;
            EpcBaseBand_Model epcBaseBand_model = null;
            EPCExtendedParam_Model myEPCExtendedParam_Model = null;
            ReaderTagUpdate_Model tagUpdate_model = null;
            ReaderAutoSleep_Model autoSleep_model = null;
            ReaderRF_Model rf_model = null;
            // Replies are split with String.split, which takes a regular expression, so the pipe
            // separator is escaped throughout.
            switch (readerEnum) {
                case RO_ReaderInformation:
                    readerInfo_model = (ReaderInfo_Model) data;
                    // The reply is split on '|' into version, name and power-on time. A reply with
                    // fewer fields throws and ends as RT_SYSTEM_ERR, and the fields set before
                    // that stay on the model.
                    String s = Param_Option.GetReaderInformation(connID);
                    readerInfo_model.setSoftVersion(s.split("\\|")[0]);
                    readerInfo_model.setName(s.split("\\|")[1]);
                    readerInfo_model.setPowerTime(Long.valueOf(s.split("\\|")[2]));
                    s = Param_Option.GetReaderBaseBandSoftVersion(connID);
                    readerInfo_model.setBasebandVersion(s);
                    s = readerConfig.GetSN(connID);
                    readerInfo_model.setReaderSN(s);
                    // Fields are min power, max power, antenna count, a comma list of region codes
                    // and a comma list of protocol numbers. For a reply of 0|33|4|1,2|0,1 the
                    // model gets min 0, max 33, 4 antennas, two region entries and protocols 0 and
                    // 1.
                    s = RFIDReader._Config.GetReaderProperty(connID);
                    String minPower = s.split("\\|")[0];
                    String maxPower = s.split("\\|")[1];
                    String antCount = s.split("\\|")[2];
                    readerInfo_model.setMinPower(Integer.valueOf(minPower));
                    readerInfo_model.setMaxPower(Integer.valueOf(maxPower));
                    readerInfo_model.setAntCount(Integer.valueOf(antCount));
                    List<ERF_Range> rflist = readerInfo_model.getRFList();
                    // The model's own lists are cleared and refilled in place, so they must exist,
                    // and any reference the caller holds to them sees the new values.
                    rflist.clear();
                    String rflistStr = s.split("\\|")[3];
                    for (String r : rflistStr.split(",")) {
                        rflist.add(ERF_Range.GetEnum(Integer.valueOf(r)));
                    }
                    List<Integer> protocolList = readerInfo_model.getProtocolList();
                    protocolList.clear();
                    String protocolListStr = s.split("\\|")[4];
                    for (String p : protocolListStr.split(",")) {
                        protocolList.add(Integer.valueOf(p));
                    }
                    break;
                case RO_ReaderAntennaStandingWaveRatio:
                    antStandingWave_model = (AntennaStandingWave_Model) data;
                    // The antenna must be chosen before the reader is asked; without one the call
                    // fails as an invalid parameter.
                    if (antStandingWave_model.getAntNum() == null) {
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    } else {
                        int antNum = antStandingWave_model.getAntNum().GetNum();
                        s = readerConfig.GetAntennaStandingWaveRatio(connID, antNum);
                        // A leading '-' marks an error code; otherwise the reply is forward
                        // power|backward power.
                        if (s.startsWith("-")) {
                            return EReaderResult.RT_FAILED_ERR;
                        } else {
                            String[] values = s.split("\\|");
                            // A gap under 5 between the forward and backward readings is reported
                            // as RT_NOT_CONNECT_INFINITY_ERR. The same test keeps rho below 1, so
                            // the ratio below stays finite: at a gap of exactly 5, rho is about
                            // 0.877 and the ratio about 15.3.
                            int diff = Integer.parseInt(values[0]) - Integer.parseInt(values[1]);
                            if (diff < 5) {
                                return EReaderResult.RT_NOT_CONNECT_INFINITY_ERR;
                            }
                            //front - backward
                            double diffPower = diff * 10.0 / 44;
                            // Worked through for forward 300 and backward 80: the gap of 220 gives
                            // diffPower 2200/44 = 50.0, rho 10^-2.5 ≈ 0.00316 and a ratio of
                            // 1.00316/0.99684 ≈ 1.0063. These are stored as return loss 50.00 and
                            // ratio 1.01:1.
                            double rho = Math.pow(10.0, (diffPower / -20));
                            double swr = (1 + rho) / (1 - rho);
                            // String.format uses the default locale, so the decimal separator in
                            // both strings follows it.
                            String returnLoss = String.format("%.2f", diffPower);
                            String swrStr = String.format("%.2f", swr);
                            antStandingWave_model.setForwardPower(Integer.valueOf(values[0]));
                            antStandingWave_model.setBackwardPower(Integer.valueOf(values[1]));
                            antStandingWave_model.setReturnLoss(returnLoss);
                            antStandingWave_model.setStandingWaveRatio(swrStr + ":1");
                            // Returns here directly rather than through the shared RT_OK after the
                            // switch.
                            return EReaderResult.RT_OK;
                        }
                    }
                case RO_ReaderTemperature:
                    readerString_model = (ReaderString_Model) data;
                    readerString_model.setData(readerConfig.GetRFIDTemperature(connID));
                    break;
                case RO_ReaderGPIState:
                    readerGPIState_model = (ReaderGPIState_Model) data;
                    HashMap<EGPI, EGPIState> dicState = readerGPIState_model.getDicState();
                    dicState.clear();

                    // The reply lists inputs as index,state pairs joined by '&'. Indexes count
                    // from 1 while EGPI counts from 0, so a reply of 1,0&2,1 stores state code 0
                    // under EGPI.GetEnum(0) and state code 1 under EGPI.GetEnum(1). The map is
                    // cleared first, so inputs missing from the reply keep no old state.
                    for (String state : Param_Option.GetReaderGPIState(connID).split("&", 0)) {
                        String[] arr = state.split(",");
                        dicState.put(EGPI.GetEnum(Integer.valueOf(arr[0]) - 1), EGPIState.GetEnum(Integer.valueOf(arr[1])));
                    }
                    break;
                case RW_ReaderSerialPortParam:
                    readerSerialPort_model = (ReaderSerial_Model) data;
                    readerSerialPort_model.setBaudrate(readerConfig.GetReaderSerialPortParamNew(connID));
                    break;
                case RW_Reader485Param:
                    readerSerialPort_model = (ReaderSerial_Model) data;
                    // The reply is read as address|baud code, both plain integers. paramSet writes
                    // the baud code with a 1, in front of it.
                    s =Param_Option.GetReader485(connID);
                    readerSerialPort_model.setAddress(Integer.valueOf(s.split("\\|")[0]));
                    readerSerialPort_model.setBaudrate(EBaudrate.GetEnum(Integer.valueOf(s.split("\\|")[1])));
                    break;
                case RW_ReaderNetwork:
                    readerNetWork_model = (ReaderNetWork_Model) data;
                    Boolean dhcp = false;
                    s =Param_Option.GetDHCP(connID);
                    // Any reply beginning with 1 turns DHCP on; everything else, an error code
                    // included, reads as off.
                    if (s.startsWith("1")) {
                        dhcp = true;
                    }
                    readerNetWork_model.setDhcpSwitch(dhcp);
                    readerNetWork_model.setMac(readerConfig.GetReaderMacParam(connID));
                    readerNetWork_model.getReaderNetWork(readerConfig.GetReaderNetworkPortParam(connID));
                    break;
                case RW_ReaderTime:
                    readerTime_model = (ReaderTime_Model) data;
                    s = Param_Option.GetReaderUTC(connID);
                    if (!Helper_String.isNullOrEmpty(s)) {
                        // The reply holds seconds and milliseconds split by a dot, so dropping the
                        // dot gives milliseconds since the epoch: 12.345 becomes 12345. paramSet
                        // does the reverse. An empty reply leaves the model's time as it was.
                        readerTime_model.setUTC(new Date(Long.valueOf(s.replace(".", ""))));
                    }
                    s = Param_Option.GetReaderNTP(connID);
                    // An enabled reply is 1|server address. When NTP is off, the stored address is
                    // cleared to null.
                    if (s.startsWith("1")) {
                        readerTime_model.setNTP_Switch(true);
                        readerTime_model.setIP(s.split("\\|")[1]);
                    } else {
                        readerTime_model.setNTP_Switch(false);
                        readerTime_model.setIP(null);
                    }
                    break;
                case RW_ReaderWorkMode:
                    readerWorkMode_model = (ReaderWorkMode_Model) data;
                    // Cleared first so that a reply naming neither mode leaves an empty model
                    // rather than values from an earlier call. That case still returns RT_OK.
                    readerWorkMode_model.clear();
                    s = readerConfig.GetReaderServerOrClient(connID);
                    // Replies take the forms Error..., Server|port or Client|address|port.
                    if (s.startsWith("Error")) return EReaderResult.RT_FAILED_ERR;

                    if (s.startsWith("Server")) {
                        readerWorkMode_model.setWorkMode(EWorkMode.Server);
                        readerWorkMode_model.setPort(Integer.valueOf(s.split("\\|")[1]));
                    } else if (s.startsWith("Client")) {
                        readerWorkMode_model.setWorkMode(EWorkMode.Client);
                        readerWorkMode_model.setIp(s.split("\\|")[1]);
                        readerWorkMode_model.setPort(Integer.valueOf(s.split("\\|")[2]));
                    }
                    break;
                case RW_ReaderBreakPointUpload:
                    readerBoolean_model = (ReaderBoolean_Model) data;
                    s = Param_Option.GetBreakPointUpload(connID);
                    if (s.startsWith("1")) {
                        readerBoolean_model.setFlag(true);
                    } else {
                        readerBoolean_model.setFlag(false);
                    }
                    break;
                case RW_ReaderBuzzerSwitch:
                    buzzer_model = (ReaderBuzzer_Model) data;
                    s = Param_Option.GetBuzzerSwitch(connID);
                    // Unlike the other cases, this needs the whole reply to be exactly 1 or 0. Any
                    // other text, such as an error code, fails.
                    if (s.equals("1")) {
                        buzzer_model.setBuzzerControl(EBuzzerControl.PCControl);
                    } else if (s.equals("0")) {
                        buzzer_model.setBuzzerControl(EBuzzerControl.ReaderControl);
                    } else {
                        return EReaderResult.RT_FAILED_ERR;
                    }
                    break;
                case RW_ReaderStateLED:
                    led_model = (ReaderLED_Model) data;
                    s = readerConfig.GetReaderStateLED(connID);
                    // A reply starting with 1 carries the LED time after its first comma. A reply
                    // starting with anything but 0 or 1 is treated as an invalid parameter.
                    if (s.startsWith("0")) {
                        led_model.setLEDSwitch(false);
                    } else if (s.startsWith("1")) {
                        led_model.setLEDSwitch(true);
                        led_model.setLEDTime(Integer.valueOf(s.split(",")[1]));
                    } else {
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                    break;
                case RW_ReaderDataOutPutFormat:
                    dataOutPut_model = (ReaderDataOutPut_Model) data;
                    // The reply is '|' separated: switch code, format code, filter bank code and
                    // start-data field. The seventh field holds the end data, and an optional
                    // eighth holds the filter.
                    String[] param = readerConfig.GetDataOutPutFormat(connID).split("\\|");
                    if (param.length < 6) {
                        return EReaderResult.RT_FAILED_ERR;
                    }
                    dataOutPut_model.setOutPutSwitch(EOutPutSwitch.GetEnum(Integer.valueOf(param[0])));
                    dataOutPut_model.setOutPutFormat(EOutPutFormat.GetEnum(Integer.valueOf(param[1])));
                    EReadBank readBank = EReadBank.GetEnum(Integer.valueOf(param[2]));
                    // The fourth character of the field is read as a digit. Only when it is above
                    // zero is the text from the fifth character on taken as the data. Otherwise
                    // the model's start data, and below it the end data, keep their earlier
                    // values.
                    if (Integer.valueOf(param[3].substring(3, 4)) > 0) {
                        dataOutPut_model.setStartData(param[3].substring(4));
                    }
                    if (Integer.valueOf(param[6].substring(3, 4)) > 0) {
                        dataOutPut_model.setEndData(param[6].substring(4));
                    }
                    if (param.length == 8) {
                        String[] filterParts = param[7].split(",");
                        String filter = filterParts[1];
                        // The filter field's first four hex digits give the start and hex digits
                        // 5-6 give the length, e.g. "002010" is start 32, length 16. Only an
                        // 8-field reply carries a filter. Otherwise the filter is bank-only, with
                        // start and length 0.
                        int len = Integer.parseInt(filter.substring(4, 6), 16);
                        int tagStart = Integer.parseInt(filter.substring(0, 4), 16);
                        dataOutPut_model.setTagFilter(new TagFilter_Model(readBank, tagStart, len, ""));
                    } else {
                        // With no filter field, only the bank is kept, with start and length 0.
                        dataOutPut_model.setTagFilter(new TagFilter_Model(readBank, 0, 0, ""));
                    }
                    break;
                case RW_ReaderCustomCode:
                    readerString_model = (ReaderString_Model) data;
                    s = readerConfig.GetCustomCode(connID);
                    readerString_model.setData(s);
                    break;
                case RW_ReaderGPIParam:
                    gpiParam_model = (ReaderGPIParam_Model) data;
                    if (gpiParam_model.getGPINum() == null) {
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    } else {
                        // The reply for the chosen input is trigger start|custom trigger
                        // code|trigger stop|delay|upload flag. It has no field for the trigger
                        // code, so that is reset to null.
                        String[] gpiParam = Param_Option.GetReaderGPIParam(connID, String.valueOf(gpiParam_model.getGPINum().GetNum())).split("\\|");
                        gpiParam_model.setTriggerStart(ETriggerStart.GetEnum(Integer.valueOf(gpiParam[0])));
                        gpiParam_model.setCustomTriggerCode(gpiParam[1]);
                        gpiParam_model.setTriggerCode(null);
                        gpiParam_model.setTriggeerStop(ETriggerStop.GetEnum(Integer.valueOf(gpiParam[2])));
                        gpiParam_model.setDelayTime(Integer.valueOf(gpiParam[3]));
                        gpiParam_model.setIsUpload(EGPIUpload.GetEnum(Integer.valueOf(gpiParam[4])));
                    }
                    break;
                case RW_RFIDAntPower:
                    // data must be a List of ReaderAntPower_Model. It is cleared and filled with
                    // one entry per antenna in the power map.
                    List<ReaderAntPower_Model> modelList = (List<ReaderAntPower_Model>) data;
                    modelList.clear();
                    Map<Integer, Integer> antPowerMap = new HashMap<>();
                    antPowerMap = readerConfig.GetANTPowerParam(connID);
                    List<Integer> enableAntList = new ArrayList<>();
                    String enableAntStr = readerConfig.GetReaderANT2(connID);
                    // The enabled antennas come as a comma list of numbers. An empty reply leaves
                    // every antenna marked disabled.
                    if (!Helper_String.isNullOrEmpty(enableAntStr)) {
                        for (String ant : enableAntStr.split(",")) {
                            enableAntList.add(Integer.valueOf(ant));
                        }
                    }
                    for (Integer i : antPowerMap.keySet()) {
                        ReaderAntPower_Model antPower_model = new ReaderAntPower_Model();
                        antPower_model.setAntennaNo(EAntennaNo.GetEnum(i));
                        antPower_model.setPower(antPowerMap.get(i));
                        if (enableAntList.contains(i)) {
                            antPower_model.setEnable(true);
                        } else {
                            antPower_model.setEnable(false);
                        }
                        modelList.add(antPower_model);
                    }
                    break;
                case RW_RFIDRF:
                    rf_model = (ReaderRF_Model) data;
                    // getRF queries the reader. Its fields are copied onto the caller's object
                    // because that object is the result the caller holds.
                    ReaderRF_Model model = getRF();
                    rf_model.setRFHoppingMode(model.getRFHoppingMode());
                    rf_model.setReaderWorkFrequency(model.getReaderWorkFrequency());
                    rf_model.setReaderWorkPoint(model.getReaderWorkPoint());
                    break;
                case RW_RFIDEpcBaseBandParam:
                    epcBaseBand_model = (EpcBaseBand_Model) data;
                    s = readerConfig.GetEPCBaseBandParam(connID);
                    // The reply is rate code|Q|session|search type code.
                    String[] baseBandParam = s.split("\\|");
                    epcBaseBand_model.seteBasebandRate(EBasebandRate.GetEnum(Integer.valueOf(baseBandParam[0])));
                    epcBaseBand_model.setqValue(Integer.valueOf(baseBandParam[1]));
                    epcBaseBand_model.setSession(Integer.valueOf(baseBandParam[2]));
                    epcBaseBand_model.setSearchType(ESearchType.GetEnum(Integer.valueOf(baseBandParam[3])));
                    break;
                case RW_RFIDEpcBaseExpandBandParam:
                    myEPCExtendedParam_Model = (EPCExtendedParam_Model) data;
                    TagExtendParam_Model tagExtendParam = myEPCExtendedParam_Model.TagExtendParam;
                    DQNExtendParam_Model dqnExtendParam = myEPCExtendedParam_Model.DQNExtendParam;
                    ASTExtendParam_Model astExtendParam = myEPCExtendedParam_Model.ASTExtendParam;
                    ASTExtendParam2_Model astExtendParam2 = myEPCExtendedParam_Model.ASTExtendParam2;
                    LBTExtendParam_Model lbtExtendParam = myEPCExtendedParam_Model.LBTExtendParam;
                    // The reply holds '&' joined entries, each an id and a hex word. The id picks
                    // which sub-model the word's bytes fill, and unknown ids are skipped. The
                    // layout mirrors what paramSet writes: in id 1, byte 1 bit 0 is word bit 16,
                    // and byte 3 bits 4 and 5 are word bits 4 and 5, so the word 00010030 sets all
                    // three tag flags.
                    s = readerConfig.GetEPCBaseExpandBandParam(connID);
                    String[] array = s.split("&");
                    byte[] b;
                    for (int i = 0; i < array.length; i++) {
                        String[] arrayData = array[i].split(",");
                        b = Helper_String.hexStringToBytes(arrayData[1]);
                        if (arrayData[0].equals("1")) {
                            boolean isNXP_Fast_TID = (b[1] & 0x01) != 0;
                            tagExtendParam.setNXP_Fast_ID(isNXP_Fast_TID);
                            boolean IMJ_Mode = (b[3] & 0x10) != 0;
                            tagExtendParam.setIMJ_Tag_Focus(IMJ_Mode);
                            boolean IMJ_Fast_Mode = (b[3] & 0x20) != 0;
                            tagExtendParam.setIMJ_Fast_Id(IMJ_Fast_Mode);
                        } else if (arrayData[0].equals("2")) {
                            // In id 2 the four bytes are max Q, min Q, Tmult and a flag byte whose
                            // bits 0 and 1 are auto Q and force Q. Masking with 0xFF reads each
                            // byte as 0 to 255.
                            int maxQ = (b[0] & 0xFF);
                            dqnExtendParam.setMaxQ(maxQ);
                            int minQ = (b[1] & 0xFF);
                            dqnExtendParam.setMinQ(minQ);
                            int tmult = (b[2] & 0xFF);
                            dqnExtendParam.setTmult(tmult);
                            boolean autoQ = (b[3] & 0x01) != 0;
                            dqnExtendParam.setAutoQ(autoQ);
                            boolean forceQ = (b[3] & 0x02) != 0;
                            dqnExtendParam.setForceQ(forceQ);
                        } else if (arrayData[0].equals("3")) {
                            int switchMode = (b[0] & 0xFF);
                            astExtendParam.setAntSwitchMode(EASTSwitchMode.GetEnum(switchMode));
                            int tryCount = (b[1] & 0xFF);
                            astExtendParam.setRetry(tryCount);
                            // The residence time is the 16-bit value GetU16ByBytes reads from
                            // offset 2.
                            long stayTime = Helper_String.GetU16ByBytes(b, 2);
                            astExtendParam.setResidenceTime((int) stayTime);
                        } else if (arrayData[0].equals("4")) {
                            // Id 4 packs waiting time, step and threshold into the first three
                            // bytes.
                            int antSwitchTime = (b[0] & 0xFF);
                            astExtendParam2.setWaitingTime(antSwitchTime);
                            int antStep = (b[1] & 0xFF);
                            astExtendParam2.setAntStep(antStep);
                            int antThreshold = (b[2] & 0xFF);
                            astExtendParam2.setAntThreshold(antThreshold);
                        } else if (arrayData[0].equals("5")) {
                            // Id 5 has the work mode code in byte 0 and the max RSSI in byte 1.
                            int workMode = (b[0] & 0xFF);
                            lbtExtendParam.setWorkMode(ELBTWorkMode.GetEnum(workMode));
                            int maxLBTRssi = (b[1] & 0xFF);
                            lbtExtendParam.setMaxRSSI(maxLBTRssi);
                        }
                    }
                    break;
                case RW_RFIDTagUpdateParam:
                    tagUpdate_model = (ReaderTagUpdate_Model) data;
                    s = readerConfig.GetTagUpdateParam(connID);
                    // A leading '-' is an error code. Otherwise the reply is repeat time|RSSI
                    // filter with an optional third dBm field; without that field the model's dBm
                    // filter keeps its earlier value.
                    if (s.startsWith("-")) {
                        return EReaderResult.RT_FAILED_ERR;
                    }
                    String[] tagUpdateStatus = s.split("\\|");
                    tagUpdate_model.setRepeatTimeFilter(Integer.valueOf(tagUpdateStatus[0]));
                    tagUpdate_model.setRssiFilter(Integer.valueOf(tagUpdateStatus[1]));
                    if (tagUpdateStatus.length == 3) {
                        tagUpdate_model.setdBmFilter(Integer.valueOf(tagUpdateStatus[2]));
                    }
                    break;
                case RW_RFIDAutoIdleParam:
                    autoSleep_model = (ReaderAutoSleep_Model) data;
                    autoSleep_model.clear();
                    // Replies are Error..., Close or Open|time. Any other reply leaves the cleared
                    // model and returns RT_OK.
                    s = readerConfig.GetReaderAutoSleepParam(connID);
                    if (s.startsWith("Error")) return EReaderResult.RT_FAILED_ERR;
                    if (s.startsWith("Close")) {
                        autoSleep_model.setAutoIdleSwitch(false);
                    } else if (s.startsWith("Open")) {
                        autoSleep_model.setAutoIdleSwitch(true);
                        autoSleep_model.setTime(Integer.valueOf(s.split("\\|")[1]));
                    }
                    break;
                case WO_RFIDWorkingAnt:
                    ReaderWorkingAntSet_Model ant = (ReaderWorkingAntSet_Model) data;
                    // This case and the next three read only state held by this object; nothing is
                    // sent to the reader.
                    ant.setAntennaList(this.readerAnt.getAntennaList());
                    break;
                case WO_MelvaNixExtended:
                    List<ReadExtendedArea_Model> areaList = (List<ReadExtendedArea_Model>) data;
                    areaList.clear();
                    // Values come out in HashMap order, one per bank, not in the order they were
                    // set.
                    for (ReadExtendedArea_Model area : this.readExtendedAreaList.values()) {
                        areaList.add(area);
                    }
                    break;
                case WO_MelvaNixSpecial:
                    List<EReadSpecial> specialList = (List<EReadSpecial>) data;
                    specialList.clear();
                    for (EReadSpecial special : this.readSpecialHashSet) {
                        specialList.add(special);
                    }
                    break;
                case WO_MelvaNixTagFilter:
                    List<TagFilter_Model> filterList = (List<TagFilter_Model>) data;
                    filterList.clear();
                    for (TagFilter_Model tf : this.tagFilterList.values()) {
                        filterList.add(tf);
                    }
                    break;
                default:
                    // Write-only keys such as WO_SetGPOState, and any enum value not listed, land
                    // here.
                    return EReaderResult.RT_NOT_SUPPORTED_ERR;
            }
            // Cases that break rather than return end here as RT_OK.
            return EReaderResult.RT_OK;
        } catch (Exception ex) {
            // Any failure inside, such as a wrong data type, a null field or a reply with too few
            // fields, is reported as RT_SYSTEM_ERR rather than thrown.
            return EReaderResult.RT_SYSTEM_ERR;
        }
    }

    /**
     * 读写器参数写操作
     *
     * @param readerEnum 枚举
     * @param data       数据
     * @return EReaderResult 读写器返回错误代码
     */
    public EReaderResult paramSet(EReaderEnum readerEnum, Object data) {
        // As in paramGet, nothing is sent and data is not read while there is no connection.
        if (Helper_String.isNullOrEmpty(connID)) {
            return EReaderResult.RT_NOT_CONNECT_ERR;
        }
        // s carries the last reply between the steps of the multi-step cases.
        String s = "";
        try {
            ReaderSerial_Model readerSerialPort_model = null;
            ReaderNetWork_Model readerNetWork_model = null;
            ReaderTime_Model readerTime_model = null;
            ReaderWorkMode_Model readerWorkMode_model = null;
            ReaderBoolean_Model readerBoolean_model = null;
            ReaderBuzzer_Model buzzer_model = null;
            ReaderLED_Model led_model = null;
            ReaderDataOutPut_Model dataOutPut_model = null;
            ReaderString_Model readerString_model = null;
            ReaderGPIParam_Model gpiParam_model = null;
            EpcBaseBand_Model epcBaseBand_model = null;
            EPCExtendedParam_Model myEPCExtendedParam_Model = null;
            ReaderTagUpdate_Model tagUpdate_model = null;
            ReaderAutoSleep_Model autoSleep_model = null;
            ReaderRF_Model rf_model = null;
            List<ReaderAntPower_Model> antPower_models;
            switch (readerEnum) {
                case RW_ReaderSerialPortParam:
                    readerSerialPort_model = (ReaderSerial_Model) data;
                    // The integer code is turned into a string so getTranferHandle can classify it
                    // by prefix: 0 is OK, -2 a timeout, -3 an invalid parameter and anything else
                    // a failure.
                    return getTranferHandle(Integer.valueOf(readerConfig.SetReaderSerialPortParam(connID, readerSerialPort_model.getBaudrate())).toString());
                case RW_Reader485Param:
                    readerSerialPort_model = (ReaderSerial_Model) data;
                    s = "";
                    // Built as address|1,baud code; for address 1 and baud code 3 this gives
                    // 1|1,3. Address and baud rate must both be set.
                    s += readerSerialPort_model.getAddress().toString();
                    s += "|1,";
                    s += readerSerialPort_model.getBaudrate().GetNum();
                    return getTranferHandle(Integer.valueOf(readerConfig.SetReader485(connID, s)).toString());
                case RW_ReaderNetwork:
                    readerNetWork_model = (ReaderNetWork_Model) data;
                    // DHCP is switched first, and its result is not checked. With DHCP on, nothing
                    // else is sent and the case ends as RT_OK. With it off, address, mask and
                    // gateway must all pass IsIP before the static settings go out.
                    readerConfig.SetDHCP(connID, readerNetWork_model.isDhcpSwitch());
                    if (!readerNetWork_model.isDhcpSwitch()) {
                        if (!(Helper_String.IsIP(readerNetWork_model.getIpv4Address()) && Helper_String.IsIP(readerNetWork_model.getIpv4Mask()) && Helper_String.IsIP(readerNetWork_model.getIpv4GateWay()))) {
                            return EReaderResult.RT_INVALID_PARA_ERR;
                        }

                        s = readerNetWork_model.getReaderNetWorkParam();
                        return getTranferHandle(Param_Option.SetReaderNetworkPortParam(connID, s));
                    }
                    break;
                case RW_ReaderTime:
                    readerTime_model = (ReaderTime_Model) data;
                    // Starts at 0, so a model with neither time nor NTP set returns RT_OK without
                    // contacting the reader.
                    s = "0";
                    if (readerTime_model.getUTC() != null) {
                        s = "";
                        try {
                            s = String.valueOf(readerTime_model.getUTC().getTime());
                            // The reverse of paramGet: 12345 ms becomes 12.345. A time from 0 to
                            // 99 ms gives a string shorter than three characters, so substring
                            // throws and the call returns RT_INVALID_PARA_ERR.
                            s = s.substring(0, s.length() - 3) + "." + s.substring(s.length() - 3);
                        } catch (Exception e) {
                            return EReaderResult.RT_INVALID_PARA_ERR;
                        }
                        s = Param_Option.SetReaderUTC(connID, s);
                        // A failed time write returns before NTP is touched.
                        if (getTranferHandle(s) != EReaderResult.RT_OK) {
                            return getTranferHandle(s);
                        }
                    }
                    if (readerTime_model.getNTP_Switch() != null) {
                        if (readerTime_model.getNTP_Switch()) {
                            s = Param_Option.SetReaderNTP(connID, "1|" + readerTime_model.getIP());
                        } else {
                            s = Param_Option.SetReaderNTP(connID, "0");
                        }
                    }
                    // The result is that of the NTP write when NTP was set, otherwise that of the
                    // UTC write, or 0 when neither ran.
                    return getTranferHandle(s);
                case RW_ReaderWorkMode:
                    readerWorkMode_model = (ReaderWorkMode_Model) data;
                    // Both modes send the address and port, and the port must not be null. A null
                    // mode throws in the switch and ends as RT_SYSTEM_ERR.
                    switch (readerWorkMode_model.getWorkMode()) {
                        case Server:
                            return getTranferHandle(Integer.valueOf(readerConfig.SetReaderServerOrClient(connID, readerWorkMode_model.getWorkMode(), readerWorkMode_model.getIp(), readerWorkMode_model.getPort().toString())).toString());
                        case Client:
                            return getTranferHandle(Integer.valueOf(readerConfig.SetReaderServerOrClient(connID, readerWorkMode_model.getWorkMode(), readerWorkMode_model.getIp(), readerWorkMode_model.getPort().toString())).toString());
                        default:
                            return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                case RW_ReaderBreakPointUpload:
                    readerBoolean_model = (ReaderBoolean_Model) data;
                    return getTranferHandle(Integer.valueOf(readerConfig.SetBreakPointUpload(connID, readerBoolean_model.getFlag())).toString());
                case RW_ReaderBuzzerSwitch:
                    buzzer_model = (ReaderBuzzer_Model) data;
                    s = "0";
                    // The control owner is written first. A failure there is reported as an
                    // invalid parameter whatever the code, and a null control skips this step.
                    if (buzzer_model.getBuzzerControl() == EBuzzerControl.PCControl) {
                        s = Param_Option.SetBuzzerSwitch(connID, "1");
                        if (getTranferHandle(s) != EReaderResult.RT_OK)
                            return EReaderResult.RT_INVALID_PARA_ERR;
                    } else if (buzzer_model.getBuzzerControl() == EBuzzerControl.ReaderControl) {
                        s = Param_Option.SetBuzzerSwitch(connID, "0");
                        if (getTranferHandle(s) != EReaderResult.RT_OK)
                            return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                    String buzzerParam = "";
                    // Switch and sound type go out together as four hex characters, switch first:
                    // on with Always gives 0101, and off with any other type gives 0000. Both must
                    // be set or neither is sent, and s then keeps the result of the control step.
                    if (!(buzzer_model.getBuzzerSwitch() == null || buzzer_model.getBuzzerType() == null)) {
                        buzzerParam += buzzer_model.getBuzzerSwitch() ? "01" : "00";
                        buzzerParam += buzzer_model.getBuzzerType() == EBuzzerType.Always ? "01" : "00";
                        s = Param_Option.SetBuzzerControl(connID, buzzerParam);
                    }
                    return getTranferHandle(s);
                case RW_ReaderStateLED:
                    led_model = (ReaderLED_Model) data;
                    // getLEDSwitch is unboxed, so a null switch ends as RT_SYSTEM_ERR. On sends
                    // 1|1,time; off sends 0.
                    if (led_model.getLEDSwitch()) {
                        s = Param_Option.SetReaderStateLED(connID, "1|1," + led_model.getLEDTime().toString());
                    } else {
                        s = Param_Option.SetReaderStateLED(connID, "0");
                    }
                    return getTranferHandle(s);
                case RW_ReaderDataOutPutFormat:
                    dataOutPut_model = (ReaderDataOutPut_Model) data;
                    // A filter is required. Without a start, the shorter call sends only the bank;
                    // otherwise start and length go too. Start and end data must be non-null, as
                    // toString is called on them.
                    if (dataOutPut_model.getTagFilter() == null) {
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                    if (dataOutPut_model.getTagFilter().getTagStart() == null) {
                        s = readerConfig.SetDataOutPutFormat(connID, String.valueOf(dataOutPut_model.getOutPutSwitch().GetNum()), String.valueOf(dataOutPut_model.getOutPutFormat().GetNum()), String.valueOf(dataOutPut_model.getTagFilter().getBank().GetNum()), dataOutPut_model.getStartData().toString(), dataOutPut_model.getEndData().toString());
                    } else {
                        s = readerConfig.SetDataOutPutFormat(connID, String.valueOf(dataOutPut_model.getOutPutSwitch().GetNum()), String.valueOf(dataOutPut_model.getOutPutFormat().GetNum()), String.valueOf(dataOutPut_model.getTagFilter().getBank().GetNum()), dataOutPut_model.getStartData().toString(), dataOutPut_model.getEndData().toString(), dataOutPut_model.getTagFilter().getTagStart().toString(), dataOutPut_model.getTagFilter().getTagLen().toString());
                    }
                    return getTranferHandle(s);
                case RW_ReaderCustomCode:
                    readerString_model = (ReaderString_Model) data;
                    s = readerConfig.SetCustomCode(connID, readerString_model.getData());
                    return getTranferHandle(s);
                case RW_ReaderGPIParam:
                    gpiParam_model = (ReaderGPIParam_Model) data;
                    // All GPI fields go to the reader in one call, and the delay must not be null.
                    return getTranferHandle(Integer.valueOf(readerConfig.SetReaderGPIParam(connID, gpiParam_model.getGPINum(), gpiParam_model.getTriggerStart(), gpiParam_model.getTriggerCode(), gpiParam_model.getTriggeerStop(), gpiParam_model.getDelayTime().toString(), gpiParam_model.getIsUpload(), gpiParam_model.getCustomTriggerCode())).toString());
                case RW_RFIDAntPower:
                    antPower_models = (List<ReaderAntPower_Model>) data;
                    // Every entry needs an antenna number; one without it rejects the whole list
                    // before anything is sent. Power and enable are each optional per entry.
                    HashMap<Integer, Integer> antPowerMap = new HashMap<>();
                    List<Integer> ants = new ArrayList<>();
                    for (ReaderAntPower_Model model : antPower_models) {
                        if (model.getAntennaNo() == null) {
                            return EReaderResult.RT_INVALID_PARA_ERR;
                        }
                        if (model.getPower() != null) {
                            antPowerMap.put(EAntennaNo.GetAntNum(model.getAntennaNo()), model.getPower());
                        }
                        if (model.getEnable() != null && model.getEnable()) {
                            ants.add(EAntennaNo.GetAntNum(model.getAntennaNo()));
                        }
                    }
                    // -1 marks that nothing was sent, so a list with no power and no enabled
                    // antenna returns RT_INVALID_PARA_ERR. Power is written before the enable set,
                    // and a failed power write stops the enable write.
                    Integer code = -1;
                    if (antPowerMap.size() != 0) {
                        code = readerConfig.SetANTPowerParam(connID, antPowerMap);
                        if (code != 0) {
                            return getTranferHandle(String.valueOf(code));
                        }
                    }
                    if (ants.size() != 0) {
                        // getAntNum folds the enabled antennas into one value; numbers outside 1
                        // to 24 add nothing.
                        Long antNum = getAntNum(ants);
                        code = readerConfig.SetReaderANT(connID, antNum);
                        if (code != 0) {
                            return getTranferHandle(String.valueOf(code));
                        }
                    }
                    if (code == -1) {
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                    break;
                case RW_RFIDRF:
                    rf_model = (ReaderRF_Model) data;
                    // -1 marks that nothing was sent. The region is written before the hopping,
                    // and a failed region write stops there.
                    s = "-1";
                    if (rf_model.getReaderWorkFrequency() != null) {
                        s = RFID_Option.SetReaderRF(connID, String.valueOf(rf_model.getReaderWorkFrequency()));
                        if (getTranferHandle(s) != EReaderResult.RT_OK) {
                            return getTranferHandle(s);
                        }
                    }
                    // Hopping is written only when both mode and points are set, even for Auto,
                    // which sends 1 and ignores the points. Specified sends 0| and the points
                    // joined by commas, so points 3 and 7 give 0|3,7.
                    if (rf_model.getReaderWorkPoint() != null && rf_model.getRFHoppingMode() != null) {
                        if (rf_model.getRFHoppingMode() == EWF_Mode.Auto) {
                            s = RFID_Option.SetReaderWorkFrequency(connID, "1");
                            if (getTranferHandle(s) != EReaderResult.RT_OK) {
                                return getTranferHandle(s);
                            }
                        } else {
                            String frequencyParam = "0|";
                            for (Integer point : rf_model.getReaderWorkPoint()) {
                                frequencyParam += point + ",";
                            }
                            frequencyParam = Helper_String.trimEnd(frequencyParam, ',');
                            s = RFID_Option.SetReaderWorkFrequency(connID, frequencyParam);
                            if (getTranferHandle(s) != EReaderResult.RT_OK) {
                                return getTranferHandle(s);
                            }
                        }
                    }
                    if (s.startsWith("-1")) return EReaderResult.RT_INVALID_PARA_ERR;

                    break;
                case RW_RFIDEpcBaseBandParam:
                    epcBaseBand_model = (EpcBaseBand_Model) data;
                    // Rate and search type must be set, since their codes are read. A nonzero code
                    // from the reader is mapped through getTranferHandle.
                    Integer baseBandCode = readerConfig.SetEPCBaseBandParam(connID, epcBaseBand_model.geteBasebandRate().GetNum(), epcBaseBand_model.getqValue(), epcBaseBand_model.getSession(), epcBaseBand_model.getSearchType().GetNum());
                    if (baseBandCode != 0) {
                        return getTranferHandle(baseBandCode.toString());
                    }
                    break;
                case RW_RFIDEpcBaseExpandBandParam:
                    myEPCExtendedParam_Model = (EPCExtendedParam_Model) data;
                    TagExtendParam_Model tagExtendParam = myEPCExtendedParam_Model.TagExtendParam;
                    DQNExtendParam_Model dqnExtendParam = myEPCExtendedParam_Model.DQNExtendParam;
                    ASTExtendParam_Model astExtendParam = myEPCExtendedParam_Model.ASTExtendParam;
                    ASTExtendParam2_Model astExtendParam2 = myEPCExtendedParam_Model.ASTExtendParam2;
                    LBTExtendParam_Model lbtExtendParam = myEPCExtendedParam_Model.LBTExtendParam;
                    s = "";
                    // Builds '&' joined entries of an id and an eight-digit upper-case hex word,
                    // the layout paramGet parses. Entries 1 and 2 are always sent, so the three
                    // tag flags and the DQN values must be non-null. Entries 3 to 5 are added only
                    // when their values are present.
                    int word = 0x00;
                    if (tagExtendParam.getIMJ_Tag_Focus()) {
                        word += (0x01 << 4);
                    }
                    if (tagExtendParam.getIMJ_Fast_Id()) {
                        word += (0x01 << 5);
                    }
                    if (tagExtendParam.getNXP_Fast_ID()) {
                        word += (0x01 << 16);
                    }
                    // Bits 4 and 5 land in the last byte of the hex word and bit 16 in its second
                    // byte, so all three flags give 00010030.
                    String wordHex = String.format("%08X", word);
                    s += "1," + wordHex;
                    word = 0x00;
                    // Each value is masked to one byte and shifted into place: max Q 15, min Q 0,
                    // Tmult 4 and auto Q give 0F000401.
                    word |= ((dqnExtendParam.getMaxQ() & 0xFF) << 24);
                    word |= ((dqnExtendParam.getMinQ() & 0xFF) << 16);
                    word |= ((dqnExtendParam.getTmult() & 0xFF) << 8);
                    word |= ((dqnExtendParam.getAutoQ() ? 0x01 : 0x00));
                    word |= ((dqnExtendParam.getForceQ() ? 0x02 : 0x00));
                    wordHex = String.format("%08X", word);
                    s += "&2," + wordHex;

                    // Sent when retry or residence time is set, and the switch mode must then be
                    // set too. The residence time fills the low 16 bits, so a mode code of 1,
                    // retry 2 and residence 300 give 0102012C.
                    if (astExtendParam.getRetry() != null || astExtendParam.getResidenceTime() != null) {
                        word = 0x00;
                        word |= ((astExtendParam.getAntSwitchMode().GetNum() & 0xFF) << 24);
                        if (astExtendParam.getRetry() != null) {
                            word |= ((astExtendParam.getRetry() & 0xFF) << 16);
                        }
                        if (astExtendParam.getResidenceTime() != null) {
                            word |= ((astExtendParam.getResidenceTime() & 0xFFFF));
                        }
                        wordHex = String.format("%08X", word);
                        s += "&3," + wordHex;
                    }

                    // Sent only when both waiting time and step are set. The threshold is optional
                    // and fills the third byte.
                    if (astExtendParam2.getWaitingTime() != null && astExtendParam2.getAntStep() != null) {
                        word = 0x00;
                        if (astExtendParam2.getWaitingTime() != null) {
                            word |= ((astExtendParam2.getWaitingTime() & 0xFF) << 24);
                        }
                        if (astExtendParam2.getAntStep() != null) {
                            word |= ((astExtendParam2.getAntStep() & 0xFF) << 16);
                        }
                        if (astExtendParam2.getAntThreshold() != null) {
                            word |= ((astExtendParam2.getAntThreshold() & 0xFF) << 8);
                        }
                        wordHex = String.format("%08X", word);
                        s += "&4," + wordHex;
                    }

                    // Sent only when max RSSI is set, and the work mode must then be set as well.
                    if (lbtExtendParam.getMaxRSSI() != null) {
                        word = 0x00;
                        word |= ((lbtExtendParam.getWorkMode().GetNum() & 0xFF) << 24);
                        if (lbtExtendParam.getMaxRSSI() != null) {
                            word |= ((lbtExtendParam.getMaxRSSI() & 0xFF) << 16);
                        }

                        wordHex = String.format("%08X", word);
                        s += "&5," + wordHex;
                    }

                    return getTranferHandle(readerConfig.SetEPCBaseExpandBandParam(connID, s));
                case RW_RFIDTagUpdateParam:
                    tagUpdate_model = (ReaderTagUpdate_Model) data;
                    Integer tagUpdateCode = 0;
                    // A dBm filter of null or 0 uses the two-value call, so 0 is never sent as a
                    // dBm value.
                    if (tagUpdate_model.getdBmFilter() == null || tagUpdate_model.getdBmFilter() == 0) {
                        tagUpdateCode = readerConfig.SetTagUpdateParam(connID, tagUpdate_model.getRepeatTimeFilter(), tagUpdate_model.getRssiFilter());
                    } else {
                        tagUpdateCode = readerConfig.SetTagUpdateParam(connID, tagUpdate_model.getRepeatTimeFilter(), tagUpdate_model.getRssiFilter(), tagUpdate_model.getdBmFilter());
                    }
                    if (tagUpdateCode != 0) {
                        return getTranferHandle(tagUpdateCode.toString());
                    }
                    break;
                case RW_RFIDAutoIdleParam:
                    autoSleep_model = (ReaderAutoSleep_Model) data;
                    Integer autoIdleCode = 0;
                    // The switch is unboxed and must not be null. The time is needed only when the
                    // switch is on; off sends an empty time.
                    if (autoSleep_model.getAutoIdleSwitch()) {
                        autoIdleCode = readerConfig.SetReaderAutoSleepParam(connID, autoSleep_model.getAutoIdleSwitch(), autoSleep_model.getTime().toString());
                    } else {
                        autoIdleCode = readerConfig.SetReaderAutoSleepParam(connID, autoSleep_model.getAutoIdleSwitch(), "");
                    }
                    if (autoIdleCode != 0) {
                        return getTranferHandle(autoIdleCode.toString());
                    }
                    break;
                case WO_RFIDWorkingAnt:
                    ReaderWorkingAntSet_Model ant = (ReaderWorkingAntSet_Model) data;
                    // Stored only. getAntNumParam and getAddAntParam read it on each later
                    // inventory, write, lock and destroy.
                    this.readerAnt.setAntennaList(ant.getAntennaList());
                    break;
                case WO_MelvaNixExtended:
                    List<ReadExtendedArea_Model> areaList = (List<ReadExtendedArea_Model>) data;
                    // The old areas are cleared before the new list is checked. A bad entry
                    // returns RT_INVALID_PARA_ERR with the entries before it kept and the rest
                    // dropped. A null or empty list just clears. Banks are the keys, so a later
                    // area for the same bank replaces an earlier one.
                    this.readExtendedAreaList.clear();
                    if (areaList == null || areaList.size() == 0) {
                        return EReaderResult.RT_OK;
                    }
                    for (ReadExtendedArea_Model area : areaList) {
                        if (area.getBank() == null || area.getBank() == EReadBank.EPC) {
                            return EReaderResult.RT_INVALID_PARA_ERR;
                        }
                        this.readExtendedAreaList.put(area.getBank(), area);
                    }
                    break;
                case WO_MelvaNixSpecial:
                    List<EReadSpecial> specialList = (List<EReadSpecial>) data;
                    // Cleared then refilled, so duplicates collapse. A null list throws after the
                    // clear and leaves the set empty.
                    this.readSpecialHashSet.clear();
                    for (EReadSpecial special : specialList) {
                        this.readSpecialHashSet.add(special);
                    }
                    break;
                case WO_MelvaNixTagFilter:
                    List<TagFilter_Model> filterList = (List<TagFilter_Model>) data;
                    // Same clear-then-check rule as the extended areas: entries before a rejected
                    // one stay, and the last filter per bank wins. EpcData and Reserved banks are
                    // rejected.
                    this.tagFilterList.clear();
                    if (filterList == null || filterList.size() == 0) {
                        return EReaderResult.RT_OK;
                    }
                    for (TagFilter_Model tf : filterList) {
                        if (tf.getBank() == null || tf.getBank() == EReadBank.EpcData || tf.getBank() == EReadBank.Reserved) {
                            return EReaderResult.RT_INVALID_PARA_ERR;
                        }
                        this.tagFilterList.put(tf.getBank(), tf);
                    }
                    break;
                case WO_SetGPOState:
                    ReaderGPOState_Model gpoState = (ReaderGPOState_Model) data;
                    Integer gpoCode = -1;
                    String gpos = "";
                    // Each entry becomes key,value, both from toString, joined by '&' in the map's
                    // iteration order.
                    Iterator<? extends Map.Entry<?, ?>> iterator = gpoState.getDicState().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<?, ?> entry = iterator.next();
                        gpos += entry.getKey() + "," + entry.getValue();
                        if (iterator.hasNext()) {
                            gpos += "&";
                        }
                    }
                    // GetReturnData reduces the reader's reply to an integer code before it is
                    // mapped.
                    gpoCode = RFIDReader.GetReturnData(Param_Option.SetReaderGPOState(connID, gpos));
                    return getTranferHandle(gpoCode.toString());

                default:
                    return EReaderResult.RT_NOT_SUPPORTED_ERR;
            }
            // Cases that break rather than return, the store-only WO_ cases included, report RT_OK
            // here.
            return EReaderResult.RT_OK;
        } catch (Exception ex) {
            // As in paramGet, a wrong data type or a null field ends as RT_SYSTEM_ERR.
            return EReaderResult.RT_SYSTEM_ERR;
        }
    }

    /**
     * 连接读写器
     *
     * @param connStr              连接字符串
     * @param iAsynchronousMessage 异步消息接口
     * @return Boolean 是否连接成功
     */
    private Boolean connectReader(String connStr, com.milerio.Interface.IAsynchronousMessage iAsynchronousMessage) {
        Boolean connBool = false;
        try {
            // The prefix picks the transport and is stripped; the rest becomes connID and the
            // callback key. Serial: and RS232: both open a serial link. A string with no known
            // prefix returns false without trying, and a null string throws and returns false.
            if (connStr.startsWith("Serial:")) {
                connStr = connStr.substring("Serial:".length());
                connBool = RFIDReader.CreateSerialConn(connStr, this);
            } else if (connStr.startsWith("RS232:")) {
                connStr = connStr.substring("RS232:".length());
                connBool = RFIDReader.CreateSerialConn(connStr, this);
            } else if (connStr.startsWith("RS485:")) {
                connStr = connStr.substring("RS485:".length());
                connBool = RFIDReader.Create485Conn(connStr, this);
            } else if (connStr.startsWith("TCP:")) {
                connStr = connStr.substring("TCP:".length());
                connBool = RFIDReader.CreateTcpConn(connStr, this);
            } else if (connStr.startsWith("USB:")) {
                connStr = connStr.substring("USB:".length());
                connBool = RFIDReader.CreateUsbConn(connStr, this);
            }
            if (connBool) {
                // The callback is stored only in callback mode, and only once the link is up.
                if (iAsynchronousMessage != null && getInitFlag()) {
                    IAsynchHash.put(connStr, iAsynchronousMessage);
                }
                // Set only after success, so a failed attempt leaves any earlier connID in place.
                this.connID = connStr;
            }
        } catch (Exception ex) {
            return false;
        }
        return connBool;
    }

    /**
     * 关闭连接
     */
    public void closeConnect() {
        // Close is called with the current connID even when it is empty.
        RFIDReader.CloseConn(connID);
        // After this, the event methods find no callback for the old connection string.
        if (IAsynchHash.containsKey(connID)) {
            IAsynchHash.remove(connID);
        }
        //为了在查询方法中判断是否已经连接,如果没有连接就将连接ID设为空
        this.connID = "";
    }

    /**
     * 监听连接字符串
     */
    private String listenConnID = "Listener";

    /**
     * 打开TCP服务器
     *
     * @param ip                   IP地址
     * @param port                 端口号
     * @param iAsynchronousMessage 异步消息接口
     * @return Boolean 是否打开成功
     */
    public Boolean openTcpServer(String ip, Integer port, com.milerio.Interface.IAsynchronousMessage iAsynchronousMessage) {
        // Registered under the fixed listener key before the server opens. PortConnecting and
        // PortClosing fall back to this callback for connections that have none of their own.
        IAsynchHash.put(listenConnID, iAsynchronousMessage);
        return RFIDReader.OpenTcpServer(ip, port.toString(), this);
    }

    /**
     * 关闭TCP服务器
     */
    public void closeTcpServer() {
        if (IAsynchHash.containsKey(listenConnID)) {
            IAsynchHash.remove(listenConnID);
        }
        RFIDReader.CloseTcpServer();
    }

    /**
     * 获取TCP服务器状态
     */
    public Boolean getServerStartUp() {
        return RFIDReader.GetServerStartUp();
    }

    /**
     * 开始搜索设备
     *
     * @param iSearchDevice 搜索设备接口
     * @return Boolean 是否打开成功
     */
    public Boolean startSearchDevice(com.milerio.Interface.ISearchDevice iSearchDevice) {
        // Stored under the listener key, which DeviceInfo and DebugMsg use when no search callback
        // is registered under connID.
        this.ISearchHash.put(listenConnID, iSearchDevice);
        return RFIDReader.StartSearchDevice(this);
    }

    /**
     * 停止搜索设备
     */
    public void stopSearchDevice() {
        if (ISearchHash.containsKey(listenConnID)) {
            this.ISearchHash.remove(listenConnID);
        }
        RFIDReader.StopSearchDevice();
    }

    /**
     * 搜索USBHID设备
     */
    public static ArrayList<String> getUsbHidDeviceList() {
        return RFIDReader.GetUsbHidDeviceList();
    }

    /**
     * 重启读写器
     */
    public void restartReader() {
        // The reader's reply is not checked.
        readerConfig.ReSetReader(connID);
    }

    /**
     * 恢复出厂设置
     */
    public EReaderResult setReaderRestoreFactory() {
        // Any nonzero code is reported as a failure.
        if (readerConfig.SetReaderRestoreFactory(connID) != 0)
            return EReaderResult.RT_FAILED_ERR;
        else
            return EReaderResult.RT_OK;
    }

    /**
     * 连续盘点EPC
     */
    public EReaderResult inventory() {
        // Receives the parameter string built from the stored antenna set, filters, areas and
        // special flags. A problem there returns before the reader is stopped.
        ReaderString_Model inventoryParam = new ReaderString_Model();
        EReaderResult rtResult = getInventoryParam(inventoryParam);
        if (rtResult != EReaderResult.RT_OK) {
            return rtResult;
        }
        try {
            // Any running inventory is stopped before the new one starts, and the stop result is
            // not checked. Tags then arrive through OutPutTags, going to a callback registered
            // under connID or, with none, into the buffer that getTagData drains.
            this.stop();
            return getTranferHandle(RFID_Option.GetEPC(connID, inventoryParam.getData()));
        } catch (Exception e) {
            System.out.println(e.toString());
            return EReaderResult.RT_SYSTEM_ERR;
        }
    }

    /**
     * 连续盘点EPC
     *
     * @param iAsynchronousMessage 异步处理接口
     */
    public EReaderResult inventory(com.milerio.Interface.IAsynchronousMessage iAsynchronousMessage) {
        // Switches this object to callback use for all later calls, not just this one.
        initFlag = true;
        IAsynchHash.put(connID, iAsynchronousMessage);
        // Points the connection's event target at this object. The connection must be present in
        // HP_CONNECT, and this method has no try, so a missing one throws to the caller.
        RFIDReader.HP_CONNECT.get(connID).myLog = this;
        return inventory();
    }

    /**
     * 在规定时间盘点EPC
     *
     * @param delayTime       延迟时间
     * @param inventoryTagMap 盘点EPC列表
     */
    public EReaderResult read(int delayTime, Object inventoryTagMap) {
        // Buffered use only. The tags come from OutPutTags into tagModelList, which happens only
        // when no callback is registered under connID.
        if (initFlag) {
            return EReaderResult.RT_NOT_SUPPORTED_ERR;
        }
        ReaderString_Model inventoryParam = new ReaderString_Model();
        EReaderResult rtResult = getInventoryParam(inventoryParam);
        if (rtResult != EReaderResult.RT_OK) {
            return rtResult;
        }
        try {
            this.stop();
            RFIDReader.HP_CONNECT.get(connID).myLog = this;
            // The buffer is cleared so that only tags from this run are returned.
            tagModelList.clear();
            String result = RFID_Option.GetEPC(connID, inventoryParam.getData());
            // A reply not starting with 0 returns mapped, without waiting.
            if (!result.startsWith("0")) {
                return getTranferHandle(result);
            }
            // Blocks the calling thread for delayTime milliseconds while tags collect. An
            // interruption ends as RT_SYSTEM_ERR.
            Thread.sleep(delayTime);
            // The second stop ends the run before the tags are copied out.
            this.stop();

            // inventoryTagMap must be a List of Tag_Model. It is cleared and given this run's
            // tags, with one entry per report that OutPutTags added, repeats of a tag included.
            List<Tag_Model> tempTagModelList = (List<Tag_Model>) inventoryTagMap;
            tempTagModelList.clear();
            tempTagModelList.addAll(tagModelList);
            tagModelList.clear();
        } catch (Exception e) {
            System.out.println(e.toString());
            return EReaderResult.RT_SYSTEM_ERR;
        }
        return EReaderResult.RT_OK;
    }

    /**
     * 停止
     */
    public EReaderResult stop() {
        // Only a code of 0 counts as success.
        if (readerConfig.Stop(connID) == 0) {
            return EReaderResult.RT_OK;
        } else {
            return EReaderResult.RT_FAILED_ERR;
        }
    }

    /**
     * 写EPC操作
     */
    public EReaderResult writeTag(TagFilter_Model targetTagFilter, TagFilter_Model matchTagFilter, String password) {
        try {
            // Builds antenna mask|bank code|start|data, then '&' joined entries for the match
            // filter, password and high antennas. With no antennas chosen, the EPC bank, start 2,
            // data ABC and nothing else, the string is 1|1|0002|ABC0.
            String param = "";
            param += getAntNumParam();
            param += "|";

            // A null bank throws and returns RT_SYSTEM_ERR. The Reserved bank takes exactly eight
            // characters after trimming, and EpcData cannot be written.
            switch (targetTagFilter.getBank()) {
                case Reserved:
                    if (targetTagFilter.getData().trim().length() != 8) {
                        System.out.println("password_must_be_8_bit!");
                        return EReaderResult.RT_INVALID_PARA_ERR;
                    }
                    param += "0|";
                    break;
                case EPC:
                    param += "1|";
                    break;
                case TID:
                    param += "2|";
                    break;
                case UserData:
                    param += "3|";
                    break;
                case EpcData:
                    return EReaderResult.RT_INVALID_PARA_ERR;
            }

            // The start is written in decimal padded to four digits, so 2 gives 0002, unlike the
            // hex start of the filter below.
            param += Helper_String.PadLeft(targetTagFilter.getTagStart().toString(), 4, '0') + "|";

            String content = targetTagFilter.getData();

            // Odd-length data gets a trailing 0; ABC is sent as ABC0.
            if (content.length() % 2 != 0) {
                content += "0";
            }
            param += content + "|";

            String filterStr = "";
            if (matchTagFilter != null) {
                switch (matchTagFilter.getBank()) {
                    case Reserved:
                        filterStr += "";
                        break;
                    case EPC:
                        filterStr += "1,";
                        // Each bank writes 1, then its two-digit code (01 EPC, 02 TID, 03
                        // UserData), the start, the data length in bits and the data. Reserved and
                        // EpcData add no filter.
                        filterStr += Helper_String.PadLeft("1", 2, '0');
                        // The filter start is written in hex padded to four digits, e.g. 32 gives
                        // "0020", for every bank.
                        filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                        // The length counts four bits per character, so eight data characters give
                        // 32.
                        filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                        filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                        filterStr += "&";
                        break;
                    case TID:
                        filterStr += "1,";
                        filterStr += Helper_String.PadLeft("2", 2, '0');
                        filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                        filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                        filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                        filterStr += "&";
                        break;
                    case UserData:
                        filterStr += "1,";
                        filterStr += Helper_String.PadLeft("3", 2, '0');
                        filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                        filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                        filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                        filterStr += "&";
                        break;
                    case EpcData:
                        filterStr += "";
                        break;
                }
            }
            param += filterStr;
            if (!Helper_String.isNullOrEmpty(password)) {
                // The access password becomes its own entry with id 2.
                param += "2," + password.trim() + "&";
            }

            // Antennas 9 to 24 travel as a separate entry, with id 4 here, 3 in lockTag and
            // destroyTag, and 10 in inventory. The entry is left out when getAddAntParam returns
            // 0000.
            String writeAnt = getAddAntParam();
            //AntId
            String antID = "4";
            if (!writeAnt.equals("0000")) {
                param += antID + "," + writeAnt + "&";
            }
            // Trailing '&' and then '|' are trimmed, so with no filter, password or high antennas
            // the string ends right after the data.
            param = Helper_String.trimEnd(param, '&');
            param = Helper_String.trimEnd(param, '|');
            String result = RFID_Option.WriteEPC(connID, param);
            // A reply starting with 0 succeeds, one starting with 7 means the area is locked, and
            // anything else fails.
            if (!result.startsWith("0")) {
                if (result.startsWith("7"))
                    return EReaderResult.RT_AREA_LOCKED_ERR;
                return EReaderResult.RT_FAILED_ERR;
            } else {
                return EReaderResult.RT_OK;
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return EReaderResult.RT_SYSTEM_ERR;
        }
    }

    /**
     * 锁EPC操作
     */
    public EReaderResult lockTag(ELockArea lockArea, ELockType lockAction, TagFilter_Model matchTagFilter, String password) {
        try {
            String param = "";
            // The layout is antenna mask|area code|action code|, then the filter, password and
            // high-antenna entries, trimmed as in writeTag.
            param += getAntNumParam();
            param += "|";
            param += lockArea.GetNum() + "|";
            param += lockAction.GetNum() + "|";
            param += getFilterParam(matchTagFilter);
            if (!Helper_String.isNullOrEmpty(password)) {
                param += "2," + password.trim() + "&";
            }

            String lockAnt = getAddAntParam();
            String antID = "3";
            if (!lockAnt.equals("0000")) {
                param += antID + "," + lockAnt + "&";
            }
            param = Helper_String.trimEnd(param, '&');
            param = Helper_String.trimEnd(param, '|');
            System.out.println(param);
            String result = RFID_Option.LockEPC(connID, param);

            // Any reply not starting with 0 is a failure; unlike writeTag, no locked-area code is
            // told apart.
            if (!result.startsWith("0")) {
                return EReaderResult.RT_FAILED_ERR;

            } else {
                return EReaderResult.RT_OK;
            }

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return EReaderResult.RT_SYSTEM_ERR;
        }

    }

    /**
     * 销毁EPC操作
     */
    public EReaderResult destroyTag(TagFilter_Model matchTagFilter, String password) {
        try {
            String param = "";
            param += getAntNumParam();
            param += "|";
            // Here the password is its own '|' field before the filter, rather than an entry with
            // id 2 as in writeTag and lockTag.
            param += password + "|";
            param += getFilterParam(matchTagFilter);
            String destroyAnt = getAddAntParam();
            String antID = "3";
            if (!destroyAnt.equals("0000")) {
                param += antID + "," + destroyAnt + "&";
            }
            
            param = Helper_String.trimEnd(param, '&');
            param = Helper_String.trimEnd(param, '|');
            System.out.println(param);
            String result = RFID_Option.DestroyEPC(connID, param);

            if (!result.startsWith("0")) {
                return EReaderResult.RT_FAILED_ERR;
            } else {
                return EReaderResult.RT_OK;
            }

        } catch (Exception ex) {
            System.out.println(ex.toString());
            return EReaderResult.RT_SYSTEM_ERR;
        }

    }

    /**
     * 获取Tag信息
     */
    public List<Tag_Model> getTagData() {
        // Returns what has gathered since the last call and empties the buffer, so each tag is
        // returned once. OutPutTags adds under the same lock, so no tag falls between the two.
        List<Tag_Model> cacheList = new ArrayList<>();
        synchronized (tagModelList) {
            cacheList.addAll(tagModelList);
            tagModelList.clear();
        }
        return cacheList;
    }

    /**
     * 启动缓存盘点【数据会发送到接口函数OutPutTags】
     */
    public EReaderResult inventoryCacheTag() {
        // Callback use only. The reply to the request is not checked, so once the flag is set this
        // returns RT_OK, and the tags arrive through OutPutTags.
        if (initFlag == false) {
            return EReaderResult.RT_NOT_SUPPORTED_ERR;
        }
        Param_Option.GetBreakPointCacheTag(connID);
        return EReaderResult.RT_OK;
    }

    /**
     * 启动缓存盘点
     *
     * @param iAsynchronousMessage 异步处理接口
     */
    public EReaderResult inventoryCacheTag(com.milerio.Interface.IAsynchronousMessage iAsynchronousMessage) {
        initFlag = true;
        IAsynchHash.put(connID, iAsynchronousMessage);
        // As in inventory with a callback, the connection must be present in HP_CONNECT, and a
        // missing one throws to the caller.
        RFIDReader.HP_CONNECT.get(connID).myLog = this;
        return inventoryCacheTag();
    }

    /**
     * 读取缓存盘点【仅用于常规连接】
     */
    public EReaderResult readCacheTag(Object data) {
        // Buffered use only. The reader is stopped and both the buffer and the counter are reset
        // before the cached tags are requested.
        if (initFlag) {
            return EReaderResult.RT_NOT_SUPPORTED_ERR;
        }
        try {
            this.stop();
            tagModelList.clear();
            cacheCount = 0;
            int lastCount = 0;
            Param_Option.GetBreakPointCacheTag(connID);
            // 数量在一秒内不再增长时视为读取完成
            do {
                // Polls once a second. With counts of 40, 75 and 75 at the three checks, the loop
                // records 40, then 75, and returns on the third check. If no counted tag arrives
                // in the first second, it returns at once with whatever the buffer holds.
                Thread.sleep(1000);
                if (lastCount == cacheCount) {
                    // data must be a List of Tag_Model. It receives every buffered tag, including
                    // those not counted toward cacheCount.
                    List<Tag_Model> tempTagModelList = (List<Tag_Model>) data;
                    tempTagModelList.clear();
                    tempTagModelList.addAll(tagModelList);
                    tagModelList.clear();
                    return EReaderResult.RT_OK;
                }
                lastCount = cacheCount;
            }
            while (true);
        } catch (Exception e) {
            System.out.println(e.toString());
            return EReaderResult.RT_FAILED_ERR;
        }
    }

    /**
     * 清空缓存数据
     */
    public EReaderResult clearBreakPointCache() {
        // The integer code is mapped by prefix, like the other writes.
        return getTranferHandle(Integer.valueOf(readerConfig.ClearBreakPointCache(connID)).toString());
    }

    // 保存调试消息
    @Override
    public void WriteDebugMsg(String connStr, String msg) {
        try {
            // Forwarded only when a callback is registered under this connection string; otherwise
            // the message is dropped. An exception from the callback is printed, not rethrown.
            if (!IAsynchHash.containsKey(connStr)) {
                return;
            }
            com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
            callback.WriteDebugMsg(connStr, msg);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // 保存日志
    @Override
    public void WriteLog(String connStr, String msg) {
        try {
            // Same forwarding rule as WriteDebugMsg.
            if (!IAsynchHash.containsKey(connStr)) {
                return;
            }
            com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
            callback.WriteLog(connStr, msg);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }
    // 端口连接信息处理方法
    @Override
    public void PortConnecting(String connStr) {
        try {
            // Each new connection string gets its own Reader holding just that string, so
            // GetReaderList can hand it out. A repeat connection keeps the existing entry.
            synchronized (this.readerList) {
                if (!this.readerList.containsKey(connStr)) {
                    Reader reader = new Reader();
                    reader.connID = connStr;
                    this.readerList.put(connStr, reader);
                }
            }
            // Only one callback is told: the one registered for this connection, or else the
            // listener callback from openTcpServer.
            if (IAsynchHash.containsKey(connStr)) {
                com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
                callback.PortConnecting(connStr);
            }
            else if (IAsynchHash.containsKey(listenConnID)) {
                com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(listenConnID);
                callback.PortConnecting(connStr);
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // 端口断开信息处理方法
    @Override
    public void PortClosing(String connStr) {
        try {
            // Removed under the same lock GetReaderList takes, so a list being copied never sees
            // the map mid-change.
            synchronized (this.readerList) {
                if (this.readerList.containsKey(connStr)) {
                    this.readerList.remove(connStr);
                }
            }
            if (IAsynchHash.containsKey(connStr)) {
                com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
                callback.PortClosing(connStr);
            }
            else if (IAsynchHash.containsKey(listenConnID)) {
                com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(listenConnID);
                callback.PortClosing(connStr);
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // 标签信息处理方法
    @Override
    public void OutPutTags(com.melvanix.Models.Tag_Model model) {
        try {
            // The library model is copied into this package's Tag_Model. Routing uses this
            // object's connID, since the event carries no connection string.
            Tag_Model tempTag = new Tag_Model(null, -1);
            tagCopy(tempTag, model);
            // A registered callback gets every tag, failed reads included. With none, only tags
            // whose result is 0 are buffered, and those flagged as continuing also raise
            // cacheCount, which readCacheTag watches.
            if (IAsynchHash.containsKey(connID)) {
                com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connID);
                callback.OutPutTags(tempTag);
            } else {
                if (model.equals(null)) return;

                if (model._Result != 0) return;

                if (model._IsContinue == 1) cacheCount++;

                this.tagModelList.add(tempTag);
            }

        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }

    }

    // 断点续传结束信息处理方法
    @Override
    public void OutPutTagsOver(String connStr) {
        try {
            // Forwarded only to a callback registered under this connection string.
            if (!IAsynchHash.containsKey(connStr)) {
                return;
            }
            com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
            callback.OutPutTagsOver(connStr);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // GPI信息处理方法
    @Override
    public void GPIControlMsg(String connStr, GPI_Model m) {
        try {
            // The event is copied into the com.milerio model before being handed on, even when no
            // callback is registered.
            com.milerio.model.GPI_Model model = new com.milerio.model.GPI_Model();
            model.GpiIndex = m.GpiIndex;
            model.GpiState = m.GpiState;
            model.StartOrStop = m.StartOrStop;
            model.ReaderName = m.ReaderName;
            model.UTC = m.UTC;
            model.UtcTime = m.UtcTime;

            // Routing uses the event's connection string, not this object's connID.
            if (!IAsynchHash.containsKey(connStr)) {
                return;
            }
            com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
            callback.GPIControlMsg(connStr, model);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }

    }

    // 扫描头扫描值信息处理方法
    @Override
    public void OutPutScanData(String connStr, byte[] btAryScanBuffer) {
        try {
            // The same byte array is passed on, with the same lookup by connection string.
            if (!IAsynchHash.containsKey(connStr)) {
                return;
            }
            com.milerio.Interface.IAsynchronousMessage callback = IAsynchHash.get(connStr);
            callback.OutPutScanData(connStr, btAryScanBuffer);
        }
        catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // 设备信息处理方法
    @Override
    public void DeviceInfo(Device_Model m) {
        try {
            // Each field is copied into this package's Device_Model before it is handed on.
            com.milerio.model.Device_Model model = new com.milerio.model.Device_Model();
            model._TerminalMAC = m._TerminalMAC;
            model._MAC = m._MAC;
            model._IP = m._IP;
            model._ServerPort = m._ServerPort;
            model._RemoteIP = m._RemoteIP;
            model._RemotePort = m._RemotePort;
            model._WorkingMode = m._WorkingMode;
            model._ConnectState = m._ConnectState;
            model._DeviceType = m._DeviceType;

            model._DHCP = m._DHCP;
            model._Mask = m._Mask;
            model._Gateway = m._Gateway;
            model._IPv6 = m._IPv6;
            model._IPv6Getway = m._IPv6Getway;
            model._CommType = m._CommType;
            model._Reboot = m._Reboot;


            // Looks for a search callback under this object's connID first, then under the
            // listener key that startSearchDevice uses.
            if (ISearchHash.containsKey(connID)) {
                com.milerio.Interface.ISearchDevice callback = ISearchHash.get(connID);
                callback.DeviceInfo(model);
            }
            else if (ISearchHash.containsKey(listenConnID)) {
                com.milerio.Interface.ISearchDevice callback = ISearchHash.get(listenConnID);
                callback.DeviceInfo(model);
            }
        } catch (Exception ex)
        {
            System.out.println(ex.toString());
        }

    }
    // 调试消息处理方法
    @Override
    public void DebugMsg(String msg) {
        try {
            // Same lookup order as DeviceInfo.
            if (ISearchHash.containsKey(connID)) {
                com.milerio.Interface.ISearchDevice callback = ISearchHash.get(connID);
                callback.DebugMsg(msg);
            }
            else if (ISearchHash.containsKey(listenConnID)) {
                com.milerio.Interface.ISearchDevice callback = ISearchHash.get(listenConnID);
                callback.DebugMsg(msg);
            }
        } catch (Exception ex)
        {
            System.out.println(ex.toString());
        }
    }

    // 计算天线Num值
    private Long getAntNum(List<Integer> antlist) {
        try {
            // Sums the EAntennaNo value of each listed antenna, and numbers outside 1 to 24 add
            // nothing. A null entry throws in the switch, and the method then returns -1.
            Long antNum = 0L;
            for (Integer i : antlist) {
                switch (i) {
                    case 1:
                        antNum += EAntennaNo._1.GetNum();
                        break;
                    case 2:
                        antNum += EAntennaNo._2.GetNum();
                        break;
                    case 3:
                        antNum += EAntennaNo._3.GetNum();
                        break;
                    case 4:
                        antNum += EAntennaNo._4.GetNum();
                        break;
                    case 5:
                        antNum += EAntennaNo._5.GetNum();
                        break;
                    case 6:
                        antNum += EAntennaNo._6.GetNum();
                        break;
                    case 7:
                        antNum += EAntennaNo._7.GetNum();
                        break;
                    case 8:
                        antNum += EAntennaNo._8.GetNum();
                        break;
                    case 9:
                        antNum += EAntennaNo._9.GetNum();
                        break;
                    case 10:
                        antNum += EAntennaNo._10.GetNum();
                        break;
                    case 11:
                        antNum += EAntennaNo._11.GetNum();
                        break;
                    case 12:
                        antNum += EAntennaNo._12.GetNum();
                        break;
                    case 13:
                        antNum += EAntennaNo._13.GetNum();
                        break;
                    case 14:
                        antNum += EAntennaNo._14.GetNum();
                        break;
                    case 15:
                        antNum += EAntennaNo._15.GetNum();
                        break;
                    case 16:
                        antNum += EAntennaNo._16.GetNum();
                        break;
                    case 17:
                        antNum += EAntennaNo._17.GetNum();
                        break;
                    case 18:
                        antNum += EAntennaNo._18.GetNum();
                        break;
                    case 19:
                        antNum += EAntennaNo._19.GetNum();
                        break;
                    case 20:
                        antNum += EAntennaNo._20.GetNum();
                        break;
                    case 21:
                        antNum += EAntennaNo._21.GetNum();
                        break;
                    case 22:
                        antNum += EAntennaNo._22.GetNum();
                        break;
                    case 23:
                        antNum += EAntennaNo._23.GetNum();
                        break;
                    case 24:
                        antNum += EAntennaNo._24.GetNum();
                        break;
                }
            }
            return antNum;
        } catch (Exception ex) {
            System.out.println("天线解析失败");
            return -1L;
        }
    }

    // 获取RF信息
    private ReaderRF_Model getRF() {
        ReaderRF_Model rf_model = new ReaderRF_Model();
        // Two queries: the hopping setting as mode|points, and the region code.
        String s_freq = RFID_Option.GetReaderWorkFrequency(connID);
        String s_regions = RFID_Option.GetReaderRF(connID);

        ReaderConfig.InitDIC_RF();
        String countryKey = "";
        String[] channel = s_freq.split("\\|");
        EWF_Mode rfMode = null;
        String[] checkedPointList = null;
        // Only a two-field reply is parsed, where a first field of 0 means Specified and anything
        // else Auto. With any other reply the point list stays null, the loop below throws, and
        // paramGet reports RT_SYSTEM_ERR.
        if (channel.length == 2) {
            if ("0".equals(channel[0])) {
                rfMode = EWF_Mode.Specified;
            } else {
                rfMode = EWF_Mode.Auto;
            }
            checkedPointList = channel[1].split(",");
        }
        rf_model.setRFHoppingMode(rfMode);

        // The region reply must be a plain integer code.
        rf_model.setReaderWorkFrequency(ERF_Range.GetEnum(Integer.valueOf(s_regions)));

        ReaderConfig.getDicRf();
        List<Integer> checkedPoint = new ArrayList<>();
        for (String s : checkedPointList) {
            checkedPoint.add(Integer.valueOf(s));
        }
        countryKey = Helper_String.trimEnd(countryKey, ',');
        rf_model.setReaderWorkPoint(checkedPoint);

        return rf_model;
    }

    // 获取操作天线参数字符串
    private String getAntNumParam() {
        // With no antenna chosen, the mask defaults to 1. Otherwise the EAntennaNo values of
        // antennas 1 to 8 are summed and sent in decimal. Higher numbers are left to
        // getAddAntParam, so a list holding only such antennas gives 0.
        if (this.readerAnt == null || this.readerAnt.getAntennaList().length == 0) return "1";
        //天线操作
        Integer antCmd = 0;
        for (int antNumIndex : readerAnt.getAntennaList()) {
            switch (antNumIndex) {
                case 1:
                    antCmd += EAntennaNo._1.GetNum();
                    break;
                case 2:
                    antCmd += EAntennaNo._2.GetNum();
                    break;
                case 3:
                    antCmd += EAntennaNo._3.GetNum();
                    break;
                case 4:
                    antCmd += EAntennaNo._4.GetNum();
                    break;
                case 5:
                    antCmd += EAntennaNo._5.GetNum();
                    break;
                case 6:
                    antCmd += EAntennaNo._6.GetNum();
                    break;
                case 7:
                    antCmd += EAntennaNo._7.GetNum();
                    break;
                case 8:
                    antCmd += EAntennaNo._8.GetNum();
                    break;
            }
        }
        return antCmd.toString();
    }

    // 获取扩展天线操作参数字符串
    private String getAddAntParam() {
        //天线操作
        Integer addAntCmd = 0;
        // With no antenna chosen, there is no extension entry.
        if (this.readerAnt == null || this.readerAnt.getAntennaList().length == 0) return "0000";

        for (Integer antNum : this.readerAnt.getAntennaList()) {
            switch (antNum) {
                case 9:
                    addAntCmd += EAntennaNo._9.GetNum();
                    break;
                case 10:
                    addAntCmd += EAntennaNo._10.GetNum();
                    break;
                case 11:
                    addAntCmd += EAntennaNo._11.GetNum();
                    break;
                case 12:
                    addAntCmd += EAntennaNo._12.GetNum();
                    break;
                case 13:
                    addAntCmd += EAntennaNo._13.GetNum();
                    break;
                case 14:
                    addAntCmd += EAntennaNo._14.GetNum();
                    break;
                case 15:
                    addAntCmd += EAntennaNo._15.GetNum();
                    break;
                case 16:
                    addAntCmd += EAntennaNo._16.GetNum();
                    break;
                case 17:
                    addAntCmd += EAntennaNo._17.GetNum();
                    break;
                case 18:
                    addAntCmd += EAntennaNo._18.GetNum();
                    break;
                case 19:
                    addAntCmd += EAntennaNo._19.GetNum();
                    break;
                case 20:
                    addAntCmd += EAntennaNo._20.GetNum();
                    break;
                case 21:
                    addAntCmd += EAntennaNo._21.GetNum();
                    break;
                case 22:
                    addAntCmd += EAntennaNo._22.GetNum();
                    break;
                case 23:
                    addAntCmd += EAntennaNo._23.GetNum();
                    break;
                case 24:
                    addAntCmd += EAntennaNo._24.GetNum();
                    break;
            }
        }
        // Only the part of the sum at or above 256 is kept: it is divided by 256 and written as
        // four lower-case hex digits. A sum of 512 gives 0002, and any sum under 256 gives 0000,
        // which callers treat as no entry.
        Integer highStr = (addAntCmd / 256);
        if (highStr != 0) {
            return Helper_String.PadLeft(Integer.toHexString(highStr), 4, '0');
        } else {
            return "0000";
        }
    }

    // 起始地址转换
    private String getHexStringByUInt16(short s16) {
        // Renders the value's bytes in the reverse of the order IntToBytes gives them.
        return Helper_String.ByteToString(getReverseU16(s16));
    }

    // 起始地址-（高低位反转）
    private byte[] getReverseU16(short s16) {
        return Helper_Protocol.Reverse(Helper_String.IntToBytes(s16));
    }
    // 32位数值转换（高低位反转）
    protected String getHexStringByUInt32(int s32) {
        return Helper_String.ByteToString(getReverseU32(s32));
    }
    // 32位数值（高低位反转）
    protected byte[] getReverseU32(int s32) {
        return Helper_Protocol.Reverse(Helper_String.IntToBytes(s32));
    }
    // 字节转字符
    private String getHexStringByByte(byte b) {
        return Helper_String.ByteToString(b);

    }

    // 获取返回值枚举
    private EReaderResult getTranferHandle(String cmd_result) {
        // Classifies by prefix only, so any reply starting with 0 is OK, 0|... included. -2 is a
        // timeout, -3 an invalid parameter, and everything else, -1 included, a failure.
        EReaderResult rt_result = EReaderResult.RT_OK;
        if (cmd_result.startsWith("0")) //0	操作成功
        {
            rt_result = EReaderResult.RT_OK;
        } else if (cmd_result.startsWith("-2")) //-2	超时
        {
            rt_result = EReaderResult.RT_TIMEOUT_ERR;
        } else if (cmd_result.startsWith("-3")) //-3	参数错误或者参数不支持
        {
            rt_result = EReaderResult.RT_INVALID_PARA_ERR;
        } else {
            rt_result = EReaderResult.RT_FAILED_ERR;
        }

        return rt_result;
    }

    // 标签结构复制
    private static void tagCopy(Tag_Model tag, com.melvanix.Models.Tag_Model sdkTag) {
        // Copies field by field from the com.melvanix model into the com.milerio model handed to
        // callers, so a field added to both models must be added here too.
        tag._ReaderName = sdkTag._ReaderName;
        tag._ReaderSN = sdkTag._ReaderSN;
        tag._PC = sdkTag._PC;
        tag._EPC = sdkTag._EPC;
        tag._TagType = sdkTag._TagType;
        tag._ANT_NUM = sdkTag._ANT_NUM;
        tag._ANT1_COUNT = sdkTag._ANT1_COUNT;
        tag._ANT2_COUNT = sdkTag._ANT2_COUNT;
        tag._ANT3_COUNT = sdkTag._ANT3_COUNT;
        tag._ANT4_COUNT = sdkTag._ANT4_COUNT;
        tag._ANT5_COUNT = sdkTag._ANT5_COUNT;
        tag._ANT6_COUNT = sdkTag._ANT6_COUNT;
        tag._ANT7_COUNT = sdkTag._ANT7_COUNT;
        tag._ANT8_COUNT = sdkTag._ANT8_COUNT;
        tag._ANT9_COUNT = sdkTag._ANT9_COUNT;
        tag._ANT10_COUNT = sdkTag._ANT10_COUNT;
        tag._ANT11_COUNT = sdkTag._ANT11_COUNT;
        tag._ANT12_COUNT = sdkTag._ANT12_COUNT;
        tag._ANT13_COUNT = sdkTag._ANT13_COUNT;
        tag._ANT14_COUNT = sdkTag._ANT14_COUNT;
        tag._ANT15_COUNT = sdkTag._ANT15_COUNT;
        tag._ANT16_COUNT = sdkTag._ANT16_COUNT;
        tag._ANT17_COUNT = sdkTag._ANT17_COUNT;
        tag._ANT18_COUNT = sdkTag._ANT18_COUNT;
        tag._ANT19_COUNT = sdkTag._ANT19_COUNT;
        tag._ANT20_COUNT = sdkTag._ANT20_COUNT;
        tag._ANT21_COUNT = sdkTag._ANT21_COUNT;
        tag._ANT22_COUNT = sdkTag._ANT22_COUNT;
        tag._ANT23_COUNT = sdkTag._ANT23_COUNT;
        tag._ANT24_COUNT = sdkTag._ANT24_COUNT;
        tag._TotalCount = sdkTag._TotalCount;

        tag._RSSI = sdkTag._RSSI;
        tag._RSSI_dB = sdkTag._RSSI_dB;
        tag._Result = sdkTag._Result;
        tag._TID = sdkTag._TID;
        tag._UserData = sdkTag._UserData;
        tag._TagetData = sdkTag._TagetData;
        tag._IsContinue = sdkTag._IsContinue;
        tag._SerialNo = sdkTag._SerialNo;
        tag._Bag = sdkTag._Bag;
        tag._UTC = sdkTag._UTC;
        tag._Frequency = sdkTag._Frequency;
        tag._Phase = sdkTag._Phase;
        tag._ReadTime = sdkTag._ReadTime;
        tag._EpcData = sdkTag._EpcData;
        tag._EMSensorData = sdkTag._EMSensorData;
        tag._RFSensorData = sdkTag._RFSensorData;
        tag._RFRSSIData = sdkTag._RFRSSIData;
        tag._RFTemperatureData = sdkTag._RFTemperatureData;
        tag._RFCaliberateTemperatureData = sdkTag._RFCaliberateTemperatureData;
        tag._CABSensorData = sdkTag._CABSensorData;
        tag._G2V2Challenge = sdkTag._G2V2Challenge;
        tag._G2V2Data = sdkTag._G2V2Data;
        tag._LTU32SensorData = sdkTag._LTU32SensorData;
        tag._NXPBrandIdentify = sdkTag._NXPBrandIdentify;
        tag._EASFlag = sdkTag._EASFlag;
        tag._CustomNumber = sdkTag._CustomNumber;
    }

    // 解析过滤标签
    private String getFilterParam(TagFilter_Model matchTagFilter) {
        // Same entry layout as the filter in writeTag, with the start written in hex for every
        // bank. An empty result means no filter.
        String filterStr = "";
        // A null filter, or one on the Reserved or EpcData bank, yields an empty string, so
        // callers send no filter entry.
        if (matchTagFilter != null) {
            switch (matchTagFilter.getBank()) {
                case Reserved:
                    filterStr += "";
                    break;
                case EPC:
                    filterStr += "1,";
                    filterStr += Helper_String.PadLeft("1", 2, '0');
                    filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                    filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                    filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                    filterStr += "&";
                    break;
                case TID:
                    filterStr += "1,";
                    filterStr += Helper_String.PadLeft("2", 2, '0');
                    filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                    filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                    filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                    filterStr += "&";
                    break;
                case UserData:
                    filterStr += "1,";
                    filterStr += Helper_String.PadLeft("3", 2, '0');
                    filterStr += Helper_String.PadLeft(Integer.toHexString(matchTagFilter.getTagStart()), 4, '0');
                    filterStr += Helper_String.ByteToString((byte) (matchTagFilter.getData().length() * 4));
                    filterStr += Helper_String.isNullOrEmpty(matchTagFilter.getData()) ? "" : matchTagFilter.getData();
                    filterStr += "&";
                    break;
                case EpcData:
                    filterStr += "";
                    break;
            }
        }
        return filterStr;
    }

    // 盘点参数设置
    private EReaderResult getInventoryParam(ReaderString_Model inventoryParam) {
        try {
            // Builds antenna mask|1|, followed by '&' joined entries for filters, extra read
            // areas, password, high antennas and special flags, trimmed at the end. With nothing
            // stored and no antennas chosen, the result is 1|1.
            String param = "";
            param += getAntNumParam();
            param += "|";
            param += "1|";

            String filterStr = "";
            Integer i = 0;

            // More than three filters returns RT_NOT_FILTER_ERR before anything is built. The
            // filters take the entry ids 1, 13 and 14 in the map's iteration order.
            if (tagFilterList != null && tagFilterList.size() > 3) {
                return EReaderResult.RT_NOT_FILTER_ERR;
            }
            for (TagFilter_Model myTagFilter : tagFilterList.values()) {
                i++;
                switch (i) {
                    case 1:
                        filterStr += "1,";
                        break;
                    case 2:
                        filterStr += "13,";
                        break;
                    case 3:
                        filterStr += "14,";
                        break;
                }
                // The bank code is one byte. paramSet rejects EpcData and Reserved filters before
                // they reach here.
                switch (myTagFilter.getBank()) {
                    case EPC:
                        filterStr += Helper_String.ByteToString((byte) 1);
                        break;
                    case TID:
                        filterStr += Helper_String.ByteToString((byte) 2);
                        break;
                    case UserData:
                        filterStr += Helper_String.ByteToString((byte) 3);
                        break;
                }
                // Unlike writeTag, the start goes through getHexStringByUInt16, so its text must
                // parse as a short, at most 32767.
                filterStr += getHexStringByUInt16(Short.valueOf(myTagFilter.getTagStart().toString()));
                filterStr += Helper_String.ByteToString((byte) (myTagFilter.getData().length() * 4));
                filterStr += myTagFilter.getData().trim();
                filterStr += "&";
            }

            param += filterStr;
            String s_readArea = "";
            String s_pwd = "";
            // TID writes its start as a single byte, and the other banks write theirs as a
            // reversed 16-bit value. Every length is one byte parsed from text, so a length over
            // 127 throws and the method returns RT_FAILED_ERR.
            for (ReadExtendedArea_Model read : readExtendedAreaList.values()) {
                // Of the areas that carry a password, the last one in iteration order supplies the
                // single password entry with id 5.
                if (Helper_String.isNullOrEmpty(read.getPassWord()) == false) {
                    s_pwd = read.getPassWord();
                }
                switch (read.getBank()) {
                    case TID:
                        s_readArea += "2,";
                        s_readArea += Helper_String.ByteToString((byte) read.getReadStart().intValue());
                        //len
                        s_readArea += getHexStringByByte(Byte.valueOf(read.getReadLen().toString()));
                        s_readArea += "&";
                        break;
                    case UserData://User area
                        s_readArea += "3,";
                        s_readArea += getHexStringByUInt16(Short.valueOf(read.getReadStart().toString()));
                        //len
                        s_readArea += getHexStringByByte(Byte.valueOf(read.getReadLen().toString()));
                        s_readArea += "&";
                        break;
                    case EpcData:
                        s_readArea += "9,";
                        s_readArea += getHexStringByUInt16(Short.valueOf(read.getReadStart().toString()));//读取开始地址
                        s_readArea += getHexStringByByte(Byte.valueOf(read.getReadLen().toString()));//长度
                        s_readArea += "&";
                        break;
                    case Reserved:
                        s_readArea += "4,";
                        s_readArea += getHexStringByUInt16(Short.valueOf(read.getReadStart().toString()));//读取开始地址
                        s_readArea += getHexStringByByte(Byte.valueOf(read.getReadLen().toString()));//长度
                        s_readArea += "&";
                        break;
                }
            }
            param += s_readArea;
            if (Helper_String.isNullOrEmpty(s_pwd) == false) {
                //PassWord Area
                param += "5," + s_pwd.trim() + "&";
            }

            //天线操作
            String readAnt = getAddAntParam();

            // High antennas use entry id 10 in inventory parameters.
            String antID = "10";
            if (!readAnt.equals("0000")) {
                param += antID + "," + readAnt + "&";
            }

            String feature = "";
            // Each selected special feature adds one fixed entry; duplicates are impossible
            // because the flags are held in a set.
            for (EReadSpecial sp : readSpecialHashSet) {
                switch (sp) {
                    case NXP_BrandID:
                        feature += "17,01&";
                        break;
                    case NXP_EAS_Alarm:
                        feature += "18,01&";
                        break;
                }
            }
            param += feature;
            param = Helper_String.trimEnd(param, '&');
            param = Helper_String.trimEnd(param, '|');
            inventoryParam.setData(param);
            return EReaderResult.RT_OK;
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return EReaderResult.RT_FAILED_ERR;
        }
    }

    /**
     * 错误代码详细说明
     *
     * @param eResult 错误代码
     * @return String 错误代码详细说明
     */
    public static String getDetailError(EReaderResult eResult) {
        // Looks up a text by key in ReaderLanguage, so the result follows the language last set
        // with setLanguage.
        String detail = "";
        switch (eResult) {
            case RT_OK:
                detail = ReaderLanguage.getString("OK");
                break;
            case RT_FAILED_ERR:
                detail = ReaderLanguage.getString("Fail");
                break;
            case RT_SYSTEM_ERR:
                detail = ReaderLanguage.getString("SystemErr");
                break;
            case RT_NOT_SUPPORTED_ERR:
                detail = ReaderLanguage.getString("NotSupport");
                break;
            case RT_INVALID_PARA_ERR:
                detail = ReaderLanguage.getString("InvalidParam");
                break;
            case RT_TIMEOUT_ERR:
                detail = ReaderLanguage.getString("ReaderTimeOut");
                break;
            case RT_NOT_CONNECT_ERR:
                detail = ReaderLanguage.getString("NotConnect");
                break;
            case RT_NOT_FILTER_ERR:
                detail = ReaderLanguage.getString("FilterErr");
                break;
            case RT_AREA_LOCKED_ERR:
                detail = ReaderLanguage.getString("AreaLockedErr");
                break;
            case RT_NOT_CONNECT_INFINITY_ERR:
                detail = ReaderLanguage.getString("NotConnectInfinityErr");
                break;
            default:
                detail = ReaderLanguage.getString("NoCorrespondErrorCode");
                break;
        }
        return detail;
    }


    /**
     * 设置语言
     */
    public static void setLanguage(ELanguage language) {
        // Static, so it changes the language for every Reader in the process.
        ReaderLanguage.language = language;
    }
}
