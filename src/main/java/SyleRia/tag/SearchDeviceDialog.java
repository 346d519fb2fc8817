package SyleRia.tag;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Interface.ISearchDevice;
import com.melvanix.Models.Device_Model;
import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import SyleRia.MainFrame;

/**
 * Dialog that searches the network for readers, lists each one's IP, port and MAC, and opens a
 * TCP connection to the chosen one. The search runs from the first opening until the dialog
 * closes.
 */
public class SearchDeviceDialog extends JDialog implements ISearchDevice {

	ResourceBundle bundle = MainFrame.bundle;
	private IAsynchronousMessage callback;

	public SearchDeviceDialog(IAsynchronousMessage callback) {
		this.callback = callback;
		initComponents();
		// This runs after pack in initComponents, so this size is the final one.
		setSize(520, 330);
		setTitle(bundle.getString("Search_Device"));
		searchButton.setText(bundle.getString("Search"));
		connectButton.setText(bundle.getString("Connect"));
	}

	/**
	 * Runs on the first windowOpened and on the search button: the list is emptied and the
	 * search starts again (a running search is stopped first by the SDK).
	 */
	void startSearch(WindowEvent e) {
		deviceModel.setRowCount(0);
		if (!RFIDReader.StartSearchDevice(this)) {
			JOptionPane.showMessageDialog(null, bundle.getString("Failure") + "!", bundle.getString("Search_Device"), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Runs when the dialog is disposed, whether closed by the user or after a connection.
	 */
	void stopSearch(WindowEvent e) {
		RFIDReader.StopSearchDevice();
	}

	/**
	 * Called by the SDK on its own thread for each answering reader. A reader already listed
	 * with the same IP and port is not added twice.
	 */
	@Override
	public void DeviceInfo(Device_Model dm) {
		SwingUtilities.invokeLater(() -> {
			for (int i = 0; i < deviceModel.getRowCount(); i++) {
				if (dm._IP.equals(deviceModel.getValueAt(i, 0)) && dm._ServerPort.equals(deviceModel.getValueAt(i, 1))) {
					return;
				}
			}
			deviceModel.addRow(new Object[] {dm._IP, dm._ServerPort, dm._MAC});
		});
	}

	@Override
	public void DebugMsg(String msg) {
		callback.WriteDebugMsg("", msg);
	}

	/**
	 * Connects to the selected reader as "ip:port". On success the address becomes the main
	 * frame's connection and the dialog closes; on failure it stays open.
	 */
	private void onConnect(ActionEvent e) {
		int row = deviceTable.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(null, bundle.getString("Please_select_a_row_on_table") + "!", bundle.getString("Connect"), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		String address = deviceModel.getValueAt(row, 0) + ":" + deviceModel.getValueAt(row, 1);
		if (RFIDReader.CreateTcpConn(address, callback)) {
			MainFrame.readerConnection = address;
			MainFrame.lastTcpAddress = address;
			JOptionPane.showMessageDialog(null, bundle.getString("Success") + "!", bundle.getString("Connect"), JOptionPane.PLAIN_MESSAGE);
			dispose();
		} else {
			JOptionPane.showMessageDialog(null, bundle.getString("Failure") + "!" + address, bundle.getString("Connect"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initComponents() {
		deviceModel = new DefaultTableModel(new Object[][] {}, new String[] {"IP", "Port", "MAC"});
		deviceTable = new JTable(deviceModel);
		tableScroll = new JScrollPane();
		searchButton = new JButton();
		connectButton = new JButton();

		// ======== this ========
		// Registered before display so the search starts on the first windowOpened.
		addWindowListener(new SearchDeviceWindowListener(this));
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ---- deviceTable ---- no cell editor, so a double click does not edit
		deviceTable.setDefaultEditor(Object.class, null);
		deviceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tableScroll.setViewportView(deviceTable);
		contentPane.add(tableScroll);
		tableScroll.setBounds(15, 15, 475, 200);

		// ---- searchButton ----
		searchButton.setText("\u641c\u7d22");
		searchButton.addActionListener(e -> startSearch(null));
		contentPane.add(searchButton);
		searchButton.setBounds(290, 230, 95, 33);

		// ---- connectButton ----
		connectButton.setText("\u8fde\u63a5");
		connectButton.addActionListener(e -> onConnect(e));
		contentPane.add(connectButton);
		connectButton.setBounds(395, 230, 95, 33);

		{ // compute preferred size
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

	private DefaultTableModel deviceModel;
	private JTable deviceTable;
	private JScrollPane tableScroll;
	private JButton searchButton;
	private JButton connectButton;
}
