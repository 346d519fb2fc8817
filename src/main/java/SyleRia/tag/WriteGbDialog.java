package SyleRia.tag;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;
import com.melvanix.RFID_Option;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import SyleRia.MainFrame;

/**
 * Dialog that writes user data of the GB tag of the selected row into one user sub-area (0-15,
 * area byte 0x30 + n), matched by its TID (by its EPC when the row has no TID). Only ANT1 to ANT8.
 */
public class WriteGbDialog extends Write6CDialog {
	private JComboBox<String> subAreaCombo;

	public WriteGbDialog(String epc, String tid, int antFlags, IAsynchronousMessage callback) {
		super(epc, tid, antFlags, callback, null);
		setTitle(bundle.getString("Write_UserData") + " (GB)");
		WriteSupport.place(getContentPane(), new JLabel(bundle.getString("Sub-area") + ":"), 265, 80, 75, 22);
		subAreaCombo = WriteSupport.place(getContentPane(), new JComboBox<String>(), 345, 80, 60, 22);
		for (int i = 0; i < 16; i++) {
			subAreaCombo.addItem(String.valueOf(i));
		}
	}

	/** "ant|3n|start|data|1,<filter>", e.g. "1|30|0|11223344|1,00000010E280". */
	@Override
	int write(String epc, String tid, String start, String data) {
		String param = antFlags + "|" + Integer.toHexString(0x30 + subAreaCombo.getSelectedIndex()).toUpperCase() + "|"
				+ start + "|" + WriteSupport.words(data) + "|" + WriteSupport.filterGB(epc, tid);
		return RFIDReader.GetReturnData(RFID_Option.WriteGB(MainFrame.readerConnection, param));
	}
}
