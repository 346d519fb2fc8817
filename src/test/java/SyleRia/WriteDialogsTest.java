package SyleRia;

import static SyleRia.GuiHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;
import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import SyleRia.tag.TagOptionDialog;
import SyleRia.tag.Write6CDialog;
import SyleRia.tag.WriteEpcDialog;
import SyleRia.tag.WriteEpcParamDialog;
import SyleRia.tag.WriteGbDialog;
import SyleRia.tag.WriteGbParamDialog;
import standin.StandInReader;
import standin.TagTable;

/**
 * The write dialogs (G29 write EPC, G30 write user data, G31 advanced write and lock) against an
 * in-process stand-in reader over a TCP link. Buttons are clicked on the event thread; GuiHarness
 * records and closes each message box they open.
 */
public class WriteDialogsTest {
	private static ResourceBundle bundle;

	private StandInReader reader;
	private String conn;
	private final Recorder recorder = new Recorder();

	@BeforeClass
	public static void startDismisser() {
		bundle = ResourceBundle.getBundle("Language", Locale.ROOT);
		MainFrame.bundle = bundle;
		GuiHarness.start();
	}

	@AfterClass
	public static void stopDismisser() throws Exception {
		GuiHarness.stop();
	}

	@Before
	public void connect() throws Exception {
		reader = new StandInReader();
		conn = "127.0.0.1:" + reader.Listen(0);
		assertTrue(RFIDReader.CreateTcpConn(conn, recorder));
		MainFrame.readerConnection = conn;
	}

	@After
	public void close() {
		MainFrame.readerConnection = "";
		RFIDReader.CloseConn(conn);
		reader.Close();
	}

	/** G29, 6C: the new EPC reaches the tag matched by TID, then the tag matched by its EPC. */
	@Test
	public void writeEpc6C() throws Exception {
		TagTable.Tag6C tag = reader.tags.tags6C.get(0);
		String tid = TagTable.Hex(tag.tid);
		WriteEpcParamDialog dlg = edt(() -> new WriteEpcParamDialog(TagTable.Hex(tag.Epc()), tid, 1, null, "6C", "0000"));
		setText(dlg, "newEpcField", "ABCDEF0123456789");
		assertEquals(bundle.getString("Success") + "!", click(dlg, "writeButton"));
		assertEquals("ABCDEF0123456789", byTid(read("6C", "1|0|2,0006"), tid)._EPC.toUpperCase());

		// A row without TID is matched by its EPC.
		WriteEpcParamDialog byEpc = edt(() -> new WriteEpcParamDialog("ABCDEF0123456789", "", 1, null, "6C", "0000"));
		setText(byEpc, "newEpcField", "1234");
		assertEquals(bundle.getString("Success") + "!", click(byEpc, "writeButton"));
		assertEquals("1234", byTid(read("6C", "1|0|2,0006"), tid)._EPC.toUpperCase());
	}

	/** G29, GB: the coding area takes the new EPC (and its PC word); a read reports it. */
	@Test
	public void writeEpcGb() throws Exception {
		TagTable.TagGB tag = reader.tags.tagsGB.get(0);
		String tid = TagTable.Hex(tag.tid);
		WriteEpcParamDialog dlg = edt(() -> new WriteEpcParamDialog(TagTable.Hex(tag.Epc()), tid, 1, null, "GB", "0000"));
		setText(dlg, "newEpcField", "00112233445566778899AABB");
		assertEquals(bundle.getString("Success") + "!", click(dlg, "writeButton"));
		assertEquals("00112233445566778899AABB", byTid(read("GB", "1|0|2,0006"), tid)._EPC.toUpperCase());
	}

	/** G30: user data of a 6C tag (bank 3, from word 1) and of a GB tag (sub-area 0), read back. */
	@Test
	public void writeUserData() throws Exception {
		TagTable.Tag6C tag = reader.tags.tags6C.get(0);
		String tid = TagTable.Hex(tag.tid);
		Write6CDialog dlg = edt(() -> new Write6CDialog(TagTable.Hex(tag.Epc()), tid, 1, recorder, "0000"));
		setText(dlg, "startField", "1");
		setText(dlg, "dataArea", "11223344");
		assertEquals(bundle.getString("Success") + "!", click(dlg, "writeButton"));
		assertEquals("000011223344", byTid(read("6C", "1|0|2,0006&3,000003"), tid)._UserData.toUpperCase());

		TagTable.TagGB gb = unlockedGb(0x30);
		String gbTid = TagTable.Hex(gb.tid);
		WriteGbDialog gbDlg = edt(() -> new WriteGbDialog(TagTable.Hex(gb.Epc()), gbTid, 1, recorder));
		setText(gbDlg, "startField", "0");
		setText(gbDlg, "dataArea", "CAFEBABE");
		assertEquals(bundle.getString("Success") + "!", click(gbDlg, "writeButton"));
		assertEquals("CAFEBABE", byTid(read("GB", "1|0|2,0006&3,30000002"), gbTid)._UserData.toUpperCase());
	}

