package SyleRia.tag;

import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;
import com.melvanix.Tag6C;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * Dialog that writes a new EPC to the tag of the selected row, a 6C or a GB tag, matched by its TID
 * (by its old EPC when the row has no TID). The PC word is written with it, so the EPC length
 * follows the new EPC.
 */
public class WriteEpcParamDialog extends JDialog {
	ResourceBundle bundle = MainFrame.bundle;
	MainFrame parent;
	String tagType;
	int antFlags;
	String antMask;

	/**
	 * antFlags holds ANT1 to ANT8 as bits, antMask ANT9 to ANT24 as four hex digits ("0000" for
	 * none), as MainFrame.buildAntennaMask gives it.
	 */
	public WriteEpcParamDialog(String epc, String tid, int antFlags, MainFrame parent, String tagType, String antMask) {
		this.parent = parent;
		this.tagType = tagType;
		this.antFlags = antFlags;
		this.antMask = antMask == null ? "0000" : antMask;
		buildUi();
		setTitle(bundle.getString("Write_EPC") + " (" + tagType + ")");
		epcField.setText(epc);
		tidField.setText(tid);
		newEpcField.setText(epc);
		newEpcLabel.setText(bundle.getString("New_EPC") + "(Hex):");
		writeButton.setText(bundle.getString("OK"));
		setSize(440, 210);
	}

	private void onWrite(ActionEvent e) {
		String title = bundle.getString("Write_EPC");
		String epc = epcField.getText().trim();
		String tid = tidField.getText().trim();
		String newEpc = newEpcField.getText().trim();
		int code;
		if (tagType.equals("GB")) {
			// Coding area FF, laid out like a 6C EPC bank: from word 1 the PC word (word count
			// << 11) and then the EPC, padded to whole words, e.g. "1|FF|1|08001234|1,00...".
			String data = WriteSupport.words(newEpc);
			String param = antFlags + "|FF|1|" + String.format("%04X", (data.length() / 4) << 11) + data
					+ "|" + WriteSupport.filterGB(epc, tid);
			if (!antMask.equals("0000")) {
				param += "&4," + antMask;
			}
			code = RFIDReader.GetReturnData(RFID_Option.WriteGB(MainFrame.readerConnection, param));
		} else {
			// Tag6C computes the PC word and splits the antenna number into ANT1-8 and option 4.
			int ant = antFlags + Integer.parseInt(antMask, 16) * 256;
			code = tid.isEmpty()
					? Tag6C.WriteEPC_MatchEPC(MainFrame.readerConnection, ant, newEpc, epc, 0)
					: Tag6C.WriteEPC_MatchTID(MainFrame.readerConnection, ant, newEpc, tid, 0);
		}
		WriteSupport.show(WriteSupport.codeText(bundle, code), title);
		if (code == 0) {
			// The row's old EPC is stale now: clear the table so the next read shows the new one.
			if (parent != null) {
				parent.clearTable();
			}
			dispose();
		}
	}

	private JTextField epcField;
	private JTextField tidField;
	private JLabel newEpcLabel;
	private JTextField newEpcField;
	private JButton writeButton;

	private void buildUi() {
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		WriteSupport.place(contentPane, new JLabel("EPC:"), 20, 20, 110, 22);
		epcField = WriteSupport.place(contentPane, new JTextField(), 135, 20, 270, 22);
		epcField.setEditable(false);
		WriteSupport.place(contentPane, new JLabel("TID:"), 20, 50, 110, 22);
		tidField = WriteSupport.place(contentPane, new JTextField(), 135, 50, 270, 22);
		tidField.setEditable(false);
		newEpcLabel = WriteSupport.place(contentPane, new JLabel("\u65b0EPC:"), 20, 80, 110, 22);
		newEpcField = WriteSupport.place(contentPane, new JTextField(), 135, 80, 270, 22);
		writeButton = WriteSupport.place(contentPane, new JButton("\u786e\u5b9a"), 305, 120, 100, 30);
		writeButton.addActionListener(e -> onWrite(e));
	}
}
