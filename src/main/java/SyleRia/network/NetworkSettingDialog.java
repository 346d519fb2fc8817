/*
 * Lets the user view and edit a reader's IPv6 network settings and stores them as code,value
 * strings in static fields of AdvancedDialog. initComponents builds an absolutely positioned form
 * whose four text fields start disabled, with the disable radio selected. When the window first
 * opens, NetworkDialogOpenListener calls onWindowOpened, which localizes labels and fills the form
 * from the reader's reply. The radios switch the fields on or off through their mouse listeners. A
 * click on the set button runs applySettings, which validates the fields and then writes or clears
 * the AdvancedDialog statics.
 */
package SyleRia.network;

import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;

import SyleRia.MainFrame;

/**
 * 网络参数设置对话框
 *
 */
public class NetworkSettingDialog extends JDialog {
	/**
	 * This is read from MainFrame.bundle when the dialog is created, and onWindowOpened looks up
	 * the Gateway, Mask, Open and Close keys in it; a missing key makes getString throw
	 * MissingResourceException.
	 */
	ResourceBundle messages=MainFrame.bundle;
	/**
	 * The two constructors differ only in owner type, and both build the whole form before
	 * returning.
	 */
	public NetworkSettingDialog(Frame owner) {
		super(owner);
		initComponents();
	}

	public NetworkSettingDialog(Dialog owner) {
		super(owner);
		initComponents();
	}

	private void onEnableAction(ActionEvent e) {
	}

	private void onSetAction(ActionEvent e) {
	}

	private void onTabChanged(ChangeEvent e) {
	}

	private void onDisableAction(ActionEvent e) {
	}

