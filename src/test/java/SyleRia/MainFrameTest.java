package SyleRia;

import static SyleRia.GuiHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Proxy;
import java.net.DatagramSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import SyleRia.dialog.TcpConnectDialog;
import SyleRia.network.AdvancedDialog;
import SyleRia.network.NetworkSettingDialog;
import SyleRia.tag.ColumnSettingDialog;
import SyleRia.tag.CustomSendDialog;
import SyleRia.tag.SearchDeviceDialog;
import SyleRia.tag.TagOptionDialog;
import SyleRia.tag.TagSettingsDialog;
import SyleRia.tag.UpdateDialog;
import SyleRia.tag.Write6CDialog;
import SyleRia.tag.WriteEpcDialog;
import SyleRia.tag.WriteEpcParamDialog;
import SyleRia.tag.WriteGbDialog;
import SyleRia.tag.WriteGbParamDialog;
import standin.StandInReader;
import standin.TagTable;

/**
 * The Swing program as MainFrame.main builds it, against an in-process stand-in reader over TCP.
 * Menu items and buttons are clicked on the event thread; GuiHarness records and closes every
 * message box they open (G numbers are the list of GUI jobs).
 */
public class MainFrameTest {
	private static StandInReader reader;
	private static String address;
	private static boolean readDisabledAtStart;

	@BeforeClass
	public static void start() throws Exception {
		// The AWT file dialog, whose fields the export case fills in.
		System.setProperty("sun.awt.disableGtkFileDialogs", "true");
		reader = new StandInReader();
		address = "127.0.0.1:" + reader.Listen(0);
		startFrame();
		readDisabledAtStart = !edt(() -> button("readEpcButton").isEnabled());
	}

	@AfterClass
	public static void stop() throws Exception {
		RFIDReader.CloseAllConnect();
		MainFrame.readerConnection = "";
		GuiHarness.stop();
		reader.Close();
	}

	/** Every case starts connected, with 6C, loop mode and ANT1 alone. */
	@Before
	public void connect() throws Exception {
		if (!address.equals(MainFrame.readerConnection)) {
			connectTcp(address);
		}
		edt(() -> {
			// Focus may not move under a bare X server: run what the regained focus runs.
			frame.onWindowGainedFocus(null);
			((AbstractButton) get("epcRadio")).setSelected(true);
			((AbstractButton) get("loopRadio")).setSelected(true);
			for (int i = 1; i <= 24; i++) {
				((JCheckBox) get("ant" + i + "Box")).setSelected(i == 1);
			}
			return null;
		});
	}

