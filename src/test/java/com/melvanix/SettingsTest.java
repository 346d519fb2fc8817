package com.melvanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvanix.Models.Tag_Model;
import com.milerio.enumeration.EBaudrate;
import com.milerio.enumeration.EGPI;
import com.milerio.enumeration.EGPIUpload;
import com.milerio.enumeration.ETriggerStart;
import com.milerio.enumeration.ETriggerStop;
import com.milerio.enumeration.EWorkMode;
import java.util.HashMap;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInReader;

/** Param_Option and ReaderConfig against the stand-in reader's settings (S18) and caches (S19). */
public class SettingsTest {
    static StandInReader reader;
    static String conn;
    static Recorder rec = new Recorder();
    static ReaderConfig rc = new ReaderConfig();

    @BeforeClass
    public static void Start() throws Exception {
        reader = new StandInReader();
        conn = "127.0.0.1:" + reader.Listen(0);
        assertTrue(RFIDReader.CreateTcpConn(conn, rec));
    }

    @AfterClass
    public static void Stop() {
        RFIDReader.CloseConn(conn);
        reader.Close();
    }

    @Before
    public void Factory() {
        assertEquals(0, rc.SetReaderRestoreFactory(conn));
        assertEquals(0, rc.ClearBreakPointCache(conn));
        assertEquals("0", Param_Option.ClearGPIBreakPointCache(conn));
        rec.Clear();
    }

    @Test
    public void ReadOnlyInformation() throws Exception {
        String[] info = Param_Option.GetReaderInformation(conn).split("\\|");
        assertEquals(3, info.length);
        Long.parseLong(info[2]);
        assertEquals("2.0.0", Param_Option.GetReaderBaseBandSoftVersion(conn));
        assertEquals("SI00000001", rc.GetSN(conn));
        assertEquals("0|33|8|0,1,2,3|0,1,2", rc.GetReaderProperty(conn));
        assertEquals("0|33|8|0,1,2,3|0,1,2", RFID_Option.GetReaderProperty(conn));
        Integer.parseInt(rc.GetReaderTemperature(conn));
        Integer.parseInt(rc.GetRFIDTemperature(conn));
        Integer.parseInt(rc.GetReaderElectricity(conn));
        assertEquals("300|200", rc.GetAntennaStandingWaveRatio(conn, 4));
        assertEquals("-3", rc.GetAntennaStandingWaveRatio(conn, 3));
        assertEquals("-3", RFIDReader.SendCommand(conn, "SetSN", "1"));
        assertEquals("0", Param_Option.ReSetReader(conn));
        assertTrue(RFIDReader._Config.GetReaderMacParam(conn).matches("([0-9A-F]{2}-){5}[0-9A-F]{2}"));
    }

    @Test
    public void NetworkSerialAndWorkMode() {
        assertEquals(0, rc.SetDHCP(conn, true));
        assertEquals("1", Param_Option.GetDHCP(conn));
        String ipv6 = rc.GetReaderNetworkPortParam(conn).split("\\|")[3];
        assertEquals("0", Param_Option.SetReaderNetworkPortParam(conn, "10.1.2.3|255.255.0.0|10.1.0.1"));
        assertEquals("10.1.2.3|255.255.0.0|10.1.0.1|" + ipv6, rc.GetReaderNetworkPortParam(conn));
        assertEquals("0", Param_Option.SetReaderNetworkPortParam(conn, "10.1.2.3|255.255.0.0|10.1.0.1|96,1&97,fe80::9"));
        assertEquals("10.1.2.3|255.255.0.0|10.1.0.1|96,1&97,fe80::9", rc.GetReaderNetworkPortParam(conn));
        assertEquals("-3", Param_Option.SetReaderNetworkPortParam(conn, "10.1.2.256|255.255.0.0|10.1.0.1"));
        assertEquals(0, rc.SetReaderSerialPortParam(conn, EBaudrate._9600));
        assertEquals(EBaudrate._9600, rc.GetReaderSerialPortParamNew(conn));
        assertEquals(0, rc.SetReader485(conn, "3|1,2"));
        assertEquals("3|2", Param_Option.GetReader485(conn));
        assertEquals(-3, rc.SetReader485(conn, "x"));
        assertEquals(0, rc.SetReaderServerOrClient(conn, EWorkMode.Client, "10.0.0.2", "8080"));
        assertEquals("Client|10.0.0.2|8080", rc.GetReaderServerOrClient(conn));
        assertEquals(0, rc.SetReaderServerOrClient(conn, EWorkMode.Server, null, "9091"));
        assertEquals("Server|9091", rc.GetReaderServerOrClient(conn));
    }

