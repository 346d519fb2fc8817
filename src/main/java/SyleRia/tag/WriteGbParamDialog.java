package SyleRia.tag;

import com.melvanix.RFID_Option;

import java.util.Arrays;

import javax.swing.JComboBox;

import SyleRia.MainFrame;

/**
 * The GB sibling of WriteEpcDialog: writes any area of one GB tag from a word address on, or locks
 * (write-protects) one area, with an access password. The tag is matched by its TID (by its EPC
 * when the TID field is empty). The reader's reply is shown as is.
 * <p>
 * Write "ant|area|start|data|1,<filter>&2,<pwd>", e.g. "1|30|0|1122|1,00001004E280&2,00000000";
 * lock "ant|area|action|1,<filter>&2,<pwd>", action 0 unlock, 1 lock: "1|30|1|1,00001004E280".
 */
public class WriteGbParamDialog extends WriteEpcDialog {

	public WriteGbParamDialog(String epc, String tid, String userData, int antFlags) {
		super(epc, tid, userData, antFlags);
		setTitle(bundle.getString("Tag_OptionGB"));
	}

	/** Index 0 is the coding area FF, 1 the TID area 00, 2 + n the user sub-area 0x30 + n. */
	@Override
	void fillCombos() {
		for (JComboBox<String> combo : Arrays.asList(bankCombo, lockAreaCombo)) {
			combo.addItem("EPC");
			combo.addItem("TID");
			for (int i = 0; i < 16; i++) {
				combo.addItem(bundle.getString("Sub-area") + " " + i);
			}
			combo.setSelectedIndex(2);
		}
		lockTypeCombo.addItem(bundle.getString("Unlock"));
		lockTypeCombo.addItem(bundle.getString("Lock"));
		lockTypeCombo.setSelectedIndex(1);
	}

	/** The GB area byte of a combo index: FF, 00, then 30 to 3F. */
	@Override
	String area(int index) {
		return index == 0 ? "FF" : index == 1 ? "00" : Integer.toHexString(0x2E + index).toUpperCase();
	}

	@Override
	String filter(String epc, String tid) {
		return WriteSupport.filterGB(epc, tid);
	}

	@Override
	String write(String param) {
		return RFID_Option.WriteGB(MainFrame.readerConnection, param);
	}

	@Override
	String lock(String param) {
		return RFID_Option.LockGB(MainFrame.readerConnection, param);
	}
}
