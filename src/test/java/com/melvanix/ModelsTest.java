/*
 * Builds the model classes straight from hex bytes and report texts and checks each decoded field.
 * The second Tag_Model argument picks the format: 0 gives a 6C report, 1 a 6B report and 2 a GB
 * report. The report tests also cover the rule that a nonzero result field stops decoding, and a
 * GB report whose length field runs past the data. GPI_Model, Device_Model and
 * G2V2AuthenticateModel are checked on one input each.
 */
package com.melvanix;

import com.melvanix.Helper.Helper_String;
import com.melvanix.Models.Device_Model;
import com.melvanix.Models.G2V2AuthenticateModel;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.*;

/** The first commit's models decoding the bytes and texts of the reader link (gaps/melvanix.md section 6). */
public class ModelsTest {

    static byte[] Bytes(String hex) {
        // Spaces only group the hex for reading; they are removed before conversion.
        return Helper_String.hexStringToBytes(hex.replace(" ", ""));
    }

    /** What the models print for epoch milliseconds: default time zone. */
    static String Time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(ms));
    }

    @Test
    public void tag6CReportDecodesEveryField() throws Exception {
        // EPC | PC | ant 3 | TID E280 | RSSI dB 0xC4 | UTC 10 s 250000 us | serial no | 900000 kHz (low byte first)
        Tag_Model t = new Tag_Model(Bytes("0004 E2001234 3000 03 01 50 03 0002 E280 11 C4"
                + " 07 0000000A 0003D090 08 00000001 09 A0BB0D00"), 0);
        assertEquals("E2001234", t._EPC);
        assertEquals("3000", t._PC);
        assertEquals(3, t._ANT_NUM);
        assertEquals("E280", t._TID);
        // 0xC4 read as a signed byte is -60.
        assertEquals(-60.0, t._RSSI_dB, 0);
        // 0x0000000A seconds plus 0x0003D090 = 250000 microseconds make 10250 ms.
        assertEquals(Time(10250), t._ReadTime);
        assertEquals(1, t._IsContinue);
        // A0BB0D00 read low byte first is 0x000DBBA0 = 900000.
        assertEquals(900000, t._Frequency);
        assertEquals("6C", t._TagType);
    }

    @Test
    public void tag6CRssiComesFromPackedByteWithoutDbField() throws Exception {
        Tag_Model t = new Tag_Model(Bytes("0002 E200 3000 01 01 50"), 0);
        // Without the 0x11 dB field, the value comes from the 0x50 byte after parameter 01.
        assertEquals(-44.8, t._RSSI_dB, 1e-9);
    }

    @Test
    public void nonzeroResultStopsDecoding() throws Exception {
        // Parameter 02 carries the result; once it is nonzero, 5 here, the TID that follows is
        // left empty.
        Tag_Model c = new Tag_Model(Bytes("0002 E200 3000 01 02 05 03 0002 E280"), 0);
        assertEquals(5, c._Result);
        assertEquals("", c._TID);

        // In a 6B report the result 3 likewise leaves the following user data empty.
        Tag_Model b = new Tag_Model(Bytes("E00401000000ABCD 02 02 03 03 0002 AABB"), 1);
        assertEquals(3, b._Result);
        assertEquals("", b._UserData);

        // A GB report follows the same rule with result 7.
        Tag_Model g = new Tag_Model(Bytes("0002 E200 3000 01 02 07 03 0002 E280"), 2);
        assertEquals(7, g._Result);
        assertEquals("", g._TID);
    }

    @Test
    public void tag6BReportDecodesTidAntennaAndUserData() throws Exception {
        // A 6B report starts with the 8-byte UID, which lands in _TID, followed by the antenna
        // byte 02.
        Tag_Model t = new Tag_Model(Bytes("E00401000000ABCD 02 01 50 02 00 03 0002 AABB"), 1);
        assertEquals("6B", t._TagType);
        assertEquals("E00401000000ABCD", t._TID);
        assertEquals(2, t._ANT_NUM);
        // _RSSI keeps the raw byte, 0x50, rather than a dB value.
        assertEquals(0x50, t._RSSI);
        assertEquals("AABB", t._UserData);
    }

    @Test
    public void gbReportDecodesEveryField() throws Exception {
        // phase 0x40 of 128 is half of 2 pi: 3 in whole radians
        byte[] report = Bytes("0002 E200 3000 02 03 0002 E280 04 0002 1122 11 C4"
                + " 07 0000000A 0003D090 0A 40");
        Tag_Model t = new Tag_Model(report, 2);
        assertEquals("GB", t._TagType);
        assertEquals("E200", t._EPC);
        assertEquals("3000", t._PC);
        assertEquals(2, t._ANT_NUM);
        assertEquals("E280", t._TID);
        assertEquals("1122", t._UserData);
        assertEquals(-60.0, t._RSSI_dB, 0);
        assertEquals(Time(10250), t._ReadTime);
        assertEquals(3, t._Phase);
        // The com.milerio.model Tag_Model must decode the same phase from the same bytes.
        assertEquals(3, new com.milerio.model.Tag_Model(report, 2)._Phase);
    }

    @Test
    public void gbReportTooShortThrows() {
        try {
            // The length field 0008 claims 8 bytes but only 2 follow.
            new Tag_Model(Bytes("0008 E200"), 2);
            fail("no exception");
        } catch (Exception e) {
            // The message ends with the input as upper-case hex.
            assertEquals("解析GB标签数据异常!0008E200", e.getMessage());
        }
    }

    @Test
    public void gpiModelFromEventPayload() {
        // index 1 (0-based), state 1, start 0, UTC 10 s 500000 us, response number 42 at bytes 11..14
        byte[] payload = Bytes("01 01 00 0000000A 0007A120 0000002A");
        byte[] utc = new byte[8];
        System.arraycopy(payload, 3, utc, 0, 8);
        GPI_Model m = new GPI_Model("127.0.0.1:9090", payload, payload[0], payload[1], payload[2], utc);
        // GpiIndex is one more than the index byte: 1 becomes 2.
        assertEquals(2, m.GpiIndex);
        assertEquals(1, m.GpiState);
        assertEquals(0, m.StartOrStop);
        assertEquals("127.0.0.1:9090", m.ReaderName);
        assertEquals("0000002A", m.ResponseNumber);
        // 0x0007A120 = 500000 microseconds, so 10 s plus 0.5 s is 10500 ms.
        assertEquals(Time(10500), m.UtcTime);

        // An 11-byte payload ends before byte 11, so there is no response number and it stays
        // null.
        assertNull(new GPI_Model("c", new byte[11], 0, 0, 0, utc).ResponseNumber);
    }

    @Test
    public void deviceModelParsesTheSearchReply() {
        Device_Model d = new Device_Model("^ip:127.0.0.1,PORT:9090,MAC:aa-bb-cc-dd-ee-ff,MODE:Server,IPV6:FE80::1$");
        assertEquals("127.0.0.1", d._IP);
        assertEquals("9090", d._ServerPort);
        // The MAC's dashes become colons and it comes back upper-case, as does the working mode
        // below.
        assertEquals("AA:BB:CC:DD:EE:FF", d._MAC);
        assertEquals("SERVER", d._WorkingMode);
        assertEquals("FE80::1", d._IPv6);
    }

    @Test
    public void g2v2AuthenticateText() {
        // toString gives this fixed text for these seven arguments; a change in field order or
        // padding breaks it.
        assertEquals("11,010002002C0100000000", new G2V2AuthenticateModel(1, 0, 2, 0, 0x12C, 1, 0).toString());
    }
}
