/*
 * Runs 6C inventory, read, write, lock, kill and option calls through Tag6C and RFIDReader against
 * a StandInReader holding five tags, over one TCP link for the whole class. Before each test Reset
 * stops any running inventory, restores the tags and clears the Recorder, so writes, locks and
 * kills in one test do not show in another. Most reads go through Recorder.Read and pick tags out
 * with Only and ByEpc; write, lock and kill calls return an int code where 0 is success and the
 * refusals seen here are positive.
 */
package com.melvanix;

import com.melvanix.Enumeration.eAntennaNo;
import com.melvanix.Enumeration.eLockArea;
import com.melvanix.Enumeration.eLockType;
import com.melvanix.Enumeration.eMatchCode;
import com.melvanix.Enumeration.eReadType;
import com.melvanix.Models.CustomMatchModel;
import com.melvanix.Models.G2V2AuthenticateModel;
import com.melvanix.Models.Tag_Model;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInReader;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** 6C jobs through Tag6C / RFIDReader against an in-process stand-in reader (S1, S7-S14, S17, S20). */
public class Tag6CTest {
    static final String EPC1 = "3030303030303335", EPC_NXP = "112233445566778899AABBCC";
    static StandInReader standIn;
    static String conn;
    static final Recorder log = new Recorder();

    /**
     * Fails the test unless exactly one tag came back, then returns it.
     */
    static Tag_Model Only(List<Tag_Model> tags) {
        assertEquals(1, tags.size());
        return tags.get(0);
    }

    /**
     * Compares case-insensitively and returns null when no tag has that EPC.
     */
    static Tag_Model ByEpc(List<Tag_Model> tags, String epc) {
        for (Tag_Model t : tags)
            if (epc.equalsIgnoreCase(t._EPC))
                return t;
        return null;
    }

    @BeforeClass
    public static void Open() throws Exception {
        standIn = new StandInReader();
        conn = "127.0.0.1:" + standIn.Listen(0);
        assertTrue(RFIDReader.CreateTcpConn(conn, log));
    }

    @AfterClass
    public static void Close() {
        RFIDReader.CloseConn(conn);
        standIn.Close();
    }

    @Before
    public void Reset() {
        // Stop first, so a continuous inventory left by a test is not still reporting into the
        // cleared log.
        RFIDReader.Stop(conn);
        standIn.tags.Reset();
        log.Clear();
    }

    @Test
    public void TcpLinkOpensAndClosesWithPortClosing() {
        // localhost to the same port makes a second link with its own id.
        String other = "localhost:" + conn.split(":")[1];
        assertTrue(RFIDReader.CreateTcpConn(other, log));
        assertEquals("0", RFIDReader.Stop(other));
        RFIDReader.CloseConn(other);
        assertTrue(log.closing.contains(other));
        // After CloseConn the id is unknown and Stop gives "-1".
        assertEquals("-1", RFIDReader.Stop(other));
    }

    @Test
    public void InventoryPlainAndMatched() throws Exception {
        List<Tag_Model> all = log.Read(() -> Tag6C.GetEPC(conn, 1, eReadType.Single));
        assertEquals(5, all.size());
        Tag_Model t = ByEpc(all, EPC1);
        assertEquals("2000", t._PC);
        assertEquals(1, t._ANT_NUM);
        // Only ranges are checked for RSSI and frequency, not exact values.
        assertTrue(t._RSSI_dB < -40 && t._RSSI_dB > -80);
        assertTrue(t._Frequency > 900000 && !t._ReadTime.isEmpty());

        assertEquals(EPC1, Only(log.Read(() -> Tag6C.GetEPC_MatchEPC(conn, 1, eReadType.Single, EPC1)))._EPC);
        // The start is in words: 3335 is the fourth word of EPC1, index 3.
        assertEquals(EPC1, Only(log.Read(() -> Tag6C.GetEPC_MatchEPC(conn, 1, eReadType.Single, "3335", 3)))._EPC);
        // The TID prefix E281D matches one tag, whose full TID is then checked.
        t = Only(log.Read(() -> Tag6C.GetEPC_TID_MatchTID(conn, 1, eReadType.Single, "E281D")));
        assertEquals("E281D0112000975658B5B4F6", t._TID);

        // antennas 1 and 2: each tag once per antenna
        List<Tag_Model> two = log.Read(() -> Tag6C.GetEPC(conn, 3, eReadType.Single));
        // 5 tags on each of 2 antennas give 10 reports.
        assertEquals(10, two.size());
    }

