package com.milerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvanix.MainClassNew;
import com.melvanix.ReaderConfig;
import com.milerio.Interface.IAsynchronousMessage;
import com.milerio.enumeration.*;
import com.milerio.model.*;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInReader;

/** com.milerio.Reader against the stand-in reader (M1-M13, P4). */
public class ReaderTest {
    /**
     * Static and shared: created once in Start, so per-test state is reset in Connect.
     */
    static StandInReader device;
    static String address;
    /**
     * JUnit builds a new instance per test, so each test gets its own Reader and Callback.
     */
    Reader reader = new Reader();
    Callback cb = new Callback();

    /**
     * Also used by ReaderLinksTest. Copy-on-write lists let reader threads add entries while the
     * test thread sizes and reads them.
     */
    static class Callback implements IAsynchronousMessage {
        final List<Tag_Model> tags = new CopyOnWriteArrayList<Tag_Model>();
        final List<String> over = new CopyOnWriteArrayList<String>();
        final StringBuilder sent = new StringBuilder();
        public void OutPutTags(Tag_Model model) { tags.add(model); }
        public void OutPutTagsOver(String connID) { over.add(connID); }
        /**
         * Keeps only Send: messages and strips everything but hex digits. It skips 10 hex digits
         * (5 bytes) at the front and 4 (2 bytes) at the end, appending each remaining byte as a
         * char and a newline per frame. For example, 20 hex digits give i = 10, 12, 14, 16, so
         * four chars. The method is synchronized to guard the shared builder.
         */
        public synchronized void WriteDebugMsg(String connID, String msg) {
            if (!msg.startsWith("Send:")) return;
            String hex = msg.substring(5).replaceAll("[^0-9A-Fa-f]", "");
            for (int i = 10; i + 4 <= hex.length(); i += 2) sent.append((char) Integer.parseInt(hex.substring(i, i + 2), 16));
            sent.append('\n');
        }
        public void WriteLog(String connID, String msg) { }
        public void PortConnecting(String connID) { }
        public void PortClosing(String connID) { }
        public void GPIControlMsg(String connID, GPI_Model gpiModel) { }
        public void OutPutScanData(String connID, byte[] data) { }
    }

    @BeforeClass
    public static void Start() throws Exception {
        device = new StandInReader();
        address = "127.0.0.1:" + device.Listen(0);
    }

    @AfterClass
    public static void Stop() {
        device.Close();
    }

    @Before
    public void Connect() {
        // Resetting the tag table undoes kills and writes from tests such as WriteLockDestroy. The
        // factory restore returns 0 on success and clears parameters set by earlier tests.
        device.tags.Reset();
        assertTrue(reader.initReader("TCP:" + address));
        assertEquals(0, new ReaderConfig().SetReaderRestoreFactory(address));
    }

    @After
    public void Close() {
        reader.closeConnect();
    }

    /**
     * Distinct EPCs in first-seen order, since inventories report the same tag many times.
     */
    static List<String> Epcs(List<Tag_Model> tags) {
        List<String> epcs = new ArrayList<String>();
        for (Tag_Model t : tags) {
            if (!epcs.contains(t._EPC)) epcs.add(t._EPC);
        }
        return epcs;
    }

