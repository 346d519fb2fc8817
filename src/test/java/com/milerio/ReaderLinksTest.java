package com.milerio;

import com.melvanix.LinksTest;
import com.melvanix.Recorder;
import com.milerio.Interface.ISearchDevice;
import com.milerio.enumeration.EReaderResult;
import com.milerio.model.Device_Model;
import com.milerio.model.Tag_Model;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import standin.StandInReader;

import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.*;

/** com.milerio.Reader over serial, RS-485, USB, the TCP server and device search (M1, M9-M11). */
public class ReaderLinksTest {
    StandInReader device;
    /**
     * The ephemeral port returned by Listen(0), used in connect strings and expected back as the
     * server port in the search result.
     */
    int port;
    /**
     * Set only by the serial test; Stop destroys it when present, even if an assertion failed.
     */
    Process socat;
    Reader reader = new Reader();

    @Before
    public void Start() throws Exception {
        device = new StandInReader();
        port = device.Listen(0);
    }

    @After
    public void Stop() {
        // Both closes run after every test, whatever link it used, and the device is closed last
        // so Reader shuts its side first.
        reader.closeConnect();
        reader.closeTcpServer();
        if (socat != null)
            socat.destroy();
        device.Close();
    }

    /**
     * Timed read of 300 into the caller's list, returning the reader's result code.
     */
    EReaderResult ReadSome(List<Tag_Model> tags) {
        return reader.read(300, tags);
    }

    @Test
    public void SerialAndRs485Prefixes() throws Exception {
        socat = LinksTest.Socat(port);
        // Both prefixes use the same port spec, and closeConnect at the end of each pass lets the
        // next initReader start unconnected.
        for (String prefix : new String[]{"Serial:", "RS232:"}) {
            assertTrue(reader.initReader(prefix + "ttyUSB7:115200"));
            List<Tag_Model> tags = new ArrayList<Tag_Model>();
            assertEquals(EReaderResult.RT_OK, ReadSome(tags));
            assertFalse(tags.isEmpty());
            reader.closeConnect();
        }
        device.SetAddress(2);
        assertTrue(reader.initReader("RS485:2:ttyUSB7:115200"));
        List<Tag_Model> tags = new ArrayList<Tag_Model>();
        assertEquals(EReaderResult.RT_OK, ReadSome(tags));
        assertFalse(tags.isEmpty());
    }

    @Test
    public void UsbListIsEmptyHere() {
        // Both assertions hold only where no USB HID reader is attached.
        assertTrue(Reader.getUsbHidDeviceList().isEmpty());
        assertFalse(reader.initReader("USB:/dev/hidraw99"));
    }

    @Test
    public void TcpServerListsTheReaderThatConnectsIn() throws Exception {
        int serverPort;
        // Binding port 0 and closing at once yields a port number that was free, which the server
        // then reuses.
        try (ServerSocket free = new ServerSocket(0)) {
            serverPort = free.getLocalPort();
        }
        ReaderTest.Callback cb = new ReaderTest.Callback();
        // Reader acts as the server here, and cb receives what readers that connect in push.
        assertTrue(reader.openTcpServer("127.0.0.1", serverPort, cb));
        assertTrue(reader.getServerStartUp());
        assertTrue(device.ConnectOut("127.0.0.1", serverPort));
        // Recorder.Await polls the condition because the inbound connection is registered
        // asynchronously.
        assertTrue(Recorder.Await(() -> reader.GetReaderList().size() == 1));
        Reader incoming = reader.GetReaderList().get(0);
        List<Tag_Model> tags = new ArrayList<Tag_Model>();
        assertEquals(EReaderResult.RT_OK, incoming.read(300, tags));
        assertFalse(tags.isEmpty());
        // The same incoming connection serves a timed read and then a callback inventory; stop
        // ends it before the server is closed.
        assertEquals(EReaderResult.RT_OK, incoming.inventory(cb));
        assertTrue(Recorder.Await(() -> !cb.tags.isEmpty()));
        incoming.stop();
        reader.closeTcpServer();
        assertFalse(reader.getServerStartUp());
    }

    @Test
    public void SearchFindsTheStandIn() throws Exception {
        int udpPort;
        try (DatagramSocket free = new DatagramSocket(0)) {
            udpPort = free.getLocalPort();
        }
        device.StartSearchResponder(udpPort);
        // These properties aim the search at loopback and the responder's UDP port.
        System.setProperty("melvanix.search.address", "127.0.0.1");
        System.setProperty("melvanix.search.port", String.valueOf(udpPort));
        // Copy-on-write list because DeviceInfo arrives asynchronously while the test thread polls
        // it.
        List<Device_Model> found = new CopyOnWriteArrayList<Device_Model>();
        assertTrue(reader.startSearchDevice(new ISearchDevice() {
            public void DeviceInfo(Device_Model dm) { found.add(dm); }
            public void DebugMsg(String msg) { }
        }));
        assertTrue(Recorder.Await(() -> !found.isEmpty()));
        reader.stopSearchDevice();
        assertEquals("127.0.0.1", found.get(0)._IP);
        assertEquals(String.valueOf(port), found.get(0)._ServerPort);
    }
}