    @Test
    public void InventoryReadsTidUserReservedNxpAndG2V2() throws Exception {
        // TID plus 4 words of user memory from word 0, which is 16 hex digits.
        List<Tag_Model> tags = log.Read(() -> Tag6C.GetEPC_TID_UserData(conn, 1, eReadType.Single, 0, 4));
        Tag_Model t = ByEpc(tags, EPC1);
        assertEquals("E2801105200074A2B1C0D9E8", t._TID);
        assertEquals("0000111122223333", t._UserData);
        // _Result carries the per-tag failure when part of the read fails.
        assertNotEquals(0, ByEpc(tags, EPC_NXP)._Result);   // no user memory on that chip

        // Reserved memory is read as 4 words: kill password, then access password.
        tags = log.Read(() -> Tag6C.GetEPC_ReservedData(conn, eAntennaNo._1, eReadType.Single, 0, 4));
        assertEquals("1122334400000000", ByEpc(tags, EPC_NXP)._TagetData);
        assertEquals(4, ByEpc(tags, "A1BCB4D34797F5079F1AF4D8")._Result);   // passwords locked
        tags = log.Read(() -> Tag6C.GetEPC_ReservedData(conn, eAntennaNo._1, eReadType.Single, 0, 4, "87654321"));
        // With the access password 87654321 the locked area is read, and that password is its last
        // 8 digits.
        assertEquals("0000ABCD87654321", ByEpc(tags, "A1BCB4D34797F5079F1AF4D8")._TagetData);

        tags = log.Read(() -> Tag6C.GetEPC_TID_NXP(conn, 1, eReadType.Single));
        assertEquals("0A5C", ByEpc(tags, EPC_NXP)._NXPBrandIdentify);
        // A tag of another brand gets an empty identifier.
        assertEquals("", ByEpc(tags, EPC1)._NXPBrandIdentify);

        assertEquals(5, log.Read(() -> Tag6C.GetEPC_LightKX2005X(conn, 1, eReadType.Single)).size());
        assertEquals(1, log.Read(() -> Tag6C.GetEPC_LightQStar6T_MatchEPC(conn, 1, eReadType.Single, EPC1, 0)).size());

        G2V2AuthenticateModel auth = new G2V2AuthenticateModel(0, 0, 1, 0, 0, 1, 0);
        t = Only(log.Read(() -> Tag6C.GetEPC_G2V2_MatchEPC(conn, 1, 0, auth, EPC1, 0)));
        // Challenge and data come back as 20 and 16 hex digits, 10 and 8 bytes.
        assertEquals(20, t._G2V2Challenge.length());
        assertEquals(16, t._G2V2Data.length());
    }

    @Test
    public void TimedReadRunsForItsTimeThenEnds() throws Exception {
        long start = System.currentTimeMillis();
        // The run time, 600 ms, is passed as text.
        List<Tag_Model> tags = log.Read(() -> Tag6C.GetEPC_TID_TimedRead(conn, 1, "600"));
        // 500 rather than 600 leaves slack for timing.
        assertTrue(System.currentTimeMillis() - start >= 500);
        // At least two rounds of the five tags.
        assertTrue(tags.size() >= 10);   // several rounds of 5 tags
        assertFalse(tags.get(0)._TID.isEmpty());
    }

    @Test
    public void CustomMatchSelectsEitherEntry() throws Exception {
        List<CustomMatchModel> match = Arrays.asList(new CustomMatchModel(eMatchCode.EPC, EPC1),
                new CustomMatchModel(eMatchCode.TID, "E281D0112000975658B5B4F6"));
        // The entries act as alternatives: the EPC entry picks EPC1 and the TID entry picks the
        // tag whose EPC is E20000172211014418905A6B, giving 2 tags.
        List<Tag_Model> tags = log.Read(() -> Tag6C.GetEPC_CustomMatch(conn, 1, eReadType.Single, match));
        assertEquals(2, tags.size());
        assertNotNull(ByEpc(tags, EPC1));
        assertNotNull(ByEpc(tags, "E20000172211014418905A6B"));
    }

    @Test
    public void SensorTagsGiveTemperatures() throws Exception {
        // Each converter takes the whole Tag_Model from its matching sensor read; the floats are
        // compared within 0.01.
        assertEquals(37.5f, Tag6C.RFMicron_ConvertTemperature(Only(log.Read(() -> Tag6C.GetRFMicron_Temperature(conn, 1, 0)))), 0.01);
        assertEquals(26.0f, Tag6C.EM_ConvertTemperature(Only(log.Read(() -> Tag6C.GetEM_Temperature(conn, 1, 0)))), 0.01);
        assertEquals(34.93f, Tag6C.CAB_ConvertTemperature(Only(log.Read(() -> Tag6C.GetCAB_Temperature(conn, 1, 0)))), 0.01);
        Tag_Model ltu = Only(log.Read(() -> Tag6C.GetLTU_Temperature(conn, 1, 0)));
        // An LTU value is verified before it is converted.
        assertTrue(Tag6C.LTU_VerifyTemperature(ltu));
        assertEquals(25.0f, Tag6C.LTU_ConvertTemperature(ltu), 0.1);
    }

