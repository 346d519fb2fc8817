/*
 * Builds a two-tab dialog for one 6C tag: the first tab writes hex data into a chosen bank from a
 * word address, and the second locks a chosen area with a chosen lock type. Each button builds a
 * pipe-separated parameter from antFlags, a combo index mapped through area(), the trimmed text
 * fields and options(). It passes that parameter through the overridable write() or lock() and
 * shows the reader's reply text. A subclass retargets the dialog by overriding fillCombos, area,
 * filter, write and lock, while keeping the layout and the parameter order.
 */
package SyleRia.tag;

import com.melvanix.RFID_Option;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * The 6C sibling of TagOptionDialog: writes any memory bank of one tag from a word address on, or
 * locks one of its areas, with an access password. The tag is matched by its TID (by its EPC when
 * the TID field is empty). The reader's reply is shown as is.
 */
public class WriteEpcDialog extends JDialog {
	/**
	 * Field initializers run before the constructor body, so the bundle is already set when the
	 * constructor reads its labels.
	 */
	ResourceBundle bundle = MainFrame.bundle;
	/**
	 * Antenna bits, written in decimal as the first field of every write and lock parameter.
	 */
	int antFlags;

	public WriteEpcDialog(String epc, String tid, String userData, int antFlags) {
		this.antFlags = antFlags;
		// Must come first, because every field that the lines below touch is null until buildUi
		// creates it.
		buildUi();
		setTitle(bundle.getString("Tag_Option6C"));
		epcField.setText(epc);
		tidField.setText(tid);
		dataArea.setText(userData);
		passwordLabel.setText(bundle.getString("Password") + "(Hex):");
		// Tab 0 is the write tab and tab 1 is the lock tab, following the addTab order in buildUi.
		tabbedPane.setTitleAt(0, bundle.getString("Tag_write"));
		tabbedPane.setTitleAt(1, bundle.getString("Tag_lock"));
		bankLabel.setText(bundle.getString("Area") + ":");
		startLabel.setText(bundle.getString("Start_Add") + "(Word):");
		dataLabel.setText(bundle.getString("Write_Data") + "(Hex):");
		lockAreaLabel.setText(bundle.getString("Lock_Add") + ":");
		lockTypeLabel.setText(bundle.getString("Lock_Type") + ":");
		// Runs after buildUi so that all three combos exist; a subclass override runs here too.
		fillCombos();
		writeButton.setText(bundle.getString("OK"));
		lockButton.setText(bundle.getString("OK"));
		setSize(500, 340);
	}

	/** Bank, lock area and lock type codes are the combo indexes (eLockArea / eLockType). */
	void fillCombos() {
		bankCombo.addItem(bundle.getString("Reserved"));
		bankCombo.addItem("EPC");
		bankCombo.addItem("TID");
		bankCombo.addItem(bundle.getString("UserData"));
		// Index 3 selects the user data bank, so a fresh dialog writes bank code "3".
		bankCombo.setSelectedIndex(3);
		lockAreaCombo.addItem(bundle.getString("Kill_Password"));
		lockAreaCombo.addItem(bundle.getString("Access_Password"));
		lockAreaCombo.addItem("EPC");
		lockAreaCombo.addItem("TID");
		lockAreaCombo.addItem(bundle.getString("UserData"));
		lockAreaCombo.setSelectedIndex(4);
		for (String key : new String[] { "Unlock", "Lock", "Perma_Unlock", "Perma_Lock" }) {
			lockTypeCombo.addItem(bundle.getString(key));
		}
		// Index 1 selects "Lock", which becomes lock type code 1.
		lockTypeCombo.setSelectedIndex(1);
	}

	/** The code of a bank or lock area combo index. */
	String area(int index) {
		// For 6C the index is the code itself, so index 3 gives "3".
		return String.valueOf(index);
	}

	String filter(String epc, String tid) {
		return WriteSupport.filter6C(epc, tid);
	}

	String write(String param) {
		return RFID_Option.WriteEPC(MainFrame.readerConnection, param);
	}

	String lock(String param) {
		return RFID_Option.LockEPC(MainFrame.readerConnection, param);
	}

	/** "1,<filter>" and, when a password is typed, "&2,<password>". */
	private String options() {
		String pwd = passwordField.getText().trim();
		// Example: EPC "E280", empty TID and password "00000000" give "1,01002010E280&2,00000000",
		// because 4 hex digits are 16 bits, 0x10. Clearing the password field drops the "&2,"
		// part.
		return filter(epcField.getText(), tidField.getText()) + (pwd.isEmpty() ? "" : "&2," + pwd);
	}

