/*
 * Opens serial, RS-485, USB HID and TCP server links through RFIDReader and checks the callbacks
 * each fires. Each test gets its own StandInReader on a fresh TCP port; serial tests reach it
 * through a socat process that links a pseudo-terminal at /dev/ttyUSB7 to that port. Stop tears
 * down every kind of link, the TCP server and device search after each test, then ends socat and
 * the reader, so tests do not see each other's state. The last test also swaps System.in and
 * System.out to drive Example.main by typed tokens.
 */
package com.melvanix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.net.DatagramSocket;
import java.net.ServerSocket;

import static org.junit.Assert.*;

/** Serial and RS-485 links through socat, USB HID, the TCP server and device search. */
public class LinksTest {
    static final String PORT_NAME = "ttyUSB7";
    StandInReader reader;
    int port;
    /**
     * Stays null in tests that never call StartSocat; Stop checks for that.
     */
    Process socat;

    @Before
    public void Start() throws Exception {
        reader = new StandInReader();
        port = reader.Listen(0);
    }

    @After
    public void Stop() throws Exception {
        RFIDReader.CloseAllConnect();
        RFIDReader.CloseTcpServer();
        RFIDReader.StopSearchDevice();
        if (socat != null)
            socat.destroy();
        reader.Close();
    }

    /** Joins /dev/ttyUSB7 to a TCP port, as the README says. */
    public static Process Socat(int port) throws Exception {
        // Removes a link left by an earlier run, so the wait below only ends once this socat has
        // made its own.
        new File("/dev/" + PORT_NAME).delete();
        // Needs a socat executable on the PATH; raw and echo=0 keep the terminal from changing or
        // echoing the frame bytes.
        Process socat = new ProcessBuilder("socat", "pty,link=/dev/" + PORT_NAME + ",raw,echo=0", "tcp:127.0.0.1:" + port)
                .redirectErrorStream(true).start();
        assertTrue(Recorder.Await(() -> new File("/dev/" + PORT_NAME).exists()));
        return socat;
    }

    void StartSocat() throws Exception {
        socat = Socat(port);
    }

    @Test
    public void SerialLinkReadsTags() throws Exception {
        StartSocat();
        // CurrentExistComNum must list the socat link by its bare name, without the /dev/ prefix.
        assertTrue(java.util.Arrays.asList(com.melvanix.Connect.SerialConnect.CurrentExistComNum()).contains(PORT_NAME));
        Recorder log = new Recorder();
        // Serial ids take the form port:baud.
        String id = PORT_NAME + ":115200";
        assertTrue(RFIDReader.CreateSerialConn(id, log));
        assertTrue(RFID_Option.GetEPC(id, "1|0").startsWith("0"));
        // Tags-over marks the end of the single read, so all its tags are in by then, each
        // carrying the link id as _ReaderName.
        assertTrue(Recorder.Await(() -> !log.tagsOver.isEmpty()));
        assertFalse(log.tags.isEmpty());
        assertEquals(id, log.tags.get(0)._ReaderName);
        // When socat ends the pseudo-terminal goes away; unlike a lost TCP link, the serial id is
        // dropped from HP_CONNECT after PortClosing.
        socat.destroy();    // the device goes away
        assertTrue(Recorder.Await(() -> log.closing.contains(id)));
        assertFalse(RFIDReader.HP_CONNECT.containsKey(id));
        assertFalse(RFIDReader.CreateSerialConn("ttyS0:115200", log));   // no reader answers there
    }

    @Test
    public void Rs485OnlyTheAddressedReaderAnswers() throws Exception {
        // The reader answers only frames for bus address 3.
        reader.SetAddress(3);
        StartSocat();
        Recorder log = new Recorder();
        // RS-485 ids put the bus address in front: address:port:baud.
        String right = "3:" + PORT_NAME + ":115200";
        assertTrue(RFIDReader.Create485Conn(right, log));
        assertTrue(RFID_Option.GetEPC(right, "1|0").startsWith("0"));
        assertTrue(Recorder.Await(() -> !log.tags.isEmpty()));
        RFIDReader.CloseConn(right);

        String wrong = "4:" + PORT_NAME + ":115200";
        // With address 4 nothing answers, so the link is not made.
        assertFalse(RFIDReader.Create485Conn(wrong, log));
    }