    @Test
    public void WritesEpcUserDataAndPasswords() throws Exception {
        // Spaces in the new EPC are accepted; its 6 bytes are 3 words.
        assertEquals(0, Tag6C.WriteEPC_MatchEPC(conn, 1, "1234 5678 9ABC", EPC1, 0));
        Tag_Model t = Only(log.Read(() -> Tag6C.GetEPC_MatchEPC(conn, 1, eReadType.Single, "123456789ABC")));
        // The PC follows the new length: 3 words in its top five bits is 0x1800.
        assertEquals("1800", t._PC);

        // User data written at word 2 is read back as 2 words from word 2, matched by TID prefix.
        assertEquals(0, Tag6C.WriteUserData_MatchTID(conn, 1, "ABCD1234", 2, "E2801105", 0));
        t = Only(log.Read(() -> Tag6C.GetEPC_TID_UserData_MatchTID(conn, 1, eReadType.Single, 2, 2, "E2801105")));
        assertEquals("ABCD1234", t._UserData);

        // no filter: the first tag in the field, the one just written
        assertEquals(0, Tag6C.WriteAccessPassWord(conn, 1, "11112222"));
        assertEquals(0, Tag6C.WriteDestroyPassWord(conn, 1, "33334444"));
        t = Only(log.Read(() -> Tag6C.GetEPC_ReservedData_MacthEPC(conn, eAntennaNo._1, eReadType.Single, 0, 4, "123456789ABC")));
        // The kill password comes first, then the access password.
        assertEquals("3333444411112222", t._TagetData);
    }

    @Test
    public void LockedAreaRefusesWrites() throws Exception {
        assertEquals(0, Tag6C.WriteAccessPassWord(conn, 1, "11112222"));
        assertEquals(0, Tag6C.Lock_MatchEPC(conn, 1, eLockArea.UserData, eLockType.Lock, EPC1, 0, "11112222"));
        // Locked user memory refuses a write without a password with 7, takes one with the right
        // access password and refuses a wrong one.
        assertEquals(7, Tag6C.WriteUserData_MatchEPC(conn, 1, "1234", 0, EPC1, 0));
        assertEquals(0, Tag6C.WriteUserData_MatchEPC(conn, 1, "1234", 0, EPC1, 0, "11112222"));
        assertTrue(Tag6C.WriteUserData_MatchEPC(conn, 1, "1234", 0, EPC1, 0, "99999999") > 0);
        assertTrue(Tag6C.Lock_MatchEPC(conn, 1, eLockArea.UserData, eLockType.Unlock, EPC1, 0, "99999999") > 0);
        // the TID of the second tag is permanently locked
        assertEquals(7, Tag6C.Lock_MatchTID(conn, 1, eLockArea.TID, eLockType.Unlock, "E281D011", 0));
    }

    @Test
    public void KillRemovesTheTag() throws Exception {
        // A wrong kill password is refused and the tag stays.
        assertTrue(Tag6C.Destroy_MatchEPC(conn, 1, "00000001", EPC_NXP, 0) > 0);
        assertEquals(0, Tag6C.Destroy_MatchEPC(conn, 1, "11223344", EPC_NXP, 0));
        List<Tag_Model> tags = log.Read(() -> Tag6C.GetEPC(conn, 1, eReadType.Single));
        // Five tags less the killed one leaves 4.
        assertEquals(4, tags.size());
        assertNull(ByEpc(tags, EPC_NXP));
    }

    @Test
    public void QtOptionSetThenGet() {
        assertEquals("0|0", Tag6C.GetQtTagOption(conn, 1));
        // The Get after the Set shows the flags changed from their starting 0|0.
        assertEquals("0|1|0", Tag6C.SetQtTagOption(conn, eAntennaNo._1, false, true));
        assertEquals("1|0", Tag6C.GetQtTagOption(conn, 1));
        assertEquals("0|1", Tag6C.GetQtTagOption_MatchTID(conn, eAntennaNo._1, "E281D011", 0, "00000000"));
        // a wrong password is refused, and the refusal is not read as flags
        assertEquals("4|", Tag6C.GetQtTagOption_MatchTID(conn, eAntennaNo._1, "E281D011", 0, "12345678"));
    }

    @Test
    public void StopEndsAContinuousInventory() throws Exception {
        // Inventory keeps reading until Stop; 0 only means it started.
        assertEquals(0, Tag6C.GetEPC(conn, 1, eReadType.Inventory));
        assertTrue(Recorder.Await(() -> log.tags.size() >= 10));
        assertEquals("0", RFIDReader.Stop(conn));
        // 300 ms lets reports already sent arrive; the count must then stay still for another 500
        // ms.
        Thread.sleep(300);
        int count = log.tags.size();
        Thread.sleep(500);
        assertEquals(count, log.tags.size());
    }

    @Test
    public void GpiEventsAndScanDataReachTheCallbacks() throws Exception {
        standIn.RaiseGpi(1, 1);
        standIn.ScanData("BARCODE-42");
        assertTrue(Recorder.Await(() -> log.gpi.size() == 1 && log.scans.size() == 1));
        // GPI index 1 comes back as GpiIndex 2.
        assertEquals(2, log.gpi.get(0).GpiIndex);
        assertEquals(1, log.gpi.get(0).GpiState);
        // Scan data reaches OutPutScanData as the bytes that were sent.
        assertEquals("BARCODE-42", new String(log.scans.get(0)));
    }
}