    /**
     * Polls every 20 ms up to 250 times, about 5 s, and returns without failing; callers assert
     * the size themselves.
     */
    static void Wait(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 250 && list.size() < size; i++) Thread.sleep(20);
    }

    @Test
    public void ConnectModesAndErrors() throws Exception {
        // Drops the link opened in Connect so the not-connected codes can be checked.
        reader.closeConnect();
        assertEquals(EReaderResult.RT_NOT_CONNECT_ERR, reader.paramGet(EReaderEnum.RO_ReaderTemperature, new ReaderString_Model()));
        assertEquals(EReaderResult.RT_NOT_CONNECT_ERR, reader.paramSet(EReaderEnum.RW_ReaderCustomCode, new ReaderString_Model()));
        // A refused port and the UDP: prefix both return false rather than throwing.
        assertFalse(reader.initReader("TCP:127.0.0.1:1"));
        assertFalse(reader.initReader("UDP:" + address));
        // Connecting with a callback routes inventory tags to cb, and on such a connection the
        // timed read is reported as not supported.
        assertTrue(reader.initReader("TCP:" + address, cb));
        assertEquals(EReaderResult.RT_OK, reader.inventory());
        Wait(cb.tags, 5);
        assertEquals(EReaderResult.RT_OK, reader.stop());
        assertEquals(5, Epcs(cb.tags).size());
        assertEquals(EReaderResult.RT_NOT_SUPPORTED_ERR, reader.read(100, new ArrayList<Tag_Model>()));
        // wrong model type, bad network address
        assertEquals(EReaderResult.RT_SYSTEM_ERR, reader.paramGet(EReaderEnum.RO_ReaderInformation, new ReaderString_Model()));
        ReaderNetWork_Model net = new ReaderNetWork_Model();
        net.setDhcpSwitch(false);
        // Octet 300 is out of range, so paramSet rejects the network model as an invalid
        // parameter.
        net.setIpv4Address("10.0.0.300");
        net.setIpv4Mask("255.0.0.0");
        net.setIpv4GateWay("10.0.0.1");
        assertEquals(EReaderResult.RT_INVALID_PARA_ERR, reader.paramSet(EReaderEnum.RW_ReaderNetwork, net));
        assertEquals(EReaderResult.RT_NOT_SUPPORTED_ERR, reader.paramGet(EReaderEnum.WO_SetGPOState, new ReaderGPOState_Model()));
    }

    @Test
    public void ReadOnlyParams() {
        ReaderInfo_Model info = new ReaderInfo_Model();
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RO_ReaderInformation, info));
        assertEquals("1.0.0", info.getSoftVersion());
        assertEquals(Integer.valueOf(33), info.getMaxPower());
        assertEquals(Integer.valueOf(8), info.getAntCount());
        assertEquals(Arrays.asList(ERF_Range.GB_920_925MHz, ERF_Range.GB_840_845MHz, ERF_Range.GB_840_845_920_925MHz,
                ERF_Range.FCC_902_928MHz), info.getRFList());
        assertEquals(Arrays.asList(0, 1, 2), info.getProtocolList());
        AntennaStandingWave_Model swr = new AntennaStandingWave_Model();
        // The antenna is chosen in the model before the get, and the result is filled into that
        // same model.
        swr.setAntNum(EAntennaNo._3);
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RO_ReaderAntennaStandingWaveRatio, swr));
        assertEquals(Integer.valueOf(300), swr.getForwardPower());
        assertTrue(swr.getStandingWaveRatio().endsWith(":1"));
        ReaderString_Model temp = new ReaderString_Model();
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RO_ReaderTemperature, temp));
        // parseInt throws on non-numeric text and fails the test, so this checks the temperature
        // is an integer string.
        Integer.parseInt(temp.getData());
        device.RaiseGpi(1, 1);
        ReaderGPIState_Model gpi = new ReaderGPIState_Model();
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RO_ReaderGPIState, gpi));
        assertEquals(4, gpi.getDicState().size());
        assertEquals(EGPIState.High, gpi.getDicState().get(EGPI.GPI2));
        device.RaiseGpi(1, 0);
        ReaderGPOState_Model gpo = new ReaderGPOState_Model();
        // Only the set is checked; key 1 with value 1 in the state map.
        gpo.getDicState().put(1, 1);
        assertEquals(EReaderResult.RT_OK, reader.paramSet(EReaderEnum.WO_SetGPOState, gpo));
    }

    /** paramSet(data) then paramGet(fresh), both RT_OK. */
    private void SetGet(EReaderEnum e, Object data, Object fresh) {
        // Each message names the parameter so a failure shows which round trip broke.
        assertEquals(e + " set", EReaderResult.RT_OK, reader.paramSet(e, data));
        assertEquals(e + " get", EReaderResult.RT_OK, reader.paramGet(e, fresh));
    }

    @Test
    public void ReaderParams() {
        ReaderSerial_Model serial = new ReaderSerial_Model(), serial2 = new ReaderSerial_Model();
        // serial is reused below for RS-485, where the address round-trips as well.
        serial.setBaudrate(EBaudrate._57600);
        SetGet(EReaderEnum.RW_ReaderSerialPortParam, serial, serial2);
        assertEquals(EBaudrate._57600, serial2.getBaudrate());
        serial.setAddress(5);
        serial.setBaudrate(EBaudrate._38400);
        SetGet(EReaderEnum.RW_Reader485Param, serial, serial2);
        assertEquals(Integer.valueOf(5), serial2.getAddress());
        assertEquals(EBaudrate._38400, serial2.getBaudrate());

        ReaderNetWork_Model net = new ReaderNetWork_Model(), net2 = new ReaderNetWork_Model();
        net.setDhcpSwitch(false);
        net.setIpv4Address("10.0.0.7");
        net.setIpv4Mask("255.255.255.0");
        net.setIpv4GateWay("10.0.0.1");
        // The combined getter joins address, mask and gateway with | ahead of the IPv6 fields.
        SetGet(EReaderEnum.RW_ReaderNetwork, net, net2);
        assertFalse(net2.isDhcpSwitch());
        assertEquals("10.0.0.7|255.255.255.0|10.0.0.1|96,0&97,fe80::1&98,64&99,fe80::2&100,fe80::2", net2.getReaderNetWorkParam());   // IPv6 kept

        ReaderTime_Model time = new ReaderTime_Model(), time2 = new ReaderTime_Model();
        time.setUTC(new Date(1700000000123L));
        time.setNTP_Switch(true);
        time.setIP("10.0.0.9");
        SetGet(EReaderEnum.RW_ReaderTime, time, time2);
        // The 5000 ms delta allows for time passing between set and get.
        assertEquals(1700000000123L, time2.getUTC().getTime(), 5000);
        assertTrue(time2.getNTP_Switch());
        assertEquals("10.0.0.9", time2.getIP());

        ReaderWorkMode_Model mode = new ReaderWorkMode_Model(), mode2 = new ReaderWorkMode_Model();
        mode.setWorkMode(EWorkMode.Client);
        mode.setIp("10.0.0.3");
        mode.setPort(7000);
        SetGet(EReaderEnum.RW_ReaderWorkMode, mode, mode2);
        assertEquals(EWorkMode.Client, mode2.getWorkMode());
        assertEquals("10.0.0.3", mode2.getIp());
        assertEquals(Integer.valueOf(7000), mode2.getPort());

        ReaderBoolean_Model flag = new ReaderBoolean_Model(), flag2 = new ReaderBoolean_Model();
        flag.setFlag(true);
        SetGet(EReaderEnum.RW_ReaderBreakPointUpload, flag, flag2);
        assertTrue(flag2.getFlag());

        ReaderBuzzer_Model buzzer = new ReaderBuzzer_Model(), buzzer2 = new ReaderBuzzer_Model();
        buzzer.setBuzzerControl(EBuzzerControl.PCControl);
        buzzer.setBuzzerSwitch(true);
        buzzer.setBuzzerType(EBuzzerType.Always);
        SetGet(EReaderEnum.RW_ReaderBuzzerSwitch, buzzer, buzzer2);
        assertEquals(EBuzzerControl.PCControl, buzzer2.getBuzzerControl());

        ReaderLED_Model led = new ReaderLED_Model(), led2 = new ReaderLED_Model();
        led.setLEDSwitch(true);
        led.setLEDTime(45);
        SetGet(EReaderEnum.RW_ReaderStateLED, led, led2);
        assertTrue(led2.getLEDSwitch());
        assertEquals(Integer.valueOf(45), led2.getLEDTime());

        ReaderDataOutPut_Model out = new ReaderDataOutPut_Model(), out2 = new ReaderDataOutPut_Model();
        // The filter's data is empty, yet bank, start and length still come back on read-back.
        out.setOutPutSwitch(EOutPutSwitch.Open);
        out.setOutPutFormat(EOutPutFormat.Ascii);
        out.setStartData("02");
        out.setEndData("0D0A");
        out.setTagFilter(new TagFilter_Model(EReadBank.EPC, 32, 16, ""));
        SetGet(EReaderEnum.RW_ReaderDataOutPutFormat, out, out2);
        assertEquals(EOutPutSwitch.Open, out2.getOutPutSwitch());
        assertEquals("02", out2.getStartData());
        assertEquals("0D0A", out2.getEndData());
        assertEquals(EReadBank.EPC, out2.getTagFilter().getBank());
        assertEquals(Integer.valueOf(32), out2.getTagFilter().getTagStart());
        assertEquals(Integer.valueOf(16), out2.getTagFilter().getTagLen());

        ReaderString_Model code = new ReaderString_Model(), code2 = new ReaderString_Model();
        code.setData("ABCD");
        SetGet(EReaderEnum.RW_ReaderCustomCode, code, code2);
        assertEquals("ABCD", code2.getData());

        ReaderGPIParam_Model gpi = new ReaderGPIParam_Model(), gpi2 = new ReaderGPIParam_Model();
        gpi.setGPINum(EGPI.GPI3);
        gpi.setTriggerStart(ETriggerStart.RisingEdge);
        gpi.setCustomTriggerCode("");
        gpi.setTriggeerStop(ETriggerStop.Delay);
        gpi.setDelayTime(3);
        gpi.setIsUpload(EGPIUpload.Upload);
        // gpi2 names GPI3 before the get so the read-back is for the input just configured.
        gpi2.setGPINum(EGPI.GPI3);
        SetGet(EReaderEnum.RW_ReaderGPIParam, gpi, gpi2);
        assertEquals(ETriggerStart.RisingEdge, gpi2.getTriggerStart());
        assertEquals(ETriggerStop.Delay, gpi2.getTriggeerStop());
    }

    @Test
    public void RfidParams() {
        List<ReaderAntPower_Model> powers = new ArrayList<ReaderAntPower_Model>(), powers2 = new ArrayList<ReaderAntPower_Model>();
        // Antennas 1 to 3 get powers 19, 20 and 21. Antenna 2 is disabled because i != 2 is false
        // there.
        for (int i = 1; i <= 3; i++) {
            ReaderAntPower_Model p = new ReaderAntPower_Model();
            p.setAntennaNo(EAntennaNo.GetEnum(i));
            p.setPower(18 + i);
            p.setEnable(i != 2);
            powers.add(p);
        }
        SetGet(EReaderEnum.RW_RFIDAntPower, powers, powers2);
        // The get returns all eight antennas, not just the three set. Index 1 is antenna 2, with
        // power 18 + 2 = 20 and disabled.
        assertEquals(8, powers2.size());
        assertEquals(EAntennaNo._2, powers2.get(1).getAntennaNo());
        assertEquals(Integer.valueOf(20), powers2.get(1).getPower());
        assertFalse(powers2.get(1).getEnable());
        assertTrue(powers2.get(2).getEnable());

        ReaderRF_Model rf = new ReaderRF_Model(), rf2 = new ReaderRF_Model();
        rf.setReaderWorkFrequency(ERF_Range.FCC_902_928MHz);
        rf.setRFHoppingMode(EWF_Mode.Specified);
        rf.setReaderWorkPoint(Arrays.asList(1, 2, 3));
        SetGet(EReaderEnum.RW_RFIDRF, rf, rf2);
        assertEquals(ERF_Range.FCC_902_928MHz, rf2.getReaderWorkFrequency());
        assertEquals(EWF_Mode.Specified, rf2.getRFHoppingMode());
        assertEquals(Arrays.asList(1, 2, 3), rf2.getReaderWorkPoint());
        // In Auto mode the get returns 50 work points, not the three sent.
        rf.setRFHoppingMode(EWF_Mode.Auto);
        SetGet(EReaderEnum.RW_RFIDRF, rf, rf2);
        assertEquals(EWF_Mode.Auto, rf2.getRFHoppingMode());
        assertEquals(50, rf2.getReaderWorkPoint().size());

        EpcBaseBand_Model band = new EpcBaseBand_Model(), band2 = new EpcBaseBand_Model();
        band.seteBasebandRate(EBasebandRate.Miller4_250KHz);
        band.setqValue(5);
        band.setSession(2);
        band.setSearchType(ESearchType.DualTarget);
        SetGet(EReaderEnum.RW_RFIDEpcBaseBandParam, band, band2);
        assertEquals(EBasebandRate.Miller4_250KHz, band2.geteBasebandRate());
        assertEquals(Integer.valueOf(5), band2.getqValue());
        assertEquals(ESearchType.DualTarget, band2.getSearchType());

        EPCExtendedParam_Model ext = new EPCExtendedParam_Model(), ext2 = new EPCExtendedParam_Model();
        ext.TagExtendParam.setNXP_Fast_ID(true);
        ext.TagExtendParam.setIMJ_Tag_Focus(true);
        ext.TagExtendParam.setIMJ_Fast_Id(false);
        ext.DQNExtendParam.setMaxQ(15);
        ext.DQNExtendParam.setMinQ(0);
        ext.DQNExtendParam.setTmult(4);
        ext.DQNExtendParam.setAutoQ(true);
        ext.DQNExtendParam.setForceQ(false);
        ext.ASTExtendParam.setAntSwitchMode(EASTSwitchMode.ByNoTag);
        ext.ASTExtendParam.setRetry(3);
        ext.ASTExtendParam.setResidenceTime(1000);
        ext.ASTExtendParam2.setWaitingTime(5);
        ext.ASTExtendParam2.setAntStep(2);
        ext.ASTExtendParam2.setAntThreshold(7);
        ext.LBTExtendParam.setWorkMode(ELBTWorkMode.Open);
        ext.LBTExtendParam.setMaxRSSI(60);
        // Only some fields of the five sub-models are read back; the rest only have to be accepted
        // by the set.
        SetGet(EReaderEnum.RW_RFIDEpcBaseExpandBandParam, ext, ext2);
        assertTrue(ext2.TagExtendParam.getNXP_Fast_ID() && ext2.TagExtendParam.getIMJ_Tag_Focus());
        assertEquals(EASTSwitchMode.ByNoTag, ext2.ASTExtendParam.getAntSwitchMode());
        assertEquals(Integer.valueOf(1000), ext2.ASTExtendParam.getResidenceTime());
        assertEquals(Integer.valueOf(7), ext2.ASTExtendParam2.getAntThreshold());
        assertEquals(Integer.valueOf(60), ext2.LBTExtendParam.getMaxRSSI());

        ReaderTagUpdate_Model upd = new ReaderTagUpdate_Model(), upd2 = new ReaderTagUpdate_Model();
        upd.setRepeatTimeFilter(10);
        upd.setRssiFilter(20);
        // A negative dBm threshold round-trips, so signed values are carried.
        upd.setdBmFilter(-70);
        SetGet(EReaderEnum.RW_RFIDTagUpdateParam, upd, upd2);
        assertEquals(Integer.valueOf(-70), upd2.getdBmFilter());

        ReaderAutoSleep_Model sleep = new ReaderAutoSleep_Model(), sleep2 = new ReaderAutoSleep_Model();
        sleep.setAutoIdleSwitch(true);
        sleep.setTime(60);
        SetGet(EReaderEnum.RW_RFIDAutoIdleParam, sleep, sleep2);
        assertTrue(sleep2.getAutoIdleSwitch());
        assertEquals(Integer.valueOf(60), sleep2.getTime());
    }

    @Test
    public void LocalInventorySettings() {
        // Both start from empty arrays; the get fills ants2 with the two antennas set.
        ReaderWorkingAntSet_Model ants = new ReaderWorkingAntSet_Model(new Integer[] {}), ants2 = new ReaderWorkingAntSet_Model(new Integer[] {});
        ants.setAntennaList(new Integer[] {1, 2});
        SetGet(EReaderEnum.WO_RFIDWorkingAnt, ants, ants2);
        assertEquals(2, ants2.getAntennaList().length);
        ReadExtendedArea_Model area = new ReadExtendedArea_Model();
        area.setBank(EReadBank.TID);
        area.setReadStart(0);
        area.setReadLen(6);
        List<ReadExtendedArea_Model> areas = new ArrayList<ReadExtendedArea_Model>(), areas2 = new ArrayList<ReadExtendedArea_Model>();
        areas.add(area);
        SetGet(EReaderEnum.WO_MelvaNixExtended, areas, areas2);
        assertEquals(areas, areas2);
        List<EReadSpecial> sp = new ArrayList<EReadSpecial>(Arrays.asList(EReadSpecial.NXP_BrandID)), sp2 = new ArrayList<EReadSpecial>();
        SetGet(EReaderEnum.WO_MelvaNixSpecial, sp, sp2);
        assertEquals(sp, sp2);
        List<TagFilter_Model> tf = new ArrayList<TagFilter_Model>(), tf2 = new ArrayList<TagFilter_Model>();
        tf.add(new TagFilter_Model(EReadBank.EPC, 32, 16, "3030"));
        SetGet(EReaderEnum.WO_MelvaNixTagFilter, tf, tf2);
        assertEquals(tf, tf2);
        // The same list plus a Reserved-bank filter is rejected as a whole.
        tf.add(new TagFilter_Model(EReadBank.Reserved, 0, 0, ""));
        assertEquals(EReaderResult.RT_INVALID_PARA_ERR, reader.paramSet(EReaderEnum.WO_MelvaNixTagFilter, tf));
    }

    @Test
    public void InventoryReadAndFilters() throws Exception {
        // Connect gave no callback, so inventory results collect in getTagData.
        assertEquals(EReaderResult.RT_OK, reader.inventory());
        Thread.sleep(400);
        assertEquals(EReaderResult.RT_OK, reader.stop());
        assertEquals(5, Epcs(reader.getTagData()).size());

        List<Tag_Model> tags = new ArrayList<Tag_Model>();
        // The timed read returns its tags in the list passed in.
        assertEquals(EReaderResult.RT_OK, reader.read(400, tags));
        assertEquals(5, Epcs(tags).size());

        // three filters, each at a nonzero start: only the first tag matches all of them
        List<TagFilter_Model> tf = Arrays.asList(new TagFilter_Model(EReadBank.EPC, 32, 16, "3030"),
                new TagFilter_Model(EReadBank.TID, 16, 16, "1105"), new TagFilter_Model(EReadBank.UserData, 16, 16, "1111"));
        assertEquals(EReaderResult.RT_OK, reader.paramSet(EReaderEnum.WO_MelvaNixTagFilter, new ArrayList<TagFilter_Model>(tf)));
        ReadExtendedArea_Model area = new ReadExtendedArea_Model();
        area.setBank(EReadBank.TID);
        area.setReadStart(0);
        // Six units from TID start 0; the asserted TID has 24 hex digits, four per unit.
        area.setReadLen(6);
        assertEquals(EReaderResult.RT_OK, reader.paramSet(EReaderEnum.WO_MelvaNixExtended, new ArrayList<ReadExtendedArea_Model>(Arrays.asList(area))));
        // The filters and extended area stay in force for this read, so only the matching tag
        // comes back, with its TID filled.
        assertEquals(EReaderResult.RT_OK, reader.read(400, tags));
        assertEquals(Arrays.asList("3030303030303335"), Epcs(tags));
        assertEquals("E2801105200074A2B1C0D9E8", tags.get(0)._TID);

        Callback other = new Callback();
        // A callback given to inventory receives this run's tags even though Connect gave none,
        // and it also captures the sent frames.
        assertEquals(EReaderResult.RT_OK, reader.inventory(other));
        Wait(other.tags, 1);
        assertEquals(EReaderResult.RT_OK, reader.stop());
        assertEquals("3030303030303335", other.tags.get(0)._EPC);
        // (?s) lets .* span the newlines WriteDebugMsg puts between frames. The pattern checks
        // that the inventory command sent carries the filter and extended-area entries after
        // GetEPC. The sent text is the failure message.
        assertTrue(other.sent.toString(), other.sent.toString().matches("(?s).*GetEPC\\|1\\|1\\|1,0.*&13,0.*&14,0.*&2,0006.*"));
    }

    @Test
    public void WriteLockDestroy() {
        // TID filter from bit 16 ("1105") picks the first tag, user-data filter from bit 16 the same
        TagFilter_Model tid = new TagFilter_Model(EReadBank.TID, 16, 16, "1105");
        // Writes ABCD at start 0 of user memory on the tag the TID filter picks; null passes no
        // access password.
        assertEquals(EReaderResult.RT_OK, reader.writeTag(new TagFilter_Model(EReadBank.UserData, 0, 0, "ABCD"), tid, null));
        TagFilter_Model user = new TagFilter_Model(EReadBank.UserData, 16, 16, "1111");
        // After the first write, user memory begins ABCD1111, so bits 16-31 still read 1111 and
        // the same tag matches. Start 2 places BEEF after eight hex digits, giving ABCD1111BEEF.
        assertEquals(EReaderResult.RT_OK, reader.writeTag(new TagFilter_Model(EReadBank.UserData, 2, 0, "BEEF"), user, null));
        assertTrue(standin.TagTable.Hex(device.tags.tags6C.get(0).user).startsWith("ABCD1111BEEF"));
        // Writes to the reserved bank are refused as invalid parameters.
        assertEquals(EReaderResult.RT_INVALID_PARA_ERR, reader.writeTag(new TagFilter_Model(EReadBank.Reserved, 0, 0, "1234"), tid, null));

        // fifth tag (access password 87654321): lock its user memory, then a write without the password fails
        TagFilter_Model fifth = new TagFilter_Model(EReadBank.TID, 16, 16, "3412");
        // A wrong password gives RT_FAILED_ERR, while the tag's own access password locks the
        // area.
        assertEquals(EReaderResult.RT_FAILED_ERR, reader.lockTag(ELockArea.UserData, ELockType.Lock, fifth, "00000000"));
        assertEquals(EReaderResult.RT_OK, reader.lockTag(ELockArea.UserData, ELockType.Lock, fifth, "87654321"));
        // Once locked, a write with a null password reports the area locked, and the same write
        // with the access password succeeds.
        assertEquals(EReaderResult.RT_AREA_LOCKED_ERR, reader.writeTag(new TagFilter_Model(EReadBank.UserData, 0, 0, "0000"), fifth, null));
        assertEquals(EReaderResult.RT_OK, reader.writeTag(new TagFilter_Model(EReadBank.UserData, 0, 0, "0000"), fifth, "87654321"));

        // third tag (kill password 11223344), matched by EPC bits 48-63
        TagFilter_Model third = new TagFilter_Model(EReadBank.EPC, 48, 16, "3344");
        assertEquals(EReaderResult.RT_FAILED_ERR, reader.destroyTag(third, "00000000"));
        assertEquals(EReaderResult.RT_OK, reader.destroyTag(third, "11223344"));
        assertEquals(4, device.tags.tags6C.size());
    }

    @Test
    public void BreakPointCache() throws Exception {
        ReaderBoolean_Model on = new ReaderBoolean_Model();
        on.setFlag(true);
        // Break-point upload is switched on and the cache cleared first, so the cache holds only
        // this test's reads.
        assertEquals(EReaderResult.RT_OK, reader.paramSet(EReaderEnum.RW_ReaderBreakPointUpload, on));
        assertEquals(EReaderResult.RT_OK, reader.clearBreakPointCache());
        assertEquals(EReaderResult.RT_OK, reader.inventory());
        Thread.sleep(400);
        assertEquals(EReaderResult.RT_OK, reader.stop());
        // The pause after stop lets the tag count settle before it is compared with the cache.
        Thread.sleep(200);
        int seen = reader.getTagData().size();
        // With no callback on this connection the cache inventory is refused, while readCacheTag
        // returns as many tags as were seen.
        assertEquals(EReaderResult.RT_NOT_SUPPORTED_ERR, reader.inventoryCacheTag());
        List<Tag_Model> cached = new ArrayList<Tag_Model>();
        assertEquals(EReaderResult.RT_OK, reader.readCacheTag(cached));
        assertEquals(seen, cached.size());
        // Cached tags come back marked with _IsContinue 1.
        assertEquals(1, cached.get(0)._IsContinue);

        // new tags, in callback mode; then nothing after the cache is cleared
        assertEquals(EReaderResult.RT_OK, reader.inventory());
        Thread.sleep(400);
        assertEquals(EReaderResult.RT_OK, reader.stop());
        Thread.sleep(200);
        // With a callback, the cache is pushed to cb, ending with exactly one OutPutTagsOver.
        assertEquals(EReaderResult.RT_OK, reader.inventoryCacheTag(cb));
        Wait(cb.over, 1);
        assertEquals(1, cb.over.size());
        assertTrue(cb.tags.size() > 0);
        assertEquals(EReaderResult.RT_OK, reader.clearBreakPointCache());
        cb.over.clear();
        // Once a callback has been given, the no-argument form is accepted. With the cache
        // cleared, no end notice arrives within 300 ms.
        assertEquals(EReaderResult.RT_OK, reader.inventoryCacheTag());
        Thread.sleep(300);
        assertTrue(cb.over.isEmpty());
    }

    @Test
    public void RestartAndFactory() {
        // The get that follows shows the reader answers again and its power-on time is under 5.
        reader.restartReader();
        ReaderInfo_Model info = new ReaderInfo_Model();
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RO_ReaderInformation, info));
        assertTrue(info.getPowerTime() < 5);
        ReaderString_Model code = new ReaderString_Model();
        code.setData("1234");
        assertEquals(EReaderResult.RT_OK, reader.paramSet(EReaderEnum.RW_ReaderCustomCode, code));
        // The factory restore clears the custom code, and reading into the same model overwrites
        // its 1234 with the empty string.
        assertEquals(EReaderResult.RT_OK, reader.setReaderRestoreFactory());
        assertEquals(EReaderResult.RT_OK, reader.paramGet(EReaderEnum.RW_ReaderCustomCode, code));
        assertEquals("", code.getData());
    }

    @Test
    public void DetailErrors() {
        // setLanguage is static, so finally restores English for the other tests even if an
        // assertion fails.
        try {
            for (ELanguage l : ELanguage.values()) {
                Reader.setLanguage(l);
                for (EReaderResult r : EReaderResult.values()) {
                    assertFalse(Reader.getDetailError(r).isEmpty());
                }
            }
            Reader.setLanguage(ELanguage.Chinese);
            String zh = Reader.getDetailError(EReaderResult.RT_OK);
            Reader.setLanguage(ELanguage.English);
            // The two languages must give different texts for the same code.
            assertNotEquals(zh, Reader.getDetailError(EReaderResult.RT_OK));
        } finally {
            Reader.setLanguage(ELanguage.English);
        }
    }

    @Test
    public void MainClassNewPrintsTags() throws Exception {
        PrintStream old = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // An autoflushing PrintStream over a buffer captures main's output, and finally puts the
        // real stream back even if main throws.
        System.setOut(new PrintStream(bytes, true, "UTF-8"));
        try {
            MainClassNew.main(new String[] {"TCP:" + address});
        } finally {
            System.setOut(old);
        }
        // The first tag's EPC, followed by a TID field, must appear in the printed output.
        assertTrue(bytes.toString("UTF-8").contains("EPC:3030303030303335,TID:"));
    }
}
