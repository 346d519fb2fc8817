/*
 * Sends one typed command to the connected reader on each Send click and shows what comes back.
 * initComponents places fixed-position widgets and packs the dialog. The constructor then fixes
 * the size and swaps the built-in label texts for bundle strings. onSend passes the trimmed field
 * text and MainFrame.readerConnection to RFIDReader.SendCustomCommand and puts the returned text
 * into the reply area.
 */
package SyleRia.tag;

import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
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
 * Dialog that sends a typed command, "Name" or "Name|param", to the connected reader and shows
 * the reader's reply text.
 */
public class CustomSendDialog extends JDialog {

	ResourceBundle bundle = MainFrame.bundle;

	public CustomSendDialog() {
		initComponents();
		// This runs after pack in initComponents, so this size is the final one.
		setSize(480, 300);
		// These bundle strings overwrite the built-in label and button texts set in
		// initComponents.
		setTitle(bundle.getString("Custom_Send"));
		commandLabel.setText(bundle.getString("Command") + ":");
		replyLabel.setText(bundle.getString("Reply") + ":");
		sendButton.setText(bundle.getString("Send"));
	}

	/**
	 * The command is sent trimmed. Each reply replaces the last.
	 */
	private void onSend(ActionEvent e) {
		// SendCustomCommand returns its reply text directly, so this runs on the event thread and
		// the dialog waits until the call returns.
		replyArea.setText(RFIDReader.SendCustomCommand(MainFrame.readerConnection, commandField.getText().trim()));
	}

	private void initComponents() {
		commandLabel = new JLabel();
		commandField = new JTextField();
		sendButton = new JButton();
		replyLabel = new JLabel();
		replyScroll = new JScrollPane();
		replyArea = new JTextArea();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		//---- commandLabel ----
		commandLabel.setText("\u6307\u4ee4:");
		contentPane.add(commandLabel);
		commandLabel.setBounds(15, 20, 85, 23);
		contentPane.add(commandField);
		commandField.setBounds(100, 20, 250, 25);

		//---- sendButton ----
		sendButton.setText("\u53d1\u9001");
		// Each click sends once. Pressing Enter in commandField is not wired to send.
		sendButton.addActionListener(e -> onSend(e));
		contentPane.add(sendButton);
		sendButton.setBounds(365, 16, 80, 32);

		//---- replyLabel ----
		replyLabel.setText("\u56de\u590d:");
		contentPane.add(replyLabel);
		replyLabel.setBounds(15, 60, 85, 23);

		//======== replyScroll ========
		replyArea.setEditable(false);
		// With wrapping on, long replies break at the 345-pixel width and scroll vertically rather
		// than sideways.
		replyArea.setLineWrap(true);
		replyScroll.setViewportView(replyArea);
		contentPane.add(replyScroll);
		replyScroll.setBounds(100, 60, 345, 170);

		{ // compute preferred size
			// The preferred size is the widest right edge, 445 (both the button at 365 + 80 and
			// the scroll pane at 100 + 345), and the lowest bottom, 230 (60 + 170), plus insets.
			// No extra margin is added. setSize(480, 300) in the constructor replaces this size
			// after pack.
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

	private JLabel commandLabel;
	private JTextField commandField;
	private JButton sendButton;
	private JLabel replyLabel;
	private JScrollPane replyScroll;
	private JTextArea replyArea;
}
