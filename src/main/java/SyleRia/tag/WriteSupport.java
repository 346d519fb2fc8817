package SyleRia.tag;

import com.melvanix.Helper.Helper_String;

import java.awt.Container;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Parameter pieces shared by the write dialogs of this package. A tag is matched by its TID when
 * the TID is known, and by its EPC otherwise.
 */
final class WriteSupport {

	/** "AA SSSS LL DATA": area byte, bit start, bit length of the data, the data. */
	static String filter(String area, int bitStart, String data) {
		data = data.trim();
		return String.format("1,%s%04X%02X%s", area, bitStart, (data.length() * 4) & 0xFF, data);
	}

	/** 6C filter: TID bank 02 from bit 0, else EPC bank 01 from bit 0x20 (after CRC and PC). */
	static String filter6C(String epc, String tid) {
		return tid.trim().isEmpty() ? filter("01", 0x20, epc) : filter("02", 0, tid);
	}

	/**
	 * GB filter: TID area 00 from bit 0, else coding area FF from bit 0x20 (the coding area is laid
	 * out like a 6C EPC bank: CRC word, PC word, EPC).
	 */
	static String filterGB(String epc, String tid) {
		return tid.trim().isEmpty() ? filter("FF", 0x20, epc) : filter("00", 0, tid);
	}

	/** Pads hex data on the right with '0' to whole 16-bit words: "ABCDE" becomes "ABCDE000". */
	static String words(String data) {
		data = data.trim();
		return Helper_String.PadRight(data, (data.length() + 3) / 4 * 4, '0');
	}

	/** The result code as text: Success for 0, Area_Locked for 7, else Failure and the code. */
	static String codeText(ResourceBundle bundle, int code) {
		if (code == 0) {
			return bundle.getString("Success") + "!";
		}
		if (code == 7) {
			return bundle.getString("Area_Locked") + " (" + code + ")";
		}
		return bundle.getString("Failure") + " (" + code + ")";
	}

	static void show(String message, String title) {
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.PLAIN_MESSAGE);
	}

	/** Null layout: the component keeps exactly these bounds. */
	static <T extends JComponent> T place(Container parent, T comp, int x, int y, int w, int h) {
		parent.add(comp);
		comp.setBounds(x, y, w, h);
		return comp;
	}
}