    @Test
    public void TimeBuzzerLedAndCodes() {
        assertEquals("0", Param_Option.SetReaderUTC(conn, "1234567890.123"));
        double utc = Double.parseDouble(Param_Option.GetReaderUTC(conn));
        assertEquals(1234567890.123, utc, 5);
        assertEquals("-3", Param_Option.SetReaderUTC(conn, "12.3"));
        assertEquals("0", Param_Option.SetReaderNTP(conn, "1|10.0.0.5"));
        assertEquals("1|10.0.0.5", Param_Option.GetReaderNTP(conn));
        assertEquals("0", Param_Option.SetBuzzerSwitch(conn, "1"));
        assertEquals("1", Param_Option.GetBuzzerSwitch(conn));
        assertEquals("0", Param_Option.SetBuzzerControl(conn, "0101"));
        assertEquals("0", Param_Option.SetReaderStateLED(conn, "1|1,30"));
        assertEquals("1,30", rc.GetReaderStateLED(conn));
        assertEquals("0", Param_Option.SetReaderStateLED(conn, "0"));
        assertEquals("0", rc.GetReaderStateLED(conn));
        assertEquals(0, rc.SetBreakPointUpload(conn, true));
        assertEquals("1", Param_Option.GetBreakPointUpload(conn));
        assertEquals("0", rc.SetCustomCode(conn, "C0DE"));
        assertEquals("C0DE", rc.GetCustomCode(conn));
        assertEquals("0", Param_Option.SetReaderGPOState(conn, "1,1&2,0"));
    }

    @Test
    public void DataOutPutFormat() {
        assertEquals("0", rc.SetDataOutPutFormat(conn, "1", "0", "2", "AA", "0D0A"));
        assertEquals("1|0|2|01,1AA|02,0|03,0|04,20D0A", rc.GetDataOutPutFormat(conn));
        assertEquals("0", rc.SetDataOutPutFormat(conn, "1", "1", "1", "", "0D", "32", "16"));
        assertEquals("1|1|1|01,0|02,0|03,0|04,10D|05,002010", rc.GetDataOutPutFormat(conn));
    }

    @Test
    public void GpiParamsAndStates() throws Exception {
        assertTrue(Param_Option.GetReaderGPIParam(conn, "0").startsWith("3|"));
        assertEquals("0||0|0|0", Param_Option.GetReaderGPIParam(conn, "1"));
        assertEquals(0, rc.SetReaderGPIParam(conn, EGPI.GPI2, ETriggerStart.HighLevel, null, ETriggerStop.Delay, "5", EGPIUpload.Upload, "AA"));
        assertEquals("2|AA|6|5|1", Param_Option.GetReaderGPIParam(conn, "1"));
        assertEquals("1,0&2,0&3,0&4,0", Param_Option.GetReaderGPIState(conn));
        reader.RaiseGpi(3, 1);
        assertEquals("1,0&2,0&3,0&4,1", Param_Option.GetReaderGPIState(conn));
        reader.RaiseGpi(3, 0);
    }