    @Test
    public void UsbLinkFailsWithoutTheDevice() {
        // No device exists at that path, so the call returns false.
        assertFalse(RFIDReader.CreateUsbConn("/dev/hidraw99", new Recorder()));
    }

    @Test
    public void TcpServerTakesAReaderThatConnectsIn() throws Exception {
        int serverPort;
        // Opening and closing a ServerSocket on port 0 finds a port free at this moment for the
        // SDK's server.
        try (ServerSocket free = new ServerSocket(0)) {
            serverPort = free.getLocalPort();
        }
        Recorder log = new Recorder();
        assertTrue(RFIDReader.OpenTcpServer("127.0.0.1", String.valueOf(serverPort), log));
        assertTrue(RFIDReader.GetServerStartUp());
        // LISTENER keeps the address and port the server was opened with.
        assertEquals("127.0.0.1", RFIDReader.LISTENER.listenIP.toString());
        assertEquals(serverPort, RFIDReader.LISTENER.listenPort);

        // Here the reader dials out to the SDK's server instead of the other way round.
        assertTrue(reader.ConnectOut("127.0.0.1", serverPort));
        assertTrue(Recorder.Await(() -> !log.connecting.isEmpty()));
        // The SDK names accepted links itself, so the id is taken from the first PortConnecting
        // call.
        String id = log.connecting.get(0);
        assertTrue(RFID_Option.GetEPC(id, "1|0").startsWith("0"));
        assertTrue(Recorder.Await(() -> !log.tags.isEmpty()));

        // Closing the server also closes the links it accepted: PortClosing fires for the id and
        // HP_CONNECT no longer holds it.
        RFIDReader.CloseTcpServer();
        assertFalse(RFIDReader.GetServerStartUp());
        assertTrue(log.closing.contains(id));
        assertFalse(RFIDReader.HP_CONNECT.containsKey(id));
    }

    @Test
    public void SearchFindsTheStandIn() throws Exception {
        int udpPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            udpPort = free.getLocalPort();
        }
        reader.StartSearchResponder(udpPort);
        // Both properties are set before StartSearchDevice so the search is sent to the responder
        // on loopback at the chosen UDP port.
        System.setProperty("melvanix.search.address", "127.0.0.1");
        System.setProperty("melvanix.search.port", String.valueOf(udpPort));
        Recorder log = new Recorder();
        assertTrue(RFIDReader.StartSearchDevice(log));
        assertTrue(Recorder.Await(() -> !log.devices.isEmpty()));
        RFIDReader.StopSearchDevice();
        assertEquals("127.0.0.1", log.devices.get(0)._IP);
        // The search reply reports the reader's TCP listen port as the server port.
        assertEquals(String.valueOf(port), log.devices.get(0)._ServerPort);
    }

    static String Text(ByteArrayOutputStream printed) {
        // Decodes as UTF-8 to match the PrintStream below; the platform default could garble the
        // full-width colons the example prints.
        return new String(printed.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Test
    public void ExamplePrintsTheTagsReadBetweenTwoTokens() throws Exception {
        StartSocat();
        PipedOutputStream typed = new PipedOutputStream();
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Piping System.in lets the test type the example's tokens while it runs.
        System.setIn(new PipedInputStream(typed));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // Example.main blocks reading input, so it runs on its own thread.
            Thread example = new Thread(() -> Example.main(new String[]{PORT_NAME + ":115200"}));
            example.start();
            typed.write("go\n".getBytes());
            typed.flush();
            assertTrue(Recorder.Await(() -> Text(printed).contains("Reading...")));
            assertTrue(Recorder.Await(() -> Text(printed).contains("EPC：3030303030303335 TID：E2801105200074A2B1C0D9E8")));
            typed.write("end\n".getBytes());
            typed.flush();
            // After "end" the example must finish within five seconds.
            example.join(5000);
            assertFalse(example.isAlive());
        } finally {
            // Both streams are restored in finally even when an assertion fails.
            System.setIn(in);
            System.setOut(out);
        }
        assertTrue(Text(printed).contains("connection success"));
    }
}