	/**
	 * G31, 6C: with the tag's access password, write user data and lock the user bank; without the
	 * password the locked bank then refuses a write (7).
	 */
	@Test
	public void advancedWriteAndLock6C() throws Exception {
		TagTable.Tag6C tag = null;
		for (TagTable.Tag6C t : reader.tags.tags6C) {
			if (!t.AccessPassword().equals("00000000") && t.user.length > 0) {
				tag = t;
			}
		}
		String epc = TagTable.Hex(tag.Epc()), tid = TagTable.Hex(tag.tid), pwd = tag.AccessPassword();
		WriteEpcDialog dlg = edt(() -> new WriteEpcDialog(epc, tid, "", 1));
		setText(dlg, "passwordField", pwd);
		select(dlg, "bankCombo", 3);
		setText(dlg, "startField", "0");
		setText(dlg, "dataArea", "A1B2");
		assertTrue(click(dlg, "writeButton").startsWith("0"));
		assertEquals("A1B2", byTid(read("6C", "1|0|2,0006&3,000001"), tid)._UserData.toUpperCase());

		select(dlg, "lockAreaCombo", 4);
		select(dlg, "lockTypeCombo", 1);
		assertTrue(click(dlg, "lockButton").startsWith("0"));
		setText(dlg, "passwordField", "");
		setText(dlg, "dataArea", "C3D4");
		assertTrue(click(dlg, "writeButton").startsWith("7"));
		assertEquals("A1B2", byTid(read("6C", "1|0|2,0006&3,000001"), tid)._UserData.toUpperCase());
	}

	/** G31, 6B: TagOptionDialog writes, locks, and the locked byte refuses the next write. */
	@Test
	public void advancedWriteAndLock6B() throws Exception {
		String tid = TagTable.Hex(reader.tags.tags6B.get(0).Uid());
		TagOptionDialog dlg = edt(() -> new TagOptionDialog(tid, 1));
		setText(dlg, "startAddrField", "10");
		setText(dlg, "dataArea", "1122");
		assertTrue(click(dlg, "writeButton").startsWith("0"));
		setText(dlg, "lockAddrField", "10");
		assertTrue(click(dlg, "lockButton").startsWith("0"));
		assertTrue(click(dlg, "writeButton").startsWith("7"));
		assertEquals("1122", TagTable.Hex(reader.tags.tags6B.get(0).memory, 10, 2));
	}

	/** G31, GB: write user sub-area 1, lock it, then a write is refused. */
	@Test
	public void advancedWriteAndLockGb() throws Exception {
		TagTable.TagGB tag = unlockedGb(0x31);
		String epc = TagTable.Hex(tag.Epc()), tid = TagTable.Hex(tag.tid);
		WriteGbParamDialog dlg = edt(() -> new WriteGbParamDialog(epc, tid, "", 1));
		setText(dlg, "passwordField", tag.password);
		select(dlg, "bankCombo", 3);
		setText(dlg, "startField", "0");
		setText(dlg, "dataArea", "BEEF");
		assertTrue(click(dlg, "writeButton").startsWith("0"));
		assertEquals("BEEF", byTid(read("GB", "1|0|2,0006&3,31000001"), tid)._UserData.toUpperCase());

		select(dlg, "lockAreaCombo", 3);
		select(dlg, "lockTypeCombo", 1);
		assertTrue(click(dlg, "lockButton").startsWith("0"));
		setText(dlg, "dataArea", "F00D");
		assertTrue(click(dlg, "writeButton").startsWith("7"));
		assertEquals("BEEF", byTid(read("GB", "1|0|2,0006&3,31000001"), tid)._UserData.toUpperCase());
	}

	// ---- helpers ----

	/** Runs one inventory round and returns the tags reported before tags-over. */
	private List<Tag_Model> read(String type, String param) throws Exception {
		recorder.tags.clear();
		recorder.over = new CountDownLatch(1);
		String reply = type.equals("GB") ? RFID_Option.GetGB(conn, param)
				: type.equals("6B") ? RFID_Option.Get6B(conn, param) : RFID_Option.GetEPC(conn, param);
		assertTrue(reply, reply.startsWith("0"));
		assertTrue(recorder.over.await(3, TimeUnit.SECONDS));
		return new ArrayList<Tag_Model>(recorder.tags);
	}

	/** A GB tag in the stand-in's field whose area is not locked and exists. */
	private TagTable.TagGB unlockedGb(int area) {
		for (TagTable.TagGB g : reader.tags.tagsGB) {
			if (!g.locked.contains(area) && g.Area(area) != null) {
				return g;
			}
		}
		throw new AssertionError("no GB tag with area " + Integer.toHexString(area) + " open");
	}

	private static Tag_Model byTid(List<Tag_Model> tags, String tid) {
		for (Tag_Model t : tags) {
			if (tid.equalsIgnoreCase(t._TID)) {
				return t;
			}
		}
		throw new AssertionError("no tag with TID " + tid);
	}

	private static void select(Object dlg, String name, int index) throws Exception {
		JComboBox<?> c = (JComboBox<?>) find(dlg, name);
		SwingUtilities.invokeAndWait(() -> c.setSelectedIndex(index));
	}

	/** Clicks the button and returns the message of the one box it opened. */
	private static String click(Object dlg, String name) throws Exception {
		String box = clickOne((JButton) find(dlg, name));
		return box.substring(box.indexOf(": ") + 2);
	}

	/** Keeps the tags of the current read; counts down on tags-over. */
	static class Recorder implements IAsynchronousMessage {
		final List<Tag_Model> tags = Collections.synchronizedList(new ArrayList<Tag_Model>());
		volatile CountDownLatch over = new CountDownLatch(1);

		public void OutPutTags(Tag_Model tag) {
			tags.add(tag);
		}

		public void OutPutTagsOver(String s) {
			over.countDown();
		}

		public void WriteDebugMsg(String source, String msg) {
		}

		public void WriteLog(String source, String msg) {
		}

		public void PortConnecting(String conn) {
		}

		public void PortClosing(String conn) {
		}

		public void GPIControlMsg(String msg, GPI_Model gpi) {
		}

		public void OutPutScanData(String msg, byte[] data) {
		}
	}
}
