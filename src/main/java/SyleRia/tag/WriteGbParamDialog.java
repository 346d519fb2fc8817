package SyleRia.tag;

import com.melvanix.RFID_Option;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Arrays;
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
 * The GB sibling of WriteEpcDialog: writes any area of one GB tag from a word address on, or locks
 * (write-protects) one area, with an access password. The tag is matched by its TID (by its EPC
 * when the TID field is empty). The reader's reply is shown as is.
 */
public class WriteGbParamDialog extends JDialog {
	ResourceBundle bundle = MainFrame.bundle;
	int antFlags;

	public WriteGbParamDialog(String epc, String tid, String userData, int antFlags) {
		this.antFlags = antFlags;
		buildUi();
		setTitle(bundle.getString("Tag_OptionGB"));
		epcField.setText(epc);
		tidField.setText(tid);
		dataArea.setText(userData);
		passwordLabel.setText(bundle.getString("Password") + "(Hex):");
		tabbedPane.setTitleAt(0, bundle.getString("Tag_write"));
		tabbedPane.setTitleAt(1, bundle.getString("Tag_lock"));
		areaLabel.setText(bundle.getString("Area") + ":");
		lockAreaLabel.setText(bundle.getString("Lock_Add") + ":");
		// Index 0 is the coding area FF, 1 the TID area 00, 2 + n the user sub-area 0x30 + n.
		for (JComboBox<String> combo : Arrays.asList(areaCombo, lockAreaCombo)) {
			combo.addItem("EPC");
			combo.addItem("TID");
			for (int i = 0; i < 16; i++) {
				combo.addItem(bundle.getString("Sub-area") + " " + i);
			}
			combo.setSelectedIndex(2);
		}
		startLabel.setText(bundle.getString("Start_Add") + "(Word):");
		dataLabel.setText(bundle.getString("Write_Data") + "(Hex):");
		lockTypeLabel.setText(bundle.getString("Lock_Type") + ":");
		lockTypeCombo.addItem(bundle.getString("Unlock"));
		lockTypeCombo.addItem(bundle.getString("Lock"));
		lockTypeCombo.setSelectedIndex(1);
		writeButton.setText(bundle.getString("OK"));
		lockButton.setText(bundle.getString("OK"));
		setSize(500, 340);
	}

	/** The GB area byte of a combo index: FF, 00, then 30 to 3F. */
	private static String areaByte(int index) {
		return index == 0 ? "FF" : index == 1 ? "00" : Integer.toHexString(0x2E + index).toUpperCase();
	}

	/** "1,<filter>" and, when a password is typed, "&2,<password>"; null after a shown mistake. */
	private String options(String title, String... required) {
		String epc = epcField.getText().trim();
		String tid = tidField.getText().trim();
		String pwd = passwordField.getText().trim();
		String[] all = new String[required.length + 1];
		System.arraycopy(required, 0, all, 0, required.length);
		all[required.length] = epc + tid;
		if (!WriteSupport.ready(bundle, title, all)
				|| !WriteSupport.valid(bundle, title, new String[] { epc, tid, pwd })) {
			return null;
		}
		return WriteSupport.filterGB(epc, tid) + (pwd.isEmpty() ? "" : "&2," + pwd);
	}

	/** "ant|area|start|data|1,<filter>&2,<pwd>", e.g. "1|30|0|1122|1,00001004E280&2,00000000". */
	private void writeTag(ActionEvent e) {
		String title = bundle.getString("Tag_write");
		String start = startField.getText().trim();
		String data = dataArea.getText().trim();
		String options = options(title, start, data);
		if (options == null || !WriteSupport.valid(bundle, title, new String[] { data }, start)) {
			return;
		}
		String param = antFlags + "|" + areaByte(areaCombo.getSelectedIndex()) + "|" + Integer.parseInt(start) + "|"
				+ data + "|" + options;
		WriteSupport.show(RFID_Option.WriteGB(MainFrame.readerConnection, param), bundle.getString("Message"));
	}

	/** "ant|area|action|1,<filter>&2,<pwd>", action 0 unlock, 1 lock: "1|30|1|1,00001004E280". */
	private void lockTag(ActionEvent e) {
		String options = options(bundle.getString("Tag_lock"));
		if (options == null) {
			return;
		}
		String param = antFlags + "|" + areaByte(lockAreaCombo.getSelectedIndex()) + "|"
				+ lockTypeCombo.getSelectedIndex() + "|" + options;
		WriteSupport.show(RFID_Option.LockGB(MainFrame.readerConnection, param), bundle.getString("Message"));
	}

	private JTextField epcField;
	private JTextField tidField;
	private JLabel passwordLabel;
	private JTextField passwordField;
	private JTabbedPane tabbedPane;
	private JLabel areaLabel;
	private JComboBox<String> areaCombo;
	private JLabel startLabel;
	private JTextField startField;
	private JLabel dataLabel;
	private JTextArea dataArea;
	private JButton writeButton;
	private JLabel lockAreaLabel;
	private JComboBox<String> lockAreaCombo;
	private JLabel lockTypeLabel;
	private JComboBox<String> lockTypeCombo;
	private JButton lockButton;

	private void buildUi() {
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		WriteSupport.place(contentPane, new JLabel("EPC:"), 20, 15, 120, 22);
		epcField = WriteSupport.place(contentPane, new JTextField(), 145, 15, 320, 22);
		WriteSupport.place(contentPane, new JLabel("TID:"), 20, 45, 120, 22);
		tidField = WriteSupport.place(contentPane, new JTextField(), 145, 45, 320, 22);
		passwordLabel = WriteSupport.place(contentPane, new JLabel("\u5bc6\u7801:"), 20, 75, 120, 22);
		passwordField = WriteSupport.place(contentPane, new JTextField("00000000"), 145, 75, 100, 22);
		tabbedPane = WriteSupport.place(contentPane, new JTabbedPane(), 5, 110, 475, 180);

		JPanel writeTab = new JPanel(null);
		areaLabel = WriteSupport.place(writeTab, new JLabel("\u533a\u57df:"), 15, 10, 120, 22);
		areaCombo = WriteSupport.place(writeTab, new JComboBox<String>(), 140, 10, 120, 22);
		startLabel = WriteSupport.place(writeTab, new JLabel("\u8d77\u59cb\u5730\u5740:"), 15, 40, 120, 22);
		startField = WriteSupport.place(writeTab, new JTextField("0"), 140, 40, 60, 22);
		dataLabel = WriteSupport.place(writeTab, new JLabel("\u5199\u5165\u6570\u636e:"), 15, 70, 120, 22);
		dataArea = new JTextArea();
		dataArea.setLineWrap(true);
		WriteSupport.place(writeTab, new JScrollPane(dataArea), 140, 70, 220, 50);
		writeButton = WriteSupport.place(writeTab, new JButton("\u786e\u5b9a"), 370, 90, 80, 30);
		writeButton.addActionListener(e -> writeTag(e));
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
