package SyleRia;

import static SyleRia.GuiHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvanix.LinksTest;
import com.melvanix.RFIDReader;

import java.awt.Window;
import java.net.ServerSocket;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import SyleRia.dialog.Rs485ConnectDialog;
import SyleRia.dialog.SerialConnectDialog;
import SyleRia.dialog.TcpConnectDialog;
import SyleRia.dialog.TcpServerDialog;
import SyleRia.dialog.UsbConnectDialog;
import SyleRia.network.AdvancedDialog;
import SyleRia.tag.SearchDeviceDialog;
import SyleRia.tag.UpdateDialog;
import standin.StandInReader;

/**
 * The connect, server and reconnect dialogs as a user runs them from MainFrame's menus,
 * against in-process stand-in readers (G numbers are the list of GUI jobs), and the
 * harmless mistakes the dialogs answer with a message.
 */
public class DialogsTest {
	private static final String PORT = "ttyUSB7";
	private StandInReader reader;
	private Process socat;

	@BeforeClass
	public static void start() throws Exception {
		startFrame();
	}

	@AfterClass
	public static void stop() throws Exception {
		GuiHarness.stop();
	}

	@After
	public void close() throws Exception {
		answer = JOptionPane.NO_OPTION;
		RFIDReader.CloseAllConnect();
		RFIDReader.CloseTcpServer();
		MainFrame.readerConnection = "";
		if (socat != null) {
			socat.destroy();
			socat.waitFor();
		}
		if (reader != null) {
			reader.Close();
		}
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					w.dispose();
				}
			}
			return null;
		});
	}

	/** A new stand-in reader listening on a free port; returns the port. */
	private int standIn() throws Exception {
		reader = new StandInReader();
		return reader.Listen(0);
	}

	/** G1: the serial dialog lists the socat port; connecting reads the tags over it. */
	@Test
	public void serialConnect() throws Exception {
		socat = LinksTest.Socat(standIn());
		later(button("serialConnectItem"));
		SerialConnectDialog dlg = waitFor(() -> showing(SerialConnectDialog.class));
		choose(dlg, "portCombo", waitFor(() -> listed(dlg, "portCombo", PORT)));
		assertTrue(clickOne((AbstractButton) find(dlg, "confirmButton")).endsWith(": " + MainFrame.bundle.getString("Success") + "!"));
		assertEquals(PORT + ":115200", MainFrame.readerConnection);
		readsAllTags();
	}

	/** G3: the RS-485 dialog with the reader's slave id reads the tags. */
	@Test
	public void rs485Connect() throws Exception {
		socat = LinksTest.Socat(standIn());
		reader.SetAddress(5);
		later(button("rs485ConnectItem"));
		Rs485ConnectDialog dlg = waitFor(() -> showing(Rs485ConnectDialog.class));
		choose(dlg, "portCombo", waitFor(() -> listed(dlg, "portCombo", PORT)));
		setText(dlg, "slaveIdField", "5");
		assertTrue(clickOne((AbstractButton) find(dlg, "confirmButton")).endsWith(": " + MainFrame.bundle.getString("Success") + "!"));
		assertEquals("5:" + PORT + ":115200", MainFrame.readerConnection);
		readsAllTags();
	}

	/** G4: the USB dialog lists the HID devices the SDK finds (none here), and opening it shows no message; confirming says it failed. */
	@Test
	public void usbConnect() throws Exception {
		int boxes = shown.size();
		later(button("usbConnectItem"));
		UsbConnectDialog dlg = waitFor(() -> showing(UsbConnectDialog.class));
		assertEquals(RFIDReader.GetUsbHidDeviceList().size(), (int) edt(() -> ((JComboBox<?>) find(dlg, "deviceCombo")).getItemCount()));
		assertEquals(boxes, shown.size());
		assertEquals(MainFrame.bundle.getString("Connect") + ": " + MainFrame.bundle.getString("Failure") + "!",
				clickOne((AbstractButton) find(dlg, "confirmButton")));
	}

	/** G5: a reader that connects in to the server becomes the connection; stopping closes it. */
	@Test
	public void tcpServer() throws Exception {
		reader = new StandInReader();
		int port = port();
		later(button("tcpServerItem"));
		TcpServerDialog dlg = waitFor(() -> showing(TcpServerDialog.class));
		choose(dlg, "ipCombo", waitFor(() -> listed(dlg, "ipCombo", "127.0.0.1")));
		setText(dlg, "portField", String.valueOf(port));
		assertTrue(click((AbstractButton) find(dlg, "toggleButton")).isEmpty());
		assertTrue(RFIDReader.GetServerStartUp());
		assertTrue(reader.ConnectOut("127.0.0.1", port));
		waitUntil(() -> MainFrame.readerConnection.startsWith("127.0.0.1:"));
		String id = MainFrame.readerConnection;
		edt(() -> { dlg.dispose(); return null; });
		readsAllTags();

		// opened again, the dialog shows the running server, and its button stops it
		later(button("tcpServerItem"));
		TcpServerDialog again = waitFor(() -> showing(TcpServerDialog.class));
		AbstractButton toggle = (AbstractButton) find(again, "toggleButton");
		waitUntil(() -> toggle.getText().equals(MainFrame.bundle.getString("Stop")));
		click(toggle);
		assertFalse(RFIDReader.GetServerStartUp());
		assertFalse(RFIDReader.HP_CONNECT.containsKey(id));
		assertEquals("", MainFrame.readerConnection);
	}

	/** G7: the reader comes back on the same port; answering Yes to the question reconnects. */
	@Test
	public void autoReconnect() throws Exception {
		// Yes to an address where no reader answers leaves no connection
		answer = JOptionPane.YES_OPTION;
		new ReconnectTask(frame, "127.0.0.1:" + port()).run();
		assertEquals("", MainFrame.readerConnection);
		answer = JOptionPane.NO_OPTION;

		int port = standIn();
		String address = "127.0.0.1:" + port;
		connectTcp(address);
		reader.Close();
		waitUntil(() -> "".equals(MainFrame.readerConnection));
		answer = JOptionPane.YES_OPTION;
		reader = new StandInReader();
		reader.Listen(port);
		String question = MainFrame.bundle.getString("Auto_Reconnect");
		waitUntil(() -> shown.contains(question + ": " + question + "?") && address.equals(MainFrame.readerConnection));
		readsAllTags();
	}

	/** One harmless mistake per dialog, each answered by its message and nothing else. */
	@Test
	public void harmlessMistakes() throws Exception {
		String address = "127.0.0.1:" + standIn();
		String error = MainFrame.bundle.getString("Error") + ": ";
		// an empty address fails; the right one then connects
		later(button("tcpConnectItem"));
		TcpConnectDialog tcp = waitFor(() -> showing(TcpConnectDialog.class));
		setText(tcp, "endpointField", "");
		assertEquals(MainFrame.bundle.getString("Connect") + ": " + MainFrame.bundle.getString("Failure") + "!",
				clickOne((AbstractButton) find(tcp, "confirmButton")));
		edt(() -> { tcp.dispose(); return null; });
		connectTcp(address);
		focus();
		click(button("clearRowsButton"));

		// no row chosen for Write EPC / Write UserData
		String noRow = MainFrame.bundle.getString("Write_EPC") + ": " + MainFrame.bundle.getString("Please_select_a_row_on_table") + "!";
		assertEquals(noRow, clickOne(button("writeEpcButton")));
		assertEquals(noRow, clickOne(button("writeUserDataButton")));

		// a firmware file that is not there
		later(button("softwareUpdateItem"));
		UpdateDialog update = waitFor(() -> showing(UpdateDialog.class));
		setText(update, "fileField", "/nonexistent/firmware.bin");
		assertTrue(clickOne((AbstractButton) find(update, "updateButton")).startsWith(error + "java.nio.file.NoSuchFileException"));
		edt(() -> { update.dispose(); return null; });

		// a server port that is not a number
		later(button("tcpServerItem"));
		TcpServerDialog server = waitFor(() -> showing(TcpServerDialog.class));
		setText(server, "portField", "90x");
		assertTrue(clickOne((AbstractButton) find(server, "toggleButton")).startsWith(error));
		assertFalse(RFIDReader.GetServerStartUp());
		edt(() -> { server.dispose(); return null; });

		// an antenna power that is not a number
		later(button("advancedItem"));
		AdvancedDialog advanced = waitFor(() -> showing(AdvancedDialog.class));
		edt(() -> { ((JTextComponent[]) find(advanced, "powerFields"))[0].setText("3O"); return null; });
		assertEquals(error + "For input string: \"3O\"", clickOne((AbstractButton) find(advanced, "setPowerButton")));
		edt(() -> { advanced.dispose(); return null; });

		// the reader goes away: an item that needs it says so
		reader.Close();
		waitUntil(() -> "".equals(MainFrame.readerConnection));
		assertEquals(error + MainFrame.bundle.getString("Please_connect_reader_first") + "!", clickOne(button("getCacheItem")));

		// connect to a device without choosing one from the (empty) search list
		System.setProperty("melvanix.search.address", "127.0.0.1");
		System.setProperty("melvanix.search.port", String.valueOf(port()));
		later(button("searchDeviceItem"));
		SearchDeviceDialog search = waitFor(() -> showing(SearchDeviceDialog.class));
		assertEquals(MainFrame.bundle.getString("Connect") + ": " + MainFrame.bundle.getString("Please_select_a_row_on_table") + "!",
				clickOne((AbstractButton) find(search, "connectButton")));
	}

	/** Single read of 6C tags on ANT1 fills the table with every tag of the reader. */
	private void readsAllTags() throws Exception {
		focus();
		select("6C", "singleRadio");
		edt(() -> {
			for (int i = 1; i <= 8; i++) {
				box("ant" + i + "Box").setSelected(i == 1);
			}
			return null;
		});
		click(button("readEpcButton"));
		waitUntil(() -> rows() == reader.tags.tags6C.size());
		click(button("stopButton"));
	}

	/** The item once the combo lists it, else null. */
	private static Object listed(Object dlg, String combo, Object item) {
		JComboBox<?> c = (JComboBox<?>) find(dlg, combo);
		for (int i = 0; i < c.getItemCount(); i++) {
			if (item.equals(c.getItemAt(i))) {
				return item;
			}
		}
		return null;
	}

	/** A free local port. */
	private static int port() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}
}
