/*
 * Reads, writes and locks 6B tags on a StandInReader reached over one TCP link kept for the whole
 * class. The reader holds two tags, UID1 and UID2; Reset restores its tag memory before each test
 * so writes and locks do not carry over. Reads go through Recorder.Read, which returns the tags
 * reported before tags-over, and ByUid picks one out by its UID.
 */
package com.melvanix;

import com.melvanix.Models.Tag_Model;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInReader;

import java.util.List;

import static org.junit.Assert.*;

/** 6B jobs through Tag6B / RFID_Option against an in-process stand-in reader (S15, S16). */
public class Tag6BTest {
    static final String UID1 = "E004010012345678", UID2 = "E004015087654321";
    static StandInReader standIn;
    static String conn;
    static final Recorder log = new Recorder();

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
        standIn.tags.Reset();
    }

    /**
     * 6B reports put the UID in _TID, so that field is matched; returns null when no tag has it.
     */
    static Tag_Model ByUid(List<Tag_Model> tags, String uid) {
        for (Tag_Model t : tags)
            if (uid.equals(t._TID))
                return t;
        return null;
    }

    @Test
    public void ReadsUidAndUserData() throws Exception {
        // Two bytes from address 0 of each tag.
        List<Tag_Model> tags = log.Read(() -> Tag6B.Get6B(conn, 1, 0, 2));
        assertEquals(2, tags.size());
        assertEquals("6B", tags.get(0)._TagType);
        assertEquals("E004", ByUid(tags, UID1)._UserData);   // bytes 0-7 hold the UID

        // condition: byte 8 equal to 0x80 (tag 1 only); then byte 8 not 0x80, and a TID prefix
        assertEquals(UID1, Tag6CTest.Only(log.Read(() -> Tag6B.Get6B_UserData(conn, 1, 8, 4, 0, 0x80)))._TID);
        assertEquals(UID2, Tag6CTest.Only(log.Read(() -> Tag6B.Get6B_UserData_MatchTID(conn, 1, 8, 4, 1, 0x80, "E00401")))._TID);

        // the GUI's form: single read, UID + data, start 8 and length 4
        tags = log.Read(() -> RFIDReader.GetReturnData(RFID_Option.Get6B(conn, "1|0|1|1,84&2," + UID2)));
        // RFID_Option.Get6B answers with text, so GetReturnData turns it into the int code Read
        // expects; four bytes come back as eight hex digits.
        assertEquals(4, Tag6CTest.Only(tags)._UserData.length() / 2);
    }

    @Test
    public void WritesLocksAndReportsLockState() throws Exception {
        assertEquals(0, Tag6B.Write6B(conn, 1, UID1, 10, "A1A2"));
        // Reading two bytes from 10 returns what was just written.
        assertEquals("A1A2", ByUid(log.Read(() -> Tag6B.Get6B(conn, 1, 10, 2)), UID1)._UserData);

        assertEquals(0, Tag6B.Lock6B(conn, 1, UID1, 10));
        // Lock state is per byte: 10 is locked, 11 is not.
        assertEquals("0|1", Tag6B.GetLock6B_State(conn, 1, UID1, 10));
        assertEquals("0|0", Tag6B.GetLock6B_State(conn, 1, UID1, 11));
        // 7 is the refusal for a write to a locked byte.
        assertEquals(7, Tag6B.Write6B(conn, 1, UID1, 10, "B1B2"));
        assertEquals(7, Tag6B.Write6B(conn, 1, UID2, 20, "00"));   // locked from the start
        // Byte 11, next to the locked one, can still be written.
        assertEquals(0, Tag6B.Write6B(conn, 1, UID1, 11, "B2"));
    }
}
