/*
 * Sets reader settings and breakpoint caches through Param_Option and ReaderConfig on one TCP link
 * to a StandInReader opened for the whole class. Factory runs before each test, restores factory
 * settings, empties both caches and clears the shared Recorder, so a setting or cached item from
 * one test does not leak into the next. The cache tests follow the status texts from
 * GetBreakPointCacheTag and GetGPIBreakPointCacheTag: "1" when nothing is kept, "0" when a replay
 * starts and "2" once it has been sent.
 */
package com.melvanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvanix.Models.Tag_Model;
import com.milerio.enumeration.EWorkMode;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import standin.StandInReader;

/** Param_Option and ReaderConfig against the stand-in reader's settings (S18) and caches (S19). */
public class SettingsTest {
    static StandInReader reader;
    static String conn;
    /**
     * Shared by all tests; only the reset in Factory keeps them independent.
     */
    static Recorder rec = new Recorder();
    static ReaderConfig rc = new ReaderConfig();

    @BeforeClass
    public static void Start() throws Exception {
        reader = new StandInReader();
        conn = "127.0.0.1:" + reader.Listen(0);
        // Every test in the class uses this one link.
        assertTrue(RFIDReader.CreateTcpConn(conn, rec));
    }

    @AfterClass
    public static void Stop() {
        RFIDReader.CloseConn(conn);
        reader.Close();
    }

    @Before
    public void Factory() {
        // ReaderConfig calls return int codes and Param_Option calls return text, hence 0 against
        // "0".
        assertEquals(0, rc.SetReaderRestoreFactory(conn));
        assertEquals(0, rc.ClearBreakPointCache(conn));
        assertEquals("0", Param_Option.ClearGPIBreakPointCache(conn));
        // Cleared after the resets so each test starts with empty lists.
        rec.Clear();
    }

    /** S18: one setting of each class set and got back, through their SendCommand pass-throughs. */
    @Test
    public void SettingSetAndGot() {
        assertEquals("0", Param_Option.SetReaderNTP(conn, "1|10.0.0.5"));
        // The NTP value reads back in the same text it was set with.
        assertEquals("1|10.0.0.5", Param_Option.GetReaderNTP(conn));
        assertEquals("0", rc.SetCustomCode(conn, "C0DE"));
        assertEquals("C0DE", rc.GetCustomCode(conn));
    }

    /** The ReaderConfig branches com.milerio.Reader does not take: server mode, sleep off, and bad replies or numbers. */
    @Test
    public void OwnBranches() {
        // Server mode takes no address, so null is passed; the reply joins mode and port with "|".
        assertEquals(0, rc.SetReaderServerOrClient(conn, EWorkMode.Server, null, "9091"));
        assertEquals("Server|9091", rc.GetReaderServerOrClient(conn));
        assertEquals(0, rc.SetReaderAutoSleepParam(conn, false, ""));
        // Auto-sleep switched off reads back as "Close".
        assertEquals("Close", rc.GetReaderAutoSleepParam(conn));
        // SetDataOutPutFormat answers with a text code; these arguments get "-3".
        assertEquals("-3", rc.SetDataOutPutFormat(conn, "1", "1", "1", "", "0D", "x", "16"));
        // An unknown link id gives null or an empty list rather than an error code.
        assertNull(rc.GetReaderSerialPortParamNew("no such link"));
        assertTrue(rc.GetANTPowerParam("no such link").isEmpty());
    }

    @Test
    public void TagCache() throws Exception {
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));
        // The read is left running for 300 ms and then stopped, with nothing cached because upload
        // is off.
        assertEquals("0", RFIDReader.Read_EPC(conn, "1|1"));      // upload off: nothing kept
        Thread.sleep(300);
        RFIDReader.Stop(conn);
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));

        // With upload on, tags read from now on are also kept in the cache.
        assertEquals(0, rc.SetBreakPointUpload(conn, true));
        rec.Clear();
        assertEquals("0", RFIDReader.Read_EPC(conn, "1|1"));
        Thread.sleep(500);
        assertEquals(0, rc.Stop(conn));
        Thread.sleep(200);
        // seen counts the live reports once they have stopped, 200 ms after Stop.
        int seen = rec.tags.size();
        assertTrue(seen > 0);
        rec.Clear();
        // Asking for the cache replays it: "0" starts the replay, which ends with one tags-over
        // and repeats exactly the seen count.
        assertEquals("0", Param_Option.GetBreakPointCacheTag(conn));
        assertTrue(Recorder.Await(() -> rec.tagsOver.size() == 1));
        assertEquals(seen, rec.tags.size());
        for (Tag_Model t : rec.tags) {
            assertEquals(1, t._IsContinue);
            assertNotNull(t._SerialNo);
        }
        // Once sent, the cache reports "2" until it is cleared, then "1" again.
        assertEquals("2", Param_Option.GetBreakPointCacheTag(conn));
        assertEquals("0", Param_Option.ClearBreakPointCache(conn));
        assertEquals("1", Param_Option.GetBreakPointCacheTag(conn));
    }

    @Test
    public void GpiCache() throws Exception {
        // This event reaches the callback but is not cached.
        reader.RaiseGpi(2, 1);                                    // upload off: not kept
        assertEquals("1", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertEquals(0, rc.SetBreakPointUpload(conn, true));
        reader.RaiseGpi(2, 1);
        reader.RaiseGpi(2, 0);
        // Three events in all: the uncached one and the two raised with upload on.
        assertTrue(Recorder.Await(() -> rec.gpi.size() == 3));
        rec.Clear();
        assertEquals("0", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertTrue(Recorder.Await(() -> rec.tagsOver.size() == 1));
        assertEquals(2, rec.gpi.size());
        // Index 2 comes back as GpiIndex 3, and the replay keeps the order the events were raised
        // in.
        assertEquals(3, rec.gpi.get(0).GpiIndex);
        assertEquals(1, rec.gpi.get(0).GpiState);
        assertEquals(0, rec.gpi.get(1).GpiState);
        assertEquals("2", Param_Option.GetGPIBreakPointCacheTag(conn));
        assertEquals("0", Param_Option.ClearGPIBreakPointCache(conn));
        assertEquals("1", Param_Option.GetGPIBreakPointCacheTag(conn));
    }
}