	/** Stops reading, closes any dialog left open and puts back the reader's tags. */
	@After
	public void stopReading() throws Exception {
		if (address.equals(MainFrame.readerConnection)) {
			click(button("stopButton"));
		}
		reader.tags.Reset();
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				edt(() -> { w.dispose(); return null; });
			}
		}
	}

	/** P1, G2: main shows the frame with menus off; TCP connect through the dialog switches them on. */
	@Test
	public void startsAndConnectsThroughTcpDialog() throws Exception {
		assertTrue(readDisabledAtStart);
		assertEquals(MainFrame.bundle.getString("MainTitle"), frame.getTitle());
		assertEquals(37, table().getColumnCount());
		assertEquals(address, text("connectedValue"));
		assertTrue(edt(() -> button("readEpcButton").isEnabled()));
		// the reader's 8 antennas: ANT9 and above are off
		assertTrue(edt(() -> ((JCheckBox) get("ant8Box")).isEnabled() && !((JCheckBox) get("ant9Box")).isEnabled()));
		// slip 7: the dialog opens on the address that connected last
		later(button("tcpConnectItem"));
		TcpConnectDialog dlg = waitFor(() -> showing(TcpConnectDialog.class));
		assertEquals(address, edt(() -> ((JTextComponent) find(dlg, "endpointField")).getText()));
		assertTrue(click((AbstractButton) find(dlg, "confirmButton")).get(0).endsWith(": " + MainFrame.bundle.getString("Success") + "!"));
		waitUntil(() -> !dlg.isShowing());
		assertEquals(address, MainFrame.readerConnection);
	}

	/** G8: close connection switches the reader actions off. */
	@Test
	public void closesConnection() throws Exception {
		click(button("closeConnButton"));
		assertEquals("", MainFrame.readerConnection);
		assertEquals("---", text("connectedValue"));
		assertFalse(edt(() -> button("readEpcButton").isEnabled()));
		assertFalse(RFIDReader.HP_CONNECT.containsKey(address));
	}

	/** G9: closing the window closes every link before the program exits (in its own JVM). */
	@Test
	public void windowCloseClosesLinksAndExits() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), CloseMain.class.getName(), address).redirectErrorStream(true).start();
		StringBuilder out = new StringBuilder();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
			for (String line; (line = r.readLine()) != null; ) {
				out.append(line).append('\n');
			}
		}
		assertEquals(out.toString(), 0, p.waitFor());
		assertTrue(out.toString(), out.toString().contains("PortClosing " + address));
	}

	/** Started by G9 in a child JVM: the frame, one link, then a window-closing event. */
	public static class CloseMain {
		public static void main(String[] args) throws Exception {
			MainFrame.main(args);
			MainFrame f = waitFor(() -> showing(MainFrame.class));
			IAsynchronousMessage log = (IAsynchronousMessage) Proxy.newProxyInstance(CloseMain.class.getClassLoader(),
					new Class<?>[] {IAsynchronousMessage.class}, (proxy, m, a) -> {
						if (m.getName().equals("PortClosing")) System.out.println("PortClosing " + a[0]);
						return null;
					});
			if (!RFIDReader.CreateTcpConn(args[0], log)) System.exit(2);
			SwingUtilities.invokeLater(() -> f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING)));
			Thread.sleep(10000);
			System.exit(3);
		}
	}

	/** G10-G13: breakpoint and GPI caches, from "no cache" through upload to cleared. */
	@Test
	public void caches() throws Exception {
		String result = MainFrame.bundle.getString("Result") + ": ";
		String none = result + MainFrame.bundle.getString("No_Cache") + "!";
		assertEquals(result + "0", click(button("clearCacheItem")).get(0));
		assertEquals(result + "0", click(button("clearGpiCacheItem")).get(0));
		assertEquals(none, click(button("getCacheItem")).get(0));
		assertEquals(none, click(button("getGpiCacheItem")).get(0));

		assertEquals(0, RFIDReader._Config.SetBreakPointUpload(address, true));
		try {
			click(button("readEpcButton"));
			waitUntil(() -> rows() == reader.tags.tags6C.size() && count(0, 6) > 1);
			click(button("stopButton"));
			reader.RaiseGpi(1, 1);
			click(button("clearRowsButton"));
			assertEquals(0, rows());
			assertEquals(result + MainFrame.bundle.getString("Obtain_cache_success") + "!", click(button("getCacheItem")).get(0));
			waitUntil(() -> rows() == reader.tags.tags6C.size());
			assertEquals(result + MainFrame.bundle.getString("Data_back_finish") + "!", click(button("getCacheItem")).get(0));
			assertEquals(result + MainFrame.bundle.getString("Obtain_cache_success") + "!", click(button("getGpiCacheItem")).get(0));
			assertEquals(result + "0", click(button("clearCacheItem")).get(0));
			assertEquals(result + "0", click(button("clearGpiCacheItem")).get(0));
			assertEquals(none, click(button("getCacheItem")).get(0));
			assertEquals(none, click(button("getGpiCacheItem")).get(0));
		} finally {
			RFIDReader._Config.SetBreakPointUpload(address, false);
		}
	}

	/** G15: the debug pane opens, logs the link's traffic, and closes. */
	@Test
	public void debugLog() throws Exception {
		click(button("debugItem"));
		try {
			assertEquals(770, frame.getHeight());
			assertTrue(edt(() -> ((JTextArea) get("logArea")).isVisible()));
			click(button("serialNumberItem"));
			String log = edt(() -> ((JTextArea) get("logArea")).getText());
			assertTrue(log, log.contains("Reader: " + address) && log.toUpperCase().contains("AA"));
		} finally {
			click(button("debugItem"));
		}
		assertEquals(690, frame.getHeight());
	}

	/** G19-G24: each reader-information item shows what the reader answers. */
	@Test
	public void readerInformation() throws Exception {
		String[] info = answer("GetReaderInformation").split("\\|");
		String version = click(button("softwareVersionItem")).get(0);
		assertTrue(version, version.startsWith(MainFrame.bundle.getString("Reader_Info") + ": "));
		assertTrue(version, version.contains(info[0]) && version.contains(info[1].substring(2)) && version.contains(" D "));
		assertTrue(click(button("basebandVersionItem")).get(0).endsWith(": " + answer("GetReaderBaseBandSoftVersion")));
		assertTrue(click(button("serialNumberItem")).get(0).endsWith(": SN:" + answer("GetSN")));
		assertTrue(click(button("rfidTempItem")).get(0).endsWith(": RFID:" + answer("GetRFIDTemperature")));
		assertTrue(click(button("readerTempItem")).get(0).endsWith(": Reader:" + answer("GetReaderTemperature")));
		assertEquals(MainFrame.bundle.getString("GetReaderElectricity") + ": " + answer("GetReaderElectricity"),
				click(button("readerPowerItem")).get(0));
	}

	/** G25: read EPC of each tag type, single (one round) and loop (counts grow). */
	@Test
	public void readEpcSingleAndLoop() throws Exception {
		for (String type : new String[] {"6C", "6B", "GB"}) {
			select(type, "singleRadio");
			click(button("readEpcButton"));
			waitUntil(() -> rows() == tags(type));
			Thread.sleep(300);
			assertEquals(tags(type), rows());
			for (int r = 0; r < rows(); r++) {
				assertEquals(type, cell(r, 0));
				assertEquals(1, count(r, 6));
				assertEquals(1, count(r, 7));
			}
			select(type, "loopRadio");
			click(button("readEpcButton"));
			waitUntil(() -> rows() == tags(type) && count(0, 6) >= 3);
			assertTrue(edt(() -> !button("readEpcButton").isEnabled() && button("stopButton").isEnabled()));
			click(button("stopButton"));
		}
	}

	/** G25/G26 with ANT8 alone (slip 1): the reports come from antenna 8; the time counts whole seconds. */
	@Test
	public void readOnAntenna8Alone() throws Exception {
		edt(() -> {
			((JCheckBox) get("ant1Box")).setSelected(false);
			((JCheckBox) get("ant8Box")).setSelected(true);
			return null;
		});
		click(button("readEpcButton"));
		waitUntil(() -> rows() == tags("6C"));
		assertTrue(frame.readingActive);
		for (int r = 0; r < rows(); r++) {
			assertTrue(count(r, 14) >= 1);
			assertEquals(0, count(r, 7));
		}
		waitUntil(() -> text("timeValue").equals("1"));
	}

	/** G26: read TID of each tag type in single mode; 6C and GB rows carry the tag's TID. */
	@Test
	public void readTid() throws Exception {
		for (String type : new String[] {"6C", "6B", "GB"}) {
			select(type, "singleRadio");
			click(button("readTidButton"));
			waitUntil(() -> rows() == tags(type));
			List<String> tids = new ArrayList<String>();
			for (int r = 0; r < rows(); r++) {
				tids.add(String.valueOf(cell(r, 3)).toUpperCase());
			}
			if (type.equals("6C")) {
				for (Object t : reader.tags.tags6C) {
					assertTrue(tids.contains(TagTable.Hex(((TagTable.Tag6C) t).tid)));
				}
			}
			if (type.equals("GB")) {
				for (Object t : reader.tags.tagsGB) {
					assertTrue(tids.contains(TagTable.Hex(((TagTable.TagGB) t).tid)));
				}
			}
		}
	}

	/** G27: the advanced read dialog opens on each tab, and its confirm starts the read. */
	@Test
	public void advancedReadFromEachTab() throws Exception {
		String[] buttons = {"confirmButton", "confirm6BButton", "confirmGBButton"};
		String[] types = {"6C", "6B", "GB"};
		for (int i = 0; i < 3; i++) {
			String type = types[i];
			select(type, "singleRadio");
			later(button("readButton"));
			TagSettingsDialog dlg = waitFor(() -> showing(TagSettingsDialog.class));
			assertEquals(i, (int) edt(() -> ((JTabbedPane) find(dlg, "tabbedPane")).getSelectedIndex()));
			click((AbstractButton) find(dlg, buttons[i]));
			waitUntil(() -> !dlg.isShowing() && rows() == tags(type));
			edt(() -> { dlg.dispose(); return null; });
		}
	}

	/** G28, G33: stop freezes the counts; clear list empties the table and the statistics. */
	@Test
	public void stopAndClearList() throws Exception {
		click(button("readEpcButton"));
		waitUntil(() -> rows() == tags("6C") && count(0, 6) >= 2);
		click(button("stopButton"));
		assertFalse(frame.readingActive);
		Thread.sleep(300);
		int total = count(0, 6);
		Thread.sleep(600);
		assertEquals(total, count(0, 6));
		assertTrue(edt(() -> button("readEpcButton").isEnabled()));
		click(button("clearRowsButton"));
		assertEquals(0, rows());
		assertEquals("0", text("tagCountValue"));
		assertEquals("0", text("readCountValue"));
	}

	/** G34: restart reaches the reader (its power-on time starts again), and no box opens. */
	@Test
	public void restartReader() throws Exception {
		waitUntil(() -> !answer("GetReaderInformation").endsWith("|0"));
		assertTrue(click(button("restartButton")).isEmpty());
		assertTrue(answer("GetReaderInformation").endsWith("|0"));
	}

	/** G35: export through the file dialog, then read the workbook back. */
	@Test
	public void exportToExcel() throws Exception {
		click(button("readTidButton"));
		waitUntil(() -> rows() == tags("6C"));
		click(button("stopButton"));
		File dir = Files.createTempDirectory("export").toFile();
		later(button("exportButton"));
		FileDialog fd = waitFor(() -> showing(FileDialog.class));
		// The AWT dialog's last text field is the file name, and its first button saves.
		edt(() -> {
			List<Component> all = new ArrayList<Component>();
			all(fd, all);
			TextField name = null;
			Button save = null;
			for (Component c : all) {
				name = c instanceof TextField ? (TextField) c : name;
				save = save == null && c instanceof Button ? (Button) c : save;
			}
			name.setText(new File(dir, "tags").getPath());
			save.dispatchEvent(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, save.getActionCommand()));
			return null;
		});
		File xls = new File(dir, "tags.xlsx");
		xls.deleteOnExit();
		dir.deleteOnExit();
		waitUntil(xls::exists);
		Thread.sleep(300);
		try (Workbook wb = new XSSFWorkbook(new FileInputStream(xls))) {
			Sheet sheet = wb.getSheetAt(0);
			assertEquals("EPC", sheet.getRow(0).getCell(2).getStringCellValue());
			assertEquals(rows(), sheet.getLastRowNum());
			for (int r = 0; r < rows(); r++) {
				assertEquals(cell(r, 2), sheet.getRow(r + 1).getCell(2).getStringCellValue());
				assertEquals(String.valueOf(cell(r, 6)), sheet.getRow(r + 1).getCell(6).getStringCellValue());
			}
		}
	}

	/** G36: select all ticks the reader's eight antennas only; unselect all clears them. */
	@Test
	public void selectAndUnselectAllAntennas() throws Exception {
		click(button("selectAllButton"));
		for (int i = 1; i <= 24; i++) {
			assertEquals("ANT" + i, i <= 8, ((JCheckBox) get("ant" + i + "Box")).isSelected());
		}
		click(button("deselectAllButton"));
		for (int i = 1; i <= 24; i++) {
			assertFalse(((JCheckBox) get("ant" + i + "Box")).isSelected());
		}
	}

	/** Advanced: powers and network settings are read on opening and written by the set buttons. */
	@Test
	public void advancedSettings() throws Exception {
		String success = MainFrame.bundle.getString("Result") + ": " + MainFrame.bundle.getString("Success") + "!";
		String network = answer("GetReaderNetworkPortParam");
		later(button("advancedItem"));
		AdvancedDialog dlg = waitFor(() -> showing(AdvancedDialog.class));
		JTextComponent[] powers = edt(() -> (JTextComponent[]) find(dlg, "powerFields"));
		assertEquals(8, powers.length);
		waitUntil(() -> powers[7].getText().equals("30"));
		assertEquals(network.split("\\|")[0], edt(() -> ((JTextComponent) find(dlg, "ipField")).getText()));
		try {
			edt(() -> { powers[1].setText("21"); return null; });
			assertEquals(success, click((AbstractButton) find(dlg, "setPowerButton")).get(0));
			assertEquals(Integer.valueOf(21), RFIDReader._Config.GetANTPowerParam(address).get(2));
			edt(() -> { ((JTextComponent) find(dlg, "maskField")).setText("255.255.0.0"); ((JTextComponent) find(dlg, "portField")).setText("9095"); return null; });
			assertEquals(success, click((AbstractButton) find(dlg, "setNetworkButton")).get(0));
			assertEquals("Server|9095", answer("GetReaderServerOrClient"));
			// the IPv6 entries go back as they came
			String[] now = answer("GetReaderNetworkPortParam").split("\\|");
			assertEquals("255.255.0.0", now[1]);
			assertEquals(network.split("\\|")[3], now[3]);
			later((AbstractButton) find(dlg, "ipv6Button"));
			NetworkSettingDialog ipv6 = waitFor(() -> showing(NetworkSettingDialog.class));
			edt(() -> { ipv6.dispose(); return null; });
		} finally {
			edt(() -> { powers[1].setText("30"); ((JTextComponent) find(dlg, "maskField")).setText(network.split("\\|")[1]); ((JTextComponent) find(dlg, "portField")).setText("9090"); return null; });
			click((AbstractButton) find(dlg, "setPowerButton"));
			click((AbstractButton) find(dlg, "setNetworkButton"));
			edt(() -> { dlg.dispose(); return null; });
		}
		assertEquals(network, answer("GetReaderNetworkPortParam"));
	}

	/** Search device lists the stand-in and connects to it. */
	@Test
	public void searchAndConnect() throws Exception {
		int udp;
		try (DatagramSocket s = new DatagramSocket(0)) {
			udp = s.getLocalPort();
		}
		reader.StartSearchResponder(udp);
		System.setProperty("melvanix.search.address", "127.0.0.1");
		System.setProperty("melvanix.search.port", String.valueOf(udp));
		later(button("searchDeviceItem"));
		SearchDeviceDialog dlg = waitFor(() -> showing(SearchDeviceDialog.class));
		assertEquals("", MainFrame.readerConnection);
		JTable devices = (JTable) find(dlg, "deviceTable");
		waitUntil(() -> devices.getRowCount() == 1);
		assertEquals(address, devices.getValueAt(0, 0) + ":" + devices.getValueAt(0, 1));
		edt(() -> { devices.setRowSelectionInterval(0, 0); return null; });
		assertTrue(click((AbstractButton) find(dlg, "connectButton")).get(0).endsWith(MainFrame.bundle.getString("Success") + "!"));
		waitUntil(() -> !dlg.isShowing());
		assertEquals(address, MainFrame.readerConnection);
	}

	/** G18, G16, G17: custom send shows the reply; each update sends the file and shows the reader's size and checksum. */
	@Test
	public void customSendAndUpdate() throws Exception {
		later(button("customSendItem"));
		CustomSendDialog send = waitFor(() -> showing(CustomSendDialog.class));
		edt(() -> { ((JTextComponent) find(send, "commandField")).setText("GetSN"); return null; });
		click((AbstractButton) find(send, "sendButton"));
		assertEquals(answer("GetSN"), edt(() -> ((JTextComponent) find(send, "replyArea")).getText()));
		edt(() -> { send.dispose(); return null; });

		byte[] data = new byte[600];
		long sum = 0;
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 7);
			sum += data[i] & 0xFF;
		}
		File file = File.createTempFile("firmware", ".bin");
		file.deleteOnExit();
		Files.write(file.toPath(), data);
		for (String item : new String[] {"softwareUpdateItem", "basebandUpdateItem"}) {
			later(button(item));
			UpdateDialog update = waitFor(() -> showing(UpdateDialog.class));
			assertEquals(MainFrame.bundle.getString(item.startsWith("s") ? "Application_Update" : "Baseband_Update"), update.getTitle());
			setText(update, "fileField", file.getPath());
			assertEquals(update.getTitle() + ": " + MainFrame.bundle.getString("Success") + "!0|600|" + String.format("%08X", sum),
					clickOne((AbstractButton) find(update, "updateButton")));
			edt(() -> { update.dispose(); return null; });
		}
	}

	/** Select column: OK stores the choice, and the frame applies it on its next focus. */
	@Test
	public void columnSettings() throws Exception {
		Boolean[] before = MainFrame.columnVisible.clone();
		later(button("setColumnButton"));
		ColumnSettingDialog dlg = waitFor(() -> showing(ColumnSettingDialog.class));
		try {
			JCheckBox[] checks = (JCheckBox[]) find(dlg, "columnChecks");
			assertEquals(37, checks.length);
			edt(() -> { checks[2].setSelected(false); checks[1].setSelected(true); return null; });
			click((AbstractButton) find(dlg, "okButton"));
			waitUntil(() -> !dlg.isShowing());
			assertFalse(MainFrame.columnVisible[2]);
			assertTrue(MainFrame.columnVisible[1]);
			edt(() -> { frame.onWindowGainedFocus(null); return null; });
			assertEquals(0, table().getColumnModel().getColumn(2).getWidth());
			assertEquals(80, table().getColumnModel().getColumn(1).getPreferredWidth());
		} finally {
			System.arraycopy(before, 0, MainFrame.columnVisible, 0, before.length);
			MainFrame.columnsInitialized = true;
			edt(() -> { frame.onWindowGainedFocus(null); return null; });
		}
	}

	/** G29: Write EPC on a 6C and a GB row; the dialog clears the table, and the next read shows the new EPC. */
	@Test
	public void writeEpc() throws Exception {
		for (String type : new String[] {"6C", "GB"}) {
			String tid = tid(type);
			Window dlg = openFromRow(type, tid, "writeEpcButton", WriteEpcParamDialog.class);
			setText(dlg, "newEpcField", "00112233445566778899AABB");
			assertTrue(clickOne((AbstractButton) find(dlg, "writeButton")).endsWith(": " + MainFrame.bundle.getString("Success") + "!"));
			assertEquals(0, rows());
			click(button("readTidButton"));
			waitUntil(() -> rows() == tags(type));
			assertEquals("00112233445566778899AABB", String.valueOf(cell(row(tid), 2)).toUpperCase());
		}
	}

	/** G30: Write User Data on a 6C row and on a GB row (sub-area 0) writes from word 1 of the tag's user memory. */
	@Test
	public void writeUserData() throws Exception {
		for (String type : new String[] {"6C", "GB"}) {
			Window dlg = openFromRow(type, tid(type), "writeUserDataButton", type.equals("6C") ? Write6CDialog.class : WriteGbDialog.class);
			setText(dlg, "startField", "1");
			setText(dlg, "dataArea", "11223344");
			assertTrue(clickOne((AbstractButton) find(dlg, "writeButton")).endsWith(": " + MainFrame.bundle.getString("Success") + "!"));
			edt(() -> { dlg.dispose(); return null; });
		}
		assertEquals("11223344", TagTable.Hex(reader.tags.tags6C.get(0).user, 2, 4));
		assertEquals("11223344", TagTable.Hex(reader.tags.tagsGB.get(0).user[0], 2, 4));
	}

	/** G31: the advanced write dialog of each tag type (6C user bank, 6B byte 10, GB sub-area 0) writes and locks. */
	@Test
	public void advancedWriteAndLock() throws Exception {
		String ok = MainFrame.bundle.getString("Message") + ": 0";
		String[] types = {"6C", "6B", "GB"};
		List<Class<? extends Window>> dialogs = Arrays.asList(WriteEpcDialog.class, TagOptionDialog.class, WriteGbParamDialog.class);
		for (int i = 0; i < 3; i++) {
			Window dlg = openFromRow(types[i], tid(types[i]), "writeButton", dialogs.get(i));
			setText(dlg, i == 1 ? "startAddrField" : "startField", i == 1 ? "10" : "1");
			setText(dlg, "dataArea", "1122");
			assertTrue(clickOne((AbstractButton) find(dlg, "writeButton")).startsWith(ok));
			if (i == 1) {
				setText(dlg, "lockAddrField", "10");
			}
			assertTrue(clickOne((AbstractButton) find(dlg, "lockButton")).startsWith(ok));
			edt(() -> { dlg.dispose(); return null; });
		}
		TagTable.Tag6C tag = reader.tags.tags6C.get(0);
		assertEquals("1122", TagTable.Hex(tag.user, 2, 2));
		assertEquals(TagTable.LOCKED, tag.lock[TagTable.USER]);
		assertEquals("1122", TagTable.Hex(reader.tags.tags6B.get(0).memory, 10, 2));
		assertTrue(reader.tags.tags6B.get(0).locked[10]);
		assertEquals("1122", TagTable.Hex(reader.tags.tagsGB.get(0).user[0], 2, 2));
		assertTrue(reader.tags.tagsGB.get(0).locked.contains(0x30));
	}

	// ---- helpers (the shared ones are in GuiHarness) ----

	/** Reads the tags of the type with their TIDs, selects the row of the TID, presses the button and returns the dialog it opened. */
	private static Window openFromRow(String type, String tid, String button, Class<? extends Window> dialog) throws Exception {
		select(type, "singleRadio");
		click(button("readTidButton"));
		waitUntil(() -> rows() == tags(type) && row(tid) >= 0);
		edt(() -> { table().setRowSelectionInterval(row(tid), row(tid)); return null; });
		later(button(button));
		return waitFor(() -> showing(dialog));
	}

	/** The TID (the UID of a 6B tag) of the type's first tag. */
	private static String tid(String type) {
		return TagTable.Hex(type.equals("6C") ? reader.tags.tags6C.get(0).tid : type.equals("6B") ? reader.tags.tags6B.get(0).Uid() : reader.tags.tagsGB.get(0).tid);
	}

	/** The table row of the TID, or -1. */
	private static int row(String tid) throws Exception {
		for (int r = 0; r < rows(); r++) {
			if (tid.equalsIgnoreCase(String.valueOf(cell(r, 3)))) {
				return r;
			}
		}
		return -1;
	}

	private static int tags(String type) {
		return type.equals("6C") ? reader.tags.tags6C.size() : type.equals("6B") ? reader.tags.tags6B.size() : reader.tags.tagsGB.size();
	}

	private static String answer(String name) {
		return reader.settings.Handle(reader, name, null);
	}

	private static void all(Component c, List<Component> into) {
		into.add(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				all(child, into);
			}
		}
	}
}
