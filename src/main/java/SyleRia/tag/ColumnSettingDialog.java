/*
 * Lets the user choose which result-table columns are shown. The constructor builds one check box
 * for each COLUMNS entry and ticks it from MainFrame.columnVisible at the same index. OK writes
 * the ticks back by index and then disposes the dialog. Both classes must therefore agree on the
 * column order.
 */
package SyleRia.tag;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import SyleRia.MainFrame;

/**
 * Dialog with one check box per result-table column. OK stores the choice in
 * MainFrame.columnVisible and sets columnsInitialized, so the frame applies it when it regains
 * focus.
 */
public class ColumnSettingDialog extends JDialog {

	/**
	 * The constructor's bundle texts replace the built-in title and button text that
	 * initComponents sets.
	 */
	ResourceBundle bundle = MainFrame.bundle;

	/**
	 * The table's header, in model order; index i is MainFrame.columnVisible[i].
	 */
	static final String[] COLUMNS = {
		"Type", "PC", "EPC", "TID", "UserData", "ReserveData", "TotalCount", "ANT1", "ANT2", "ANT3", "ANT4", "ANT5", "ANT6", "ANT7", "ANT8", "ANT9", "ANT10", "ANT11", "ANT12", "ANT13", "ANT14", "ANT15", "ANT16", "ANT17", "ANT18", "ANT19", "ANT20", "ANT21", "ANT22", "ANT23", "ANT24", "RSSI", "Frequency", "Phase", "ReadTime", "RSSI_db", "CustomNumber"
	};

	public ColumnSettingDialog() {
		initComponents();
		setTitle(bundle.getString("Select_Coloum"));
		okButton.setText(bundle.getString("OK"));
		// columnChecks has COLUMNS.length (37) entries, so MainFrame.columnVisible must hold at
		// least 37 values. A shorter array throws ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < columnChecks.length; i++) {
			columnChecks[i].setSelected(MainFrame.columnVisible[i]);
		}
	}

	/**
	 * Only the OK button reaches this method. Closing the window any other way leaves
	 * columnVisible and columnsInitialized unchanged.
	 */
	private void onConfirm(ActionEvent e) {
		for (int i = 0; i < columnChecks.length; i++) {
			MainFrame.columnVisible[i] = columnChecks[i].isSelected();
		}
		MainFrame.columnsInitialized = true;
		dispose();
	}

	private void initComponents() {
		columnChecks = new JCheckBox[COLUMNS.length];
		okButton = new JButton();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// four columns of check boxes, ten to a column
		for (int i = 0; i < COLUMNS.length; i++) {
			columnChecks[i] = new JCheckBox(COLUMNS[i]);
			contentPane.add(columnChecks[i]);
			// i / 10 picks the column and i % 10 the row. For example, i = 23 (ANT17) lands at x =
			// 15 + 2*145 = 305 and y = 15 + 3*26 = 93. The last box, i = 36, sits in the fourth
			// column at x = 450.
			columnChecks[i].setBounds(15 + (i / 10) * 145, 15 + (i % 10) * 26, 140, 24);
		}

		//---- okButton ----
		okButton.setText("\u786e\u8ba4");
		okButton.addActionListener(e -> onConfirm(e));
		contentPane.add(okButton);
		// The tenth row ends at y = 15 + 9*26 + 24 = 273, so the button at 285 sits below every
		// box.
		okButton.setBounds(460, 285, 85, 32);

		{ // compute preferred size
			Dimension preferredSize = new Dimension();
			// The preferred size is the furthest right and bottom edge of any child: width 450 +
			// 140 = 590 and height 285 + 32 = 317. The right and bottom insets and a 15-pixel
			// margin are then added.
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right + 15;
			preferredSize.height += insets.bottom + 15;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	private JCheckBox[] columnChecks;
	private JButton okButton;
}