	void onWindowOpened(WindowEvent e) {
		// These texts replace the built-in label and radio texts; Swing fires windowOpened only on
		// the first show, so this runs once per dialog.
		gatewayLabel.setText(messages.getString("Gateway") + ":");
		maskLabel.setText(messages.getString("Mask") + ":");
		enableRadio.setText(messages.getString("Open"));
		disableRadio.setText(messages.getString("Close"));
		
		//获取网络参数
		String status=RFIDReader._Config.GetReaderNetworkPortParam(MainFrame.readerConnection);
		if("".equals(status))
		{
			return;
		}
	  		// The pipe is escaped because split takes a regex. The reply must have exactly four
	  		// parts, and split drops trailing empty strings, so "a|b|c|" gives three parts and is
	  		// rejected.
	  		String[] outArray=status.split("\\|");
	  		if(outArray.length!=4)
	  		{
	  			JOptionPane.showMessageDialog(null,
				   		"No IP was obtained",
				   		"Error", JOptionPane.INFORMATION_MESSAGE);
				return;
	  		}
	  		// The fourth part holds code,value pairs joined by &. For example,
	  		// "96,1&97,fe80::1&98,64" selects the enable radio, puts fe80::1 in the IPv6 field and
	  		// 64 in the mask field, and enables both fields. A pair with no comma, or with a code
	  		// that is not a number, throws out of this method.
	  		String[] pairs=outArray[3].split("&");
	  		for(int i=0;i<pairs.length;i++){
	  			String[] pair=pairs[i].split(",");
	  			switch (Integer.valueOf(pair[0])) {
						// Any switch value other than 1 selects the disable radio. Each case also
						// copies its pair back into the matching AdvancedDialog static in the same
						// code,value form.
						case 96:
							if("1".equals(pair[1])){
								enableRadio.setSelected(true);
							}
							else
							{
								disableRadio.setSelected(true);
							}
							
							AdvancedDialog.ipv6SwitchParam=pair[0]+","+pair[1];
							break;
						// A field that receives a value is enabled whatever the switch pair held.
						case 97:
							ipv6Field.setText(pair[1]);
							AdvancedDialog.ipv6AddressParam=pair[0]+","+pair[1];
							ipv6Field.setEnabled(true);
							break;
						case 98:
							maskField.setText(pair[1]);
							AdvancedDialog.ipv6MaskParam=pair[0]+","+pair[1];
							maskField.setEnabled(true);
							break;
						case 99:
							gatewayField.setText(pair[1]);
							AdvancedDialog.ipv6GatewayParam=pair[0]+","+pair[1];
							gatewayField.setEnabled(true);
							break;
						case 100:
							dnsField.setText(pair[1]);
							AdvancedDialog.ipv6DnsParam=pair[0]+","+pair[1];
							dnsField.setEnabled(true);
							break;
						// Unknown codes are ignored.
						default:
							break;
	  			}
	  		}
	}
	/**
	 * The enabled state only affects editing, because applySettings checks which radio is
	 * selected, not which fields are enabled.
	 */
	void enableFields(MouseEvent e) {
		ipv6Field.setEnabled(true);
		maskField.setEnabled(true);
		gatewayField.setEnabled(true);
		dnsField.setEnabled(true);
	}
	void disableFields(MouseEvent e) {
		ipv6Field.setEnabled(false);
		maskField.setEnabled(false);
		gatewayField.setEnabled(false);
		dnsField.setEnabled(false);
	}
	/**
	 * This runs through SetButtonMouseListener. The empty checks do not trim, so a field that
	 * holds only spaces passes.
	 */
	void applySettings(MouseEvent e) {
		if(enableRadio.isSelected())
		{
			if("".equals(ipv6Field.getText())||
					"".equals(maskField.getText())||
					"".equals(gatewayField.getText())||
					"".equals(dnsField.getText()))
			{
				JOptionPane.showMessageDialog(null,
				   		"Missing parameter",
				   		"Error", JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			else
			{
				// Values are stored in the code,value form that onWindowOpened reads; for example,
				// an IPv6 text of fe80::1 becomes "97,fe80::1". The dialog stays open after the
				// confirmation.
				AdvancedDialog.ipv6SwitchParam="96,1";
				AdvancedDialog.ipv6AddressParam="97,"+ipv6Field.getText();
				AdvancedDialog.ipv6MaskParam="98,"+maskField.getText();
				AdvancedDialog.ipv6GatewayParam="99,"+gatewayField.getText();
				AdvancedDialog.ipv6DnsParam="100,"+dnsField.getText();
				JOptionPane.showMessageDialog(null,
				   		"OK",
				   		"Success", JOptionPane.INFORMATION_MESSAGE);
				
			}
		}
		else
		{
			// With the disable radio selected, all five statics are cleared to empty strings and
			// the dialog closes without a confirmation.
			AdvancedDialog.ipv6SwitchParam="";
			AdvancedDialog.ipv6AddressParam="";
			AdvancedDialog.ipv6MaskParam="";
			AdvancedDialog.ipv6GatewayParam="";
			AdvancedDialog.ipv6DnsParam="";
			dispose();
		}
	}
		
	private void initComponents() {
		// 初始化
		ipv6Label = new JLabel();
		maskLabel = new JLabel();
		ipv6Field = new JTextField();
		maskField = new JTextField();
		gatewayField = new JTextField();
		dnsField = new JTextField();
		setButton = new JButton();
		gatewayLabel = new JLabel();
		dnsLabel = new JLabel();
		enableRadio = new JRadioButton();
		disableRadio = new JRadioButton();
		
		// ======== this ========
		addWindowListener(new NetworkDialogOpenListener(this));
		// The window listener added just above triggers onWindowOpened. Every child below is
		// placed by setBounds on a null layout, so all positions and sizes are fixed pixels.
		Container contentPane = getContentPane();
		contentPane.setLayout(null);

		// ---- ipv6Label ----
		ipv6Label.setText("IPv6:");
		contentPane.add(ipv6Label);
		ipv6Label.setBounds(25, 60, 70, 25);

		// ---- maskLabel ----
		maskLabel.setText("\u5b50\u7f51\u63a9\u7801:");
		// This default text is replaced by the bundle's Mask text when the window opens.
		contentPane.add(maskLabel);
		maskLabel.setBounds(25, 95, 80, 25);

		// ---- ipv6Field ----
		ipv6Field.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
		// Each text field starts disabled to match the preselected disable radio.
		ipv6Field.setEnabled(false);
		contentPane.add(ipv6Field);
		ipv6Field.setBounds(95, 60, 320, 23);

		// ---- maskField ----
		maskField.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
		maskField.setEnabled(false);
		contentPane.add(maskField);
		maskField.setBounds(95, 95, 320, 23);

		// ---- gatewayField ----
		gatewayField.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
		gatewayField.setEnabled(false);
		contentPane.add(gatewayField);
		gatewayField.setBounds(95, 130, 320, 23);

		// ---- dnsField ----
		dnsField.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.PLAIN, 14));
		dnsField.setEnabled(false);
		contentPane.add(dnsField);
		dnsField.setBounds(95, 165, 320, 23);

		// ---- setButton ----
		setButton.setText("\u8bbe\u7f6e");
		// applySettings is reached through SetButtonMouseListener, not through this action
		// listener.
		setButton.addActionListener(e -> onSetAction(e));
		setButton.addMouseListener(new SetButtonMouseListener(this));
		contentPane.add(setButton);
		setButton.setBounds(350, 210, 68, 30);

		// ---- gatewayLabel ----
		gatewayLabel.setText("\u5173\u7f51:");
		contentPane.add(gatewayLabel);
		gatewayLabel.setBounds(25, 130, 65, 25);

		// ---- dnsLabel ----
		dnsLabel.setText("DNS");
		contentPane.add(dnsLabel);
		dnsLabel.setBounds(25, 165, 65, 25);

		// ---- enableRadio ----
		enableRadio.setText("\u5f00\u542f");
		enableRadio.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.BOLD, 15));
		enableRadio.addMouseListener(new EnableRadioMouseListener(this));
		contentPane.add(enableRadio);
		enableRadio.setBounds(160, 25, 75, 20);

		// ---- disableRadio ----
		disableRadio.setText("\u7981\u7528");
		disableRadio.setFont(new Font("\u5fae\u8f6f\u96c5\u9ed1", Font.BOLD, 15));
		// The disable radio is preselected so the radio state matches the disabled fields before
		// any reply is loaded.
		disableRadio.setSelected(true);
		disableRadio.addMouseListener(new DisableRadioMouseListener(this));
		contentPane.add(disableRadio);
		disableRadio.setBounds(245, 25, 75, 20);

		{
			Dimension contentPaneSize=new Dimension();
			// pack sizes the dialog from this 455 by 305 preferred size. Centering on the owner
			// comes after pack so that it uses the final size.
			contentPaneSize.setSize(455, 305);
			contentPane.setPreferredSize(contentPaneSize);
		}
		pack();
		setLocationRelativeTo(getOwner());
		
		//单选按钮组
		ButtonGroup group = new ButtonGroup();    
	    // Grouping makes the radios mutually exclusive, so selecting one, whether in
	    // onWindowOpened or by the user, clears the other.
	    group.add(enableRadio);    
	    group.add(disableRadio);    
	}

	/**
	 * These are created in initComponents, which both constructors call first, so none is null
	 * once construction completes.
	 */
	private JLabel ipv6Label;
	private JLabel maskLabel;
	private JTextField ipv6Field;
	private JTextField maskField;
	private JTextField gatewayField;
	private JTextField dnsField;
	private JButton setButton;
	private JLabel gatewayLabel;
	private JLabel dnsLabel;
	private JRadioButton enableRadio;
	private JRadioButton disableRadio;
}