    @Test
    public void AntennasRfAndBaseband() {
        Map<Integer, Integer> powers = new HashMap<Integer, Integer>();
        powers.put(1, 20);
        powers.put(3, 25);
        assertEquals(0, rc.SetANTPowerParam(conn, powers));
        Map<Integer, Integer> got = rc.GetANTPowerParam(conn);
        assertEquals(8, got.size());
        assertEquals(Integer.valueOf(20), got.get(1));
        assertEquals(Integer.valueOf(30), got.get(2));
        assertEquals(Integer.valueOf(25), got.get(3));
        powers.put(2, 40);
        assertEquals(-3, rc.SetANTPowerParam(conn, powers));
        assertEquals(0, rc.SetReaderANT(conn, 5L));
        assertEquals("1,3", rc.GetReaderANT2(conn));

        assertEquals("0", RFID_Option.SetReaderRF(conn, "3"));
        assertEquals("3", RFID_Option.GetReaderRF(conn));
        assertTrue(RFID_Option.GetReaderWorkFrequency(conn).matches("1\\|0,1,2,.*,48,49"));
        assertEquals("0", RFID_Option.SetReaderWorkFrequency(conn, "0|1,2,49"));
        assertEquals("0|1,2,49", RFID_Option.GetReaderWorkFrequency(conn));
        assertEquals("-3", RFID_Option.SetReaderWorkFrequency(conn, "0|50"));
        assertEquals("-3", RFID_Option.SetReaderRF(conn, "7"));
        assertEquals("FCC 902~928MHz", ReaderConfig.getDicRf().get(3));

        assertEquals(0, rc.SetEPCBaseBandParam(conn, 1, 5, 2, 1));
        assertEquals("1|5|2|1", rc.GetEPCBaseBandParam(conn));
        assertEquals("0", rc.SetEPCBaseExpandBandParam(conn, "1,00010010&3,010303e8"));
        assertTrue(rc.GetEPCBaseExpandBandParam(conn).matches("1,00010010&2,\\w{8}&3,010303E8&4,\\w{8}&5,\\w{8}"));
        assertEquals(0, rc.SetTagUpdateParam(conn, 10, 20));
        assertEquals("10|20|0", rc.GetTagUpdateParam(conn));
        assertEquals(0, rc.SetTagUpdateParam(conn, 10, 20, -70));
        assertEquals("10|20|-70", rc.GetTagUpdateParam(conn));
        assertEquals(0, rc.SetReaderAutoSleepParam(conn, true, "60"));
        assertEquals("Open|60", rc.GetReaderAutoSleepParam(conn));
        assertEquals(0, rc.SetReaderAutoSleepParam(conn, false, ""));
        assertEquals("Close", rc.GetReaderAutoSleepParam(conn));
    }

    @Test
    public void RestoreFactoryAndUpdate() {
        assertEquals(0, rc.SetDHCP(conn, true));
        assertEquals(0, rc.SetReaderRestoreFactory(conn));
        assertEquals("0", Param_Option.GetDHCP(conn));
        byte[] data = new byte[600];
        long sum = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
            sum += data[i] & 0xFF;
        }
        assertEquals(String.format("0|600|%08X", sum), RFIDReader.UpdateFirmware(conn, "Application", data));
    }

    @Test
    public void TagCache() throws Exception {
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));
        assertEquals("0", RFIDReader.Read_EPC(conn, "1|1"));      // upload off: nothing kept
        Thread.sleep(300);
        RFIDReader.Stop(conn);
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));

        assertEquals(0, rc.SetBreakPointUpload(conn, true));
        rec.Clear();
        assertEquals("0", RFIDReader.Read_EPC(conn, "1|1"));
        Thread.sleep(500);
        assertEquals(0, rc.Stop(conn));
        Thread.sleep(200);
        int seen = rec.tags.size();
        assertTrue(seen > 0);
        rec.Clear();
        assertEquals("0", Param_Option.GetBreakPointCacheTag(conn));
        assertTrue(Recorder.Await(() -> rec.tagsOver.size() == 1));
        assertEquals(seen, rec.tags.size());
        for (Tag_Model t : rec.tags) {
            assertEquals(1, t._IsContinue);
            assertNotNull(t._SerialNo);
        }
        assertEquals("2", Param_Option.GetBreakPointCacheTag(conn));
        assertEquals("0", Param_Option.ClearBreakPointCache(conn));
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));
    }

    @Test
    public void GpiCache() throws Exception {
        reader.RaiseGpi(2, 1);                                    // upload off: not kept
        assertEquals("1", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertEquals(0, rc.SetBreakPointUpload(conn, true));
        reader.RaiseGpi(2, 1);
        reader.RaiseGpi(2, 0);
        assertTrue(Recorder.Await(() -> rec.gpi.size() == 3));
        rec.Clear();
        assertEquals("0", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertTrue(Recorder.Await(() -> rec.tagsOver.size() == 1));
        assertEquals(2, rec.gpi.size());
        assertEquals(3, rec.gpi.get(0).GpiIndex);
        assertEquals(1, rec.gpi.get(0).GpiState);
        assertEquals(0, rec.gpi.get(1).GpiState);
        assertEquals("2", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertEquals("0", Param_Option.ClearGPIBreakPointCache(conn));
        assertEquals("1", Param_Option.GetGPIBreakPointCacheTag(conn));
    }
}
