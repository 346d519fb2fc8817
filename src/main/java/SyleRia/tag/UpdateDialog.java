/*
 * Uploads the bytes of a local file to the connected reader as firmware. onBrowse only fills the
 * path field; the field stays editable, so a typed path works too. onUpdate checks
 * MainFrame.readerConnection, reads the whole file at the path, passes it with kind to
 * RFIDReader.UpdateFirmware, and reports success only when the reply starts with "0".
 */
package SyleRia.tag;

import com.melvanix.Helper.Helper_String;
import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * Dialog that uploads a firmware file to the connected reader. kind is "Application" or
 * "Baseband" and picks both the title and the firmware that the reader replaces.
 */
public class UpdateDialog extends JDialog {

	ResourceBundle bundle = MainFrame.bundle;
	/**
	 * Passed to UpdateFirmware exactly as given. Only the exact string "Baseband" selects the
	 * baseband title; any other value, including null, gets the application title.
	 */
	String kind;

	public UpdateDialog(String kind) {
		this.kind = kind;
		initComponents();
		// This runs after pack in initComponents, so this size is the final one.
		setSize(500, 160);
		// "Baseband".equals(kind) tolerates a null kind. For example, "baseband" in lower case
		// shows Application_Update but is still sent as "baseband".
		String titleKey = "Baseband".equals(kind) ? "Baseband_Update" : "Application_Update";
		setTitle(bundle.getString(titleKey));
		fileLabel.setText(bundle.getString("File") + ":");
		browseButton.setText(bundle.getString("Browse"));
		updateButton.setText(bundle.getString("Update"));
	}

	private void onBrowse(ActionEvent e) {
		JFileChooser chooser = new JFileChooser();
		// Cancelling the chooser leaves the previous path in the field.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			fileField.setText(chooser.getSelectedFile().getAbsolutePath());
		}
	}

	/**
	 * The whole file is sent, then the reader's reply is shown: "0|size|checksum" on success,
	 * anything else as a failure.
	 */
	private void onUpdate(ActionEvent e) {
		// The connection is checked before any file is read, so nothing is loaded when no reader
		// is connected.
		if (Helper_String.isNullOrEmpty(MainFrame.readerConnection)) {
			JOptionPane.showMessageDialog(null, bundle.getString("Please_connect_reader_first") + "!", bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		byte[] data;
		try {
			// The whole file is read into memory before sending, so its size is bounded by the
			// heap.
			data = Files.readAllBytes(Paths.get(fileField.getText().trim()));
		} catch (IOException | RuntimeException ex) {
			JOptionPane.showMessageDialog(null, ex.toString(), bundle.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		String result = RFIDReader.UpdateFirmware(MainFrame.readerConnection, kind, data);
		// A null reply counts as a failure.
		if (result != null && result.startsWith("0")) {
			// The reply is appended to both messages, e.g. "Success!0|size|checksum" or
			// "Failure!null". getTitle() makes the box carry the same kind-specific title as the
			// dialog.
			JOptionPane.showMessageDialog(null, bundle.getString("Success") + "!" + result, getTitle(), JOptionPane.PLAIN_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, bundle.getString("Failure") + "!" + result, getTitle(), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initComponents() {
		fileLabel = new JLabel();
		fileField = new JTextField();
		browseButton = new JButton();
		updateButton = new JButton();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//---- fileLabel ----
		fileLabel.setText("\u6587\u4ef6:");
		contentPane.add(fileLabel);
		fileLabel.setBounds(15, 20, 60, 23);
		contentPane.add(fileField);
		fileField.setBounds(80, 20, 280, 25);

		//---- browseButton ----
		browseButton.setText("\u6d4f\u89c8");
		browseButton.addActionListener(e -> onBrowse(e));
		contentPane.add(browseButton);
		browseButton.setBounds(370, 16, 95, 32);

		//---- updateButton ----
		updateButton.setText("\u5347\u7ea7");
		updateButton.addActionListener(e -> onUpdate(e));
		contentPane.add(updateButton);
		updateButton.setBounds(370, 65, 95, 32);

		{ // compute preferred size
			// The preferred size is the right edge 465 (370 + 95) and bottom 97 (65 + 32) plus
			// insets. The constructor's setSize(500, 160) later replaces it.
			Dimension preferredSize = new Dimension();
			for (int i = 0; i < contentPane.getComponentCount(); i++) {
				Rectangle bounds = contentPane.getComponent(i).getBounds();
				preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
				preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize(preferredSize);
			contentPane.setPreferredSize(preferredSize);
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	private JLabel fileLabel;
	private JTextField fileField;
	private JButton browseButton;
	private JButton updateButton;
}
