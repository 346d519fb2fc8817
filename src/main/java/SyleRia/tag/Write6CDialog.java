/*
 * Writes hex user data to one 6C tag chosen by the TID or EPC passed in. The constructor stores
 * the antenna flags and mask, builds fixed-position widgets with read-only EPC and TID fields,
 * then applies bundle texts and the size. onWrite gathers the trimmed fields and calls write,
 * which combines the antenna values and picks the Tag6C call. The returned code is logged to the
 * callback when there is one, and shown through WriteSupport.
 */
package SyleRia.tag;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Tag6C;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * Dialog that writes user data (bank 3) of the 6C tag of the selected row, matched by its TID (by
 * its EPC when the row has no TID), from a word address on.
 */
public class Write6CDialog extends JDialog {
	ResourceBundle bundle = MainFrame.bundle;
	IAsynchronousMessage callback;
	int antFlags;
	String antMask;

	public Write6CDialog(String epc, String tid, int antFlags, IAsynchronousMessage callback, String antMask) {
		this.callback = callback;
		this.antFlags = antFlags;
		// A null mask becomes "0000", which parses to 0 in write and so adds no bits to the
		// antenna value.
		this.antMask = antMask == null ? "0000" : antMask;
		buildUi();
		setTitle(bundle.getString("Write_UserData") + " (6C)");
		epcField.setText(epc);
		tidField.setText(tid);
		startLabel.setText(bundle.getString("Start_Add") + "(Word):");
		dataLabel.setText(bundle.getString("Write_Data") + "(Hex):");
		writeButton.setText(bundle.getString("OK"));
		// buildUi never calls pack, so this call is what gives the dialog its size.
		setSize(480, 270);
	}

	/** Tag6C pads the data to whole words and sends ANT9-24 as option 4. */
	int write(String epc, String tid, String start, String data) {
		// The mask is parsed as hex and shifted above the low byte. For example, antFlags 3 with
		// antMask "0001" gives 3 + 1*256 = 259. A mask that is not hex makes parseInt throw
		// NumberFormatException here.
		int ant = antFlags + Integer.parseInt(antMask, 16) * 256;
		// An empty TID selects the EPC match, otherwise the TID is matched. start must be decimal,
		// or parseInt throws before any Tag6C call.
		return tid.isEmpty()
				? Tag6C.WriteUserData_MatchEPC(MainFrame.readerConnection, ant, data, Integer.parseInt(start), epc, 0)
				: Tag6C.WriteUserData_MatchTID(MainFrame.readerConnection, ant, data, Integer.parseInt(start), tid, 0);
	}

	private void onWrite(ActionEvent e) {
		String title = bundle.getString("Write_UserData");
		String epc = epcField.getText().trim();
		String tid = tidField.getText().trim();
		// The data goes as trimmed text; padding to whole words happens inside Tag6C.
		int code = write(epc, tid, startField.getText().trim(), dataArea.getText().trim());
		if (callback != null) {
			// The log names the same identifier that write matched on: the TID when present, else
			// the EPC.
			callback.WriteDebugMsg("", "Write UserData " + (tid.isEmpty() ? epc : tid) + ": " + code);
		}
		// The numeric code is turned into text by WriteSupport.codeText and shown under the
		// localized Write_UserData title.
		WriteSupport.show(WriteSupport.codeText(bundle, code), title);
	}

	private JTextField epcField;
	private JTextField tidField;
	private JLabel startLabel;
	private JTextField startField;
	private JLabel dataLabel;
	private JTextArea dataArea;
	private JButton writeButton;

	private void buildUi() {
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		WriteSupport.place(contentPane, new JLabel("EPC:"), 20, 20, 120, 22);
		epcField = WriteSupport.place(contentPane, new JTextField(), 185, 20, 260, 22);
		// EPC and TID come only from the constructor, so the write always targets the tag it was
		// opened for.
		epcField.setEditable(false);
		WriteSupport.place(contentPane, new JLabel("TID:"), 20, 50, 120, 22);
		tidField = WriteSupport.place(contentPane, new JTextField(), 185, 50, 260, 22);
		tidField.setEditable(false);
		startLabel = WriteSupport.place(contentPane, new JLabel("\u8d77\u59cb\u5730\u5740:"), 20, 80, 160, 22);
		// The start address defaults to word 0 of the user bank.
		startField = WriteSupport.place(contentPane, new JTextField("0"), 185, 80, 60, 22);
		dataLabel = WriteSupport.place(contentPane, new JLabel("\u5199\u5165\u6570\u636e:"), 20, 110, 120, 22);
		dataArea = new JTextArea();
		dataArea.setLineWrap(true);
		WriteSupport.place(contentPane, new JScrollPane(dataArea), 185, 110, 260, 50);
		writeButton = WriteSupport.place(contentPane, new JButton("\u786e\u5b9a"), 345, 175, 100, 30);
		// Each click calls write once, with whatever the fields hold at that moment.
		writeButton.addActionListener(e -> onWrite(e));
	}
}
