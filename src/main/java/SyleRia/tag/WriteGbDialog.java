package SyleRia.tag;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * Dialog that writes user data of the GB tag of the selected row into one user sub-area (0-15,
 * area byte 0x30 + n), matched by its TID (by its EPC when the row has no TID). Only ANT1 to ANT8.
 */
public class WriteGbDialog extends JDialog {
	ResourceBundle bundle = MainFrame.bundle;
	IAsynchronousMessage callback;
	int antFlags;

	public WriteGbDialog(String epc, String tid, int antFlags, IAsynchronousMessage callback) {
		this.callback = callback;
		this.antFlags = antFlags;
		buildUi();
		setTitle(bundle.getString("Write_UserData") + " (GB)");
		epcField.setText(epc);
		tidField.setText(tid);
		subAreaLabel.setText(bundle.getString("Sub-area") + ":");
		startLabel.setText(bundle.getString("Start_Add") + "(Word):");
		dataLabel.setText(bundle.getString("Write_Data") + "(Hex):");
		writeButton.setText(bundle.getString("OK"));
		setSize(440, 300);
	}

	private void onWrite(ActionEvent e) {
		String title = bundle.getString("Write_UserData");
		String epc = epcField.getText().trim();
		String tid = tidField.getText().trim();
		String start = startField.getText().trim();
		String data = dataArea.getText().trim();
		if (!WriteSupport.ready(bundle, title, start, data, epc + tid)
				|| !WriteSupport.valid(bundle, title, new String[] { data }, start)) {
			return;
		}
		// "ant|3n|start|data|1,<filter>", e.g. "1|30|0|11223344|1,00000010E280".
		String param = antFlags + "|" + Integer.toHexString(0x30 + subAreaCombo.getSelectedIndex()).toUpperCase() + "|"
				+ Integer.parseInt(start) + "|" + WriteSupport.words(data) + "|" + WriteSupport.filterGB(epc, tid);
		int code = RFIDReader.GetReturnData(RFID_Option.WriteGB(MainFrame.readerConnection, param));
		if (callback != null) {
			callback.WriteDebugMsg("", "WriteGB " + param + ": " + code);
		}
		WriteSupport.show(WriteSupport.codeText(bundle, code), title);
	}

	private JTextField epcField;
	private JTextField tidField;
	private JLabel subAreaLabel;
	private JComboBox<String> subAreaCombo;
	private JLabel startLabel;
	private JTextField startField;
	private JLabel dataLabel;
	private JTextArea dataArea;
	private JButton writeButton;

	private void buildUi() {
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		WriteSupport.place(contentPane, new JLabel("EPC:"), 20, 20, 120, 22);
		epcField = WriteSupport.place(contentPane, new JTextField(), 145, 20, 260, 22);
		epcField.setEditable(false);
		WriteSupport.place(contentPane, new JLabel("TID:"), 20, 50, 120, 22);
		tidField = WriteSupport.place(contentPane, new JTextField(), 145, 50, 260, 22);
		tidField.setEditable(false);
		subAreaLabel = WriteSupport.place(contentPane, new JLabel("\u5b50\u57df:"), 20, 80, 120, 22);
		subAreaCombo = WriteSupport.place(contentPane, new JComboBox<String>(), 145, 80, 60, 22);
		for (int i = 0; i < 16; i++) {
			subAreaCombo.addItem(String.valueOf(i));
		}
		startLabel = WriteSupport.place(contentPane, new JLabel("\u8d77\u59cb\u5730\u5740:"), 20, 110, 120, 22);
		startField = WriteSupport.place(contentPane, new JTextField("0"), 145, 110, 60, 22);
		dataLabel = WriteSupport.place(contentPane, new JLabel("\u5199\u5165\u6570\u636e:"), 20, 140, 120, 22);
		dataArea = new JTextArea();
		dataArea.setLineWrap(true);
		WriteSupport.place(contentPane, new JScrollPane(dataArea), 145, 140, 260, 50);
		writeButton = WriteSupport.place(contentPane, new JButton("\u786e\u5b9a"), 305, 205, 100, 30);
		writeButton.addActionListener(e -> onWrite(e));
	}
}