	/** "ant|bank|start|data|1,<filter>&2,<pwd>", e.g. "1|3|0|1122|1,02001004E280&2,00000000". */
	private void writeTag(ActionEvent e) {
		// Start and data are sent as typed after trimming; nothing here checks that they are hex
		// or whole words.
		String param = antFlags + "|" + area(bankCombo.getSelectedIndex()) + "|" + startField.getText().trim() + "|"
				+ dataArea.getText().trim() + "|" + options();
		WriteSupport.show(write(param), bundle.getString("Message"));
	}

	/** "ant|area|type|1,<filter>&2,<pwd>", e.g. "1|4|1|1,02001004E280&2,00000000". */
	private void lockTag(ActionEvent e) {
		// The lock type index goes out unmapped: 0 Unlock, 1 Lock, 2 Perma_Unlock, 3 Perma_Lock.
		String param = antFlags + "|" + area(lockAreaCombo.getSelectedIndex()) + "|" + lockTypeCombo.getSelectedIndex()
				+ "|" + options();
		WriteSupport.show(lock(param), bundle.getString("Message"));
	}

	private JTextField epcField;
	private JTextField tidField;
	private JLabel passwordLabel;
	private JTextField passwordField;
	private JTabbedPane tabbedPane;
	private JLabel bankLabel;
	/**
	 * Package-private so that a subclass's fillCombos can fill it.
	 */
	JComboBox<String> bankCombo;
	private JLabel startLabel;
	private JTextField startField;
	private JLabel dataLabel;
	private JTextArea dataArea;
	private JButton writeButton;
	private JLabel lockAreaLabel;
	JComboBox<String> lockAreaCombo;
	private JLabel lockTypeLabel;
	JComboBox<String> lockTypeCombo;
	private JButton lockButton;

	private void buildUi() {
		Container contentPane = getContentPane();
		// With a null layout, each component keeps only the bounds that WriteSupport.place gives
		// it.
		contentPane.setLayout(null);
		WriteSupport.place(contentPane, new JLabel("EPC:"), 20, 15, 120, 22);
		epcField = WriteSupport.place(contentPane, new JTextField(), 145, 15, 320, 22);
		WriteSupport.place(contentPane, new JLabel("TID:"), 20, 45, 120, 22);
		tidField = WriteSupport.place(contentPane, new JTextField(), 145, 45, 320, 22);
		// This initial text is replaced by bundle text in the constructor.
		passwordLabel = WriteSupport.place(contentPane, new JLabel("\u5bc6\u7801:"), 20, 75, 120, 22);
		// The eight-zero default means options() sends a password unless the user clears the
		// field.
		passwordField = WriteSupport.place(contentPane, new JTextField("00000000"), 145, 75, 100, 22);
		tabbedPane = WriteSupport.place(contentPane, new JTabbedPane(), 5, 110, 475, 180);

		JPanel writeTab = new JPanel(null);
		bankLabel = WriteSupport.place(writeTab, new JLabel("\u533a\u57df:"), 15, 10, 120, 22);
		bankCombo = WriteSupport.place(writeTab, new JComboBox<String>(), 180, 10, 120, 22);
		startLabel = WriteSupport.place(writeTab, new JLabel("\u8d77\u59cb\u5730\u5740:"), 15, 40, 160, 22);
		startField = WriteSupport.place(writeTab, new JTextField("0"), 180, 40, 60, 22);
		dataLabel = WriteSupport.place(writeTab, new JLabel("\u5199\u5165\u6570\u636e:"), 15, 70, 120, 22);
		dataArea = new JTextArea();
		dataArea.setLineWrap(true);
		// The scroll pane is placed, not the text area, so long data scrolls inside the fixed
		// 185x50 box.
		WriteSupport.place(writeTab, new JScrollPane(dataArea), 180, 70, 185, 50);
		writeButton = WriteSupport.place(writeTab, new JButton("\u786e\u5b9a"), 370, 90, 80, 30);
		writeButton.addActionListener(e -> writeTag(e));
		// The constructor overwrites this title through setTitleAt(0, ...).
		tabbedPane.addTab("Write", writeTab);

		JPanel lockTab = new JPanel(null);
		lockAreaLabel = WriteSupport.place(lockTab, new JLabel("\u9501\u533a\u57df:"), 15, 10, 120, 22);
		lockAreaCombo = WriteSupport.place(lockTab, new JComboBox<String>(), 140, 10, 160, 22);
		lockTypeLabel = WriteSupport.place(lockTab, new JLabel("\u9501\u7c7b\u578b:"), 15, 40, 120, 22);
		lockTypeCombo = WriteSupport.place(lockTab, new JComboBox<String>(), 140, 40, 160, 22);
		lockButton = WriteSupport.place(lockTab, new JButton("\u786e\u5b9a"), 370, 90, 80, 30);
		lockButton.addActionListener(e -> lockTag(e));
		tabbedPane.addTab("Lock", lockTab);
	}
}
