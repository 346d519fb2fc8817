package SyleRia.network;

import com.melvanix.Helper.Helper_String;
import com.melvanix.Param_Option;
import com.melvanix.RFIDReader;
import com.milerio.enumeration.EWorkMode;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import SyleRia.MainFrame;

/**
 * 高级参数对话框
 *
 * Antenna powers of antennas 1 to antennaCount, and the reader's network settings. The IPv6
 * button opens NetworkSettingDialog, whose choice goes out with the network settings.
 */
public class AdvancedDialog extends JDialog {
	ResourceBundle messages=MainFrame.bundle;

	/**
	 * The IPv6 settings in the reader's "code,value" form: 96 switch, 97 address, 98 mask, 99
	 * gateway, 100 DNS, e.g. "97,fe80::1". "" means not set. They are loaded with the network
	 * settings when this dialog opens, and NetworkSettingDialog replaces them.
	 */
	static String ipv6SwitchParam="";
	static String ipv6AddressParam="";
	static String ipv6MaskParam="";
	static String ipv6GatewayParam="";
	static String ipv6DnsParam="";

	int antennaCount;
	int tcpPort;

	/**
	 * antennaCount is the reader's antenna count (0 while unknown gives no power fields), and
	 * tcpPort fills the port field.
	 */
	public AdvancedDialog(int antennaCount, int tcpPort) {
		this.antennaCount = antennaCount;
		this.tcpPort = tcpPort;
		initComponents();
		setTitle(messages.getString("Advanced"));
		powerPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("Antenna_Power") + ":"));
		networkPanel.setBorder(BorderFactory.createTitledBorder(messages.getString("Network_Param") + ":"));
		ipLabel.setText(messages.getString("IP") + ":");
		maskLabel.setText(messages.getString("Mask") + ":");
		gatewayLabel.setText(messages.getString("Gateway") + ":");
		portLabel.setText(messages.getString("Server_Port") + ":");
		setPowerButton.setText(messages.getString("Set"));
		setNetworkButton.setText(messages.getString("Set"));
	}

	/**
	 * Runs on the first opening: loads the antenna powers and the network settings of the
	 * connected reader.
	 */
	void onWindowOpened(WindowEvent e) {
		if (Helper_String.isNullOrEmpty(MainFrame.readerConnection)) {
			JOptionPane.showMessageDialog(null, messages.getString("Please_connect_reader_first") + "!",
					messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The map's keys are antenna numbers; antennas above antennaCount have no field.
		Map<Integer, Integer> powers = RFIDReader._Config.GetANTPowerParam(MainFrame.readerConnection);
		if (powers != null) {
			for (Integer ant : powers.keySet()) {
				if (ant >= 1 && ant <= antennaCount) {
					powerFields[ant - 1].setText(String.valueOf(powers.get(ant)));
				}
			}
		}

		// "ip|mask|gateway|96,1&97,..&98,..&99,..&100,..", or "" when there is no data.
		String status = RFIDReader._Config.GetReaderNetworkPortParam(MainFrame.readerConnection);
		if (status == null || "".equals(status)) {
			return;
		}
		String[] outArray = status.split("\\|");
		if (outArray.length < 3) {
			JOptionPane.showMessageDialog(null, "No IP was obtained", "Error", JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		ipField.setText(outArray[0]);
		maskField.setText(outArray[1]);
		gatewayField.setText(outArray[2]);
		ipv6SwitchParam = ipv6AddressParam = ipv6MaskParam = ipv6GatewayParam = ipv6DnsParam = "";
		if (outArray.length > 3) {
			// Each pair is kept as it came, so setting the IPv4 values sends the IPv6 ones back
			// unchanged.
			for (String pair : outArray[3].split("&")) {
				String code = pair.split(",")[0].trim();
				if ("96".equals(code)) ipv6SwitchParam = pair;
				if ("97".equals(code)) ipv6AddressParam = pair;
				if ("98".equals(code)) ipv6MaskParam = pair;
				if ("99".equals(code)) ipv6GatewayParam = pair;
				if ("100".equals(code)) ipv6DnsParam = pair;
			}
		}
	}

	/**
	 * Sends every non-empty power field as antenna number -> power. Nothing is sent when a field
	 * is not a number.
	 */
	private void onSetPower(ActionEvent e) {
		HashMap<Integer, Integer> powers = new HashMap<Integer, Integer>();
		try {
			for (int i = 0; i < antennaCount; i++) {
				String text = powerFields[i].getText().trim();
				if (!"".equals(text)) {
					powers.put(i + 1, Integer.valueOf(text));
				}
			}
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage(), messages.getString("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		int code = RFIDReader._Config.SetANTPowerParam(MainFrame.readerConnection, powers);
		showResult(code == 0, String.valueOf(code));
	}

	/**
	 * Sends "ip|mask|gateway|<IPv6 pairs joined by &>". With no IPv6 choice the switch goes as
	 * "96,0" (off), so the fourth field is never empty. The port is the reader's TCP server port;
	 * the main frame keeps the last one set for the next opening.
	 */
	private void onSetNetwork(ActionEvent e) {
		String ipv6 = "".equals(ipv6SwitchParam) ? "96,0" : ipv6SwitchParam;
		String[] others = {ipv6AddressParam, ipv6MaskParam, ipv6GatewayParam, ipv6DnsParam};
		for (String pair : others) {
			if (!"".equals(pair)) {
				ipv6 += "&" + pair;
			}
		}
		String param = ipField.getText().trim() + "|" + maskField.getText().trim() + "|"
				+ gatewayField.getText().trim() + "|" + ipv6;
		String result = Param_Option.SetReaderNetworkPortParam(MainFrame.readerConnection, param);
		String port = portField.getText().trim();
		if (result != null && result.startsWith("0")) {
			result = String.valueOf(RFIDReader._Config.SetReaderServerOrClient(MainFrame.readerConnection,
					EWorkMode.Server, null, port));
			if ("0".equals(result)) {
				MainFrame.tcpPort = Integer.parseInt(port);
			}
		}
		showResult(result != null && result.startsWith("0"), result);
	}

	private void onIpv6(ActionEvent e) {
		JDialog dlg = new NetworkSettingDialog(this);
		dlg.setTitle("IPv6");
		dlg.setLocationRelativeTo(null);
		dlg.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		dlg.setModalityType(java.awt.Dialog.ModalityType.APPLICATION_MODAL);
		dlg.setVisible(true);
	}

	private void showResult(boolean ok, String reply) {
		if (ok) {
			JOptionPane.showMessageDialog(null, messages.getString("Success") + "!",
					messages.getString("Result"), JOptionPane.PLAIN_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(null, messages.getString("Failure") + "!" + reply,
					messages.getString("Result"), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void initComponents() {
		// 初始化
		powerPanel = new JPanel();
		powerFields = new JTextField[antennaCount];
		setPowerButton = new JButton();
		networkPanel = new JPanel();
		ipLabel = new JLabel();
		ipField = new JTextField();
		maskLabel = new JLabel();
		maskField = new JTextField();
		gatewayLabel = new JLabel();
		gatewayField = new JTextField();
		portLabel = new JLabel();
		portField = new JTextField();
		ipv6Button = new JButton();
		setNetworkButton = new JButton();

		// ======== this ========
		addWindowListener(new NetworkParamsOpenListener(this));
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ======== powerPanel ======== four antennas to a row
		int rows = (antennaCount + 3) / 4;
		powerPanel.setBorder(BorderFactory.createTitledBorder("\u5929\u7ebf\u529f\u7387"));
		powerPanel.setLayout(null);
		for (int i = 0; i < antennaCount; i++) {
			JLabel antLabel = new JLabel("ANT" + (i + 1));
			powerPanel.add(antLabel);
			antLabel.setBounds(15 + (i % 4) * 115, 25 + (i / 4) * 30, 45, 23);
			powerFields[i] = new JTextField();
			powerPanel.add(powerFields[i]);
			powerFields[i].setBounds(60 + (i % 4) * 115, 25 + (i / 4) * 30, 50, 23);
		}

		// ---- setPowerButton ----
		setPowerButton.setText("\u8bbe\u7f6e");
		setPowerButton.addActionListener(e -> onSetPower(e));
		powerPanel.add(setPowerButton);
		setPowerButton.setBounds(385, 30 + rows * 30, 70, 30);
		contentPane.add(powerPanel);
		powerPanel.setBounds(10, 10, 475, 75 + rows * 30);

		// ======== networkPanel ========
		int top = 95 + rows * 30;
		networkPanel.setBorder(BorderFactory.createTitledBorder("\u7f51\u7edc\u53c2\u6570"));
		networkPanel.setLayout(null);

		// ---- ipLabel ----
		ipLabel.setText("IP:");
		networkPanel.add(ipLabel);
		ipLabel.setBounds(15, 25, 90, 23);
		networkPanel.add(ipField);
		ipField.setBounds(110, 25, 200, 23);

		// ---- maskLabel ----
		maskLabel.setText("\u5b50\u7f51\u63a9\u7801:");
		networkPanel.add(maskLabel);
		maskLabel.setBounds(15, 55, 90, 23);
		networkPanel.add(maskField);
		maskField.setBounds(110, 55, 200, 23);

		// ---- gatewayLabel ----
		gatewayLabel.setText("\u7f51\u5173:");
		networkPanel.add(gatewayLabel);
		gatewayLabel.setBounds(15, 85, 90, 23);
		networkPanel.add(gatewayField);
		gatewayField.setBounds(110, 85, 200, 23);

		// ---- portLabel ----
		portLabel.setText("\u7aef\u53e3:");
		networkPanel.add(portLabel);
		portLabel.setBounds(15, 115, 90, 23);
		portField.setText(String.valueOf(tcpPort));
		networkPanel.add(portField);
		portField.setBounds(110, 115, 80, 23);

		// ---- ipv6Button ----
		ipv6Button.setText("IPv6");
		ipv6Button.addActionListener(e -> onIpv6(e));
		networkPanel.add(ipv6Button);
		ipv6Button.setBounds(300, 150, 70, 30);

		// ---- setNetworkButton ----
		setNetworkButton.setText("\u8bbe\u7f6e");
		setNetworkButton.addActionListener(e -> onSetNetwork(e));
		networkPanel.add(setNetworkButton);
		setNetworkButton.setBounds(385, 150, 70, 30);
		contentPane.add(networkPanel);
		networkPanel.setBounds(10, top, 475, 195);

		{
			Dimension contentPaneSize = new Dimension();
			contentPaneSize.setSize(495, top + 205);
			contentPane.setPreferredSize(contentPaneSize);
		}
		pack();
		setLocationRelativeTo(getOwner());
	}

	private JPanel powerPanel;
	private JTextField[] powerFields;
	private JButton setPowerButton;
	private JPanel networkPanel;
	private JLabel ipLabel;
	private JTextField ipField;
	private JLabel maskLabel;
	private JTextField maskField;
	private JLabel gatewayLabel;
	private JTextField gatewayField;
	private JLabel portLabel;
	private JTextField portField;
	private JButton ipv6Button;
	private JButton setNetworkButton;
}
