/*
 * Drives RFIDReader and RFID_Option over TCP links to local sockets and checks their return codes
 * and callbacks. ErrorPaths uses a bare ServerSocket that takes the link but only answers through
 * AnswerLater, so the test can stage timeouts, late replies and a dropped link by hand.
 * LostReaderIsRetriedAndReported closes one StandInReader and opens another on the same port to
 * watch the SDK redial the same id. Links live in static RFIDReader state shared by every test,
 * which is why CloseAll closes whatever is still open once the class is done.
 */
package com.melvanix;

import org.junit.AfterClass;
import org.junit.Test;
import standin.StandInReader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.*;

/** The link itself: errors, a silent reader, a lost reader coming back, and MainClass against the stand-in. */
public class LinkTest {

    @AfterClass
    public static void CloseAll() {
        // Runs once after all tests in the class, so a link a failing assertion left open does not
        // stay registered in RFIDReader.
        RFIDReader.CloseAllConnect();
    }

    @Test
    public void ErrorPaths() throws Exception {
        // Nothing listens on loopback port 1, so no link exists under that id and the call answers
        // "-1".
        assertEquals("-1", RFID_Option.GetEPC("127.0.0.1:1", "1|0"));
        assertEquals(-1, Tag6C.GetEPC("no such link", 1, com.melvanix.Enumeration.eReadType.Single));
        // GetReturnData yields the leading number of a reply text, so "-3|bad" gives -3; text with
        // no number and null both give -1.
        assertEquals(-1, RFIDReader.GetReturnData("abc"));
        assertEquals(-1, RFIDReader.GetReturnData(null));
        assertEquals(-3, RFIDReader.GetReturnData("-3|bad"));
        // CreateTcpConn reports false when the connect itself fails.
        assertFalse(RFIDReader.CreateTcpConn("127.0.0.1:1", new Recorder()));

        // a reader that takes the link but never answers
        try (ServerSocket silent = new ServerSocket(0)) {
            // Port 0 lets the OS pick a free port; the SDK's connect completes in the listen
            // backlog, which is why CreateTcpConn succeeds before accept is called.
            String id = "127.0.0.1:" + silent.getLocalPort();
            Recorder log = new Recorder();
            assertTrue(RFIDReader.CreateTcpConn(id, log));
            try (Socket s = silent.accept()) {
                // With no reply the command gives up with "-2"; the 2500 ms floor shows it waited
                // rather than failing at once.
                long start = System.currentTimeMillis();
                assertEquals("-2", RFID_Option.GetReaderRF(id));
                assertTrue(System.currentTimeMillis() - start >= 2500);
                // its reply comes while the next command waits: that one gets its own reply
                AnswerLater(s, "late", "own");
                assertEquals("own", RFID_Option.GetReaderRF(id));
                assertEquals("-2", RFID_Option.GetReaderRF(id));   // then the link is lost unanswered
            }
            // the link comes back: the reply owed on the lost one is not waited for
            try (Socket s = silent.accept()) {
                // The second accept only returns once the SDK redials, and PortConnecting then
                // reports the same id, so the link keeps its name across the loss.
                assertTrue(Recorder.Await(() -> log.connecting.contains(id)));
                AnswerLater(s, "again");
                assertEquals("again", RFID_Option.GetReaderRF(id));
            }
            RFIDReader.CloseConn(id);
        }
    }

    /** Reply frames written half a second from now. */
    static void AnswerLater(Socket s, String... replies) {
        // The sleep runs on its own thread so the caller can send its command and be waiting when
        // the frames arrive; a write error, such as on a socket the test has already closed, ends
        // the thread quietly.
        new Thread(() -> {
            try {
                Thread.sleep(500);
                for (String r : replies)
                    s.getOutputStream().write(com.melvanix.Connect.ReaderConnect.BuildFrame((byte) 0, 2, r.getBytes()));
            } catch (Exception ignored) {
            }
        }).start();
    }

    @Test
    public void LostReaderIsRetriedAndReported() throws Exception {
        StandInReader first = new StandInReader();
        int port = first.Listen(0);
        String id = "127.0.0.1:" + port;
        Recorder log = new Recorder();
        assertTrue(RFIDReader.CreateTcpConn(id, log));
        assertEquals("0", RFIDReader.Stop(id));
        // The first connect fires no PortConnecting; the callback is only expected after the link
        // is re-made below.
        assertTrue(log.connecting.isEmpty());
        // Closing the reader fires PortClosing, yet the id stays in HP_CONNECT while the link is
        // down.
        first.Close();
        assertTrue(Recorder.Await(() -> log.closing.contains(id)));
        assertTrue(RFIDReader.HP_CONNECT.containsKey(id));

        StandInReader second = new StandInReader();
        // The second reader takes the same port, so the redial to the old id reaches it.
        second.Listen(port);
        try {
            assertTrue(Recorder.Await(() -> log.connecting.contains(id)));
            // A reply starting with "0" means the read was accepted; the tags then arrive through
            // OutPutTags.
            assertTrue(RFID_Option.GetEPC(id, "1|0").startsWith("0"));
            assertTrue(Recorder.Await(() -> !log.tags.isEmpty()));
            // CloseConn, unlike the lost link above, removes the id from HP_CONNECT.
            RFIDReader.CloseConn(id);
            assertFalse(RFIDReader.HP_CONNECT.containsKey(id));
        } finally {
            second.Close();
        }
    }

    @Test
    public void MainClassPrintsTheMatchingTags() throws Exception {
        StandInReader reader = new StandInReader();
        int port = reader.Listen(0);
        // System.out is swapped for a UTF-8 buffer so what MainClass prints can be checked, and
        // put back in finally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // main runs on this thread and must return before the output is read.
            MainClass.main(new String[]{"127.0.0.1:" + port});
        } finally {
            System.setOut(out);
            reader.Close();
        }
        String text = printed.toString("UTF-8");
        assertTrue(text, text.contains("EPC:3030303030303335"));
        assertTrue(text, text.contains("EPC:E20000172211014418905A6B"));   // matched by its TID
        // A tag matched by neither EPC nor TID must not be printed.
        assertFalse(text, text.contains("EPC:112233445566778899AABBCC"));
    }
}
