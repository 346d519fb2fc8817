package SyleRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.HierarchyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.JTextComponent;

import SyleRia.dialog.TcpConnectDialog;

/**
 * What the GUI test classes share: the frame as MainFrame.main shows it, a recorder that keeps
 * "title: message" of every message box while it is being shown (the showing-changed event comes
 * synchronously on the event thread), a thread that then answers each box, and event-thread helpers.
 */
class GuiHarness {
	static final List<String> shown = Collections.synchronizedList(new ArrayList<String>());
	/** The answer given to yes/no questions; any other box is answered OK. */
	static volatile int answer = JOptionPane.NO_OPTION;
	static MainFrame frame;

	private static final Set<JOptionPane> recorded = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<JOptionPane, Boolean>()));
	private static final Set<JOptionPane> seen = Collections.newSetFromMap(new WeakHashMap<JOptionPane, Boolean>());
	private static Thread dismisser;

	private static final AWTEventListener recordMessages = e -> {
		if (e instanceof HierarchyEvent && e.getSource() instanceof JOptionPane
				&& (((HierarchyEvent) e).getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
			JOptionPane pane = (JOptionPane) e.getSource();
			if (pane.isShowing() && seen.add(pane)) {
				Window w = SwingUtilities.getWindowAncestor(pane);
				shown.add((w instanceof Dialog ? ((Dialog) w).getTitle() : "") + ": " + pane.getMessage());
				recorded.add(pane);
			}
		}
	};

	/** Starts recording and answering message boxes. */
	static synchronized void start() {
		if (dismisser != null) {
			return;
		}
		Toolkit.getDefaultToolkit().addAWTEventListener(recordMessages, AWTEvent.HIERARCHY_EVENT_MASK);
		dismisser = new Thread(GuiHarness::dismissMessageBoxes, "dismisser");
		dismisser.setDaemon(true);
		dismisser.start();
	}

	/** Stops recording and answering, and closes the frame and any window left showing. */
	static synchronized void stop() throws Exception {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing()) {
					w.dispose();
				}
			}
			return null;
		});
		frame = null;
		answer = JOptionPane.NO_OPTION;
		if (dismisser != null) {
			Toolkit.getDefaultToolkit().removeAWTEventListener(recordMessages);
			dismisser.interrupt();
			dismisser.join(5000);
			dismisser = null;
		}
	}

	/** Starts the program through its main and waits for its frame and texts. */
	static MainFrame startFrame() throws Exception {
		start();
		MainFrame.main(new String[0]);
		frame = waitFor(() -> showing(MainFrame.class));
		waitUntil(() -> !MainFrame.bundle.getString("MainTitle").isEmpty());
		return frame;
	}

	/** Connects through the TCP dialog, as a user types the address. */
	static void connectTcp(String address) throws Exception {
		later(button("tcpConnectItem"));
		TcpConnectDialog dlg = waitFor(() -> showing(TcpConnectDialog.class));
		setText(dlg, "endpointField", address);
		click((AbstractButton) find(dlg, "confirmButton"));
		waitUntil(() -> !dlg.isShowing());
		assertEquals(address, MainFrame.readerConnection);
	}

	/** Answers each recorded message box once. */
	private static void dismissMessageBoxes() {
		while (true) {
			for (Window w : Window.getWindows()) {
				if (w.isShowing()) {
					JOptionPane pane = first(w, JOptionPane.class);
					if (pane != null && recorded.remove(pane)) {
						Object value = pane.getOptionType() == JOptionPane.YES_NO_OPTION ? answer : JOptionPane.OK_OPTION;
						SwingUtilities.invokeLater(() -> pane.setValue(value));
					}
				}
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Clicks on the event thread and returns the message boxes the click opened. */
	static List<String> click(AbstractButton b) throws Exception {
		int n = shown.size();
		edt(() -> { b.doClick(0); return null; });
		synchronized (shown) {
			return new ArrayList<String>(shown.subList(n, shown.size()));
		}
	}

	/** Clicks and returns the one message box the click opened. */
	static String clickOne(AbstractButton b) throws Exception {
		List<String> boxes = click(b);
		assertEquals("message boxes " + boxes, 1, boxes.size());
		return boxes.get(0);
	}

	/** Clicks without waiting, for buttons that open a modal window. */
	static void later(AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick(0));
	}

	static void setText(Object owner, String field, String text) throws Exception {
		edt(() -> { ((JTextComponent) find(owner, field)).setText(text); return null; });
	}

	static void choose(Object owner, String combo, Object item) throws Exception {
		edt(() -> { ((JComboBox<?>) find(owner, combo)).setSelectedItem(item); return null; });
	}

	/** Ticks the tag type (6C, 6B, GB) and the read mode radio. */
	static void select(String type, String mode) throws Exception {
		String radio = type.equals("6C") ? "epcRadio" : type.equals("6B") ? "radio6B" : "radioGB";
		edt(() -> {
			((AbstractButton) get(radio)).setSelected(true);
			((AbstractButton) get(mode)).setSelected(true);
			return null;
		});
	}

	/** Runs what the frame runs when it regains focus (focus may not move under a bare X server). */
	static void focus() throws Exception {
		edt(() -> { frame.onWindowGainedFocus(null); return null; });
	}

	static JTable table() {
		return (JTable) get("dataTable");
	}

	static int rows() throws Exception {
		return edt(() -> table().getModel().getRowCount());
	}

	static Object cell(int row, int col) throws Exception {
		return edt(() -> table().getModel().getValueAt(row, col));
	}

	static int count(int row, int col) throws Exception {
		return edt(() -> {
			DefaultTableModel m = (DefaultTableModel) table().getModel();
			return row < m.getRowCount() ? frame.toInt(m.getValueAt(row, col)) : -1;
		});
	}

	static String text(String label) throws Exception {
		return edt(() -> ((JLabel) get(label)).getText());
	}

	static AbstractButton button(String name) {
		return (AbstractButton) get(name);
	}

	static JCheckBox box(String name) {
		return (JCheckBox) get(name);
	}

	static Object get(String name) {
		return find(frame, name);
	}

	/** A private field of a window, by name. */
	static Object find(Object owner, String name) {
		try {
			Field f;
			try {
				f = owner.getClass().getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// the GB write dialogs keep their fields in the 6C dialog they extend
				f = owner.getClass().getSuperclass().getDeclaredField(name);
			}
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static <T> T first(Component c, Class<T> type) {
		if (type.isInstance(c)) {
			return type.cast(c);
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				T t = first(child, type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	static <T extends Window> T showing(Class<T> type) {
		for (Window w : type == MainFrame.class ? Frame.getFrames() : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return type.cast(w);
			}
		}
		return null;
	}

	static <T> T edt(Callable<T> c) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return c.call();
		}
		FutureTask<T> task = new FutureTask<T>(c);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	static <T> T waitFor(Callable<T> c) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			T t = edt(c);
			if (t != null) {
				return t;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("not there in 10 s");
	}

	static void waitUntil(Callable<Boolean> b) throws Exception {
		assertNotNull(waitFor(() -> b.call() ? Boolean.TRUE : null));
	}
}
