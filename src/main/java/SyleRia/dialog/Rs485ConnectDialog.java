/*
 * Collects RS-485 settings and opens a reader connection with them. When the dialog is first
 * shown, its window listener calls populatePorts to fill the port list with the serial ports
 * found. The button runs onConfirm, which joins slave id, port and baud into one address and
 * passes it with the caller's callback to RFIDReader.Create485Conn. On success the address becomes
 * MainFrame.readerConnection and the dialog is hidden rather than disposed; on failure it stays
 * open for another try.
 */
package SyleRia.dialog;

import com.melvanix.Connect.SerialConnect;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import SyleRia.MainFrame;

public class Rs485ConnectDialog extends JDialog {

	private final JPanel panel = new JPanel();
	private JTextField spareField;
	private IAsynchronousMessage callback;
	ResourceBundle bundle = MainFrame.bundle;
	private JLabel paramLabel;
	private JComboBox portCombo;
	private JComboBox<String> baudCombo;
	private JButton confirmButton;
	private JFormattedTextField slaveIdField;


	/**
	 * Create the dialog.
	 */
	public Rs485ConnectDialog( IAsynchronousMessage callback ) {
		setTitle( bundle.getString( "485_Connect" ) );
		this.callback = callback;
		buildUi();
		// Runs after buildUi has packed and positioned the dialog, so the final size is 375x220
		// instead of the packed size, and the top-left position chosen while packing is kept.
		setSize( 375,220 );
		setTitle( bundle.getString( "485_Connect" ) );
		confirmButton.setText( bundle.getString( "OK" ) );
		paramLabel.setText( bundle.getString( "Connect_Option" ) );
	}

	private void onConfirm( ActionEvent e ) {
		// Address format is slaveId:port:baud, so slave 1, port P and the default baud give
		// "1:P:115200"; with no port listed the middle part is empty, as in "1::115200". The baud
		// list always has a selection because its model is built non-empty.
		String device = slaveIdField.getText() + ":" + Objects.toString( portCombo.getSelectedItem(), "" ).trim() + ":" + baudCombo.getSelectedItem().toString();
		if ( RFIDReader.Create485Conn( device, callback ) ) {
			MainFrame.readerConnection = device;
			JOptionPane.showMessageDialog( null, bundle.getString( "Success" ) + "!", bundle.getString( "Connect" ), JOptionPane.INFORMATION_MESSAGE );
			this.hideDialog();
		} else {
			JOptionPane.showMessageDialog( null, bundle.getString( "Failure" ) + "!", bundle.getString( "Connect" ), JOptionPane.ERROR_MESSAGE );
		}
	}

	void populatePorts( WindowEvent e ) 
	{
		// Index 2 of the baud model is "115200". windowOpened fires only the first time the dialog
		// becomes visible, so hiding and showing it again neither resets the baud nor adds the
		// ports a second time.
		baudCombo.setSelectedIndex( 2 );
		String[] portList = SerialConnect.CurrentExistComNum(); // 搜索串口列表
		for ( String port : portList ) 
		{
			portCombo.addItem( port );
		}
	}
	private void buildUi() {
		paramLabel = new JLabel();
		portCombo = new JComboBox();
		baudCombo = new JComboBox();
		confirmButton = new JButton();
		slaveIdField = new JFormattedTextField();

		addWindowListener( new Rs485ConnectWindowListener(this));

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout( null );

		//---- paramLabel ----
		paramLabel.setText( "\u8fde\u63a5\u53c2\u6570\uff1a" );
		contentPane.add( paramLabel );
		paramLabel.setBounds( 20, 50, 110, 22 );
		contentPane.add( portCombo );
		portCombo.setBounds( 130, 50, 210, 25 );

		//---- baudCombo ----
		baudCombo.setModel( new DefaultComboBoxModel<>( new String[] {
			"9600",
			"19200",
			"115200",
			"230400",
			"460800"
		} ) );
		contentPane.add( baudCombo );
		baudCombo.setBounds( 195, 100, 74, 25 );

		//---- confirmButton ----
		confirmButton.setText( "\u786e\u8ba4" );
		confirmButton.addActionListener(event -> onConfirm(event));
		contentPane.add( confirmButton );
		confirmButton.setBounds( 265, 140, 70, 35 );

		//---- slaveIdField ----
		slaveIdField.setText( "1" );
		contentPane.add( slaveIdField );
		slaveIdField.setBounds( 295, 100, 45, 26 );

		{ // compute preferred size
			// The preferred size is the furthest right and bottom component edge plus the right
			// and bottom insets; here those edges are 340 (portCombo and slaveIdField) and 175
			// (confirmButton, 140+35).
			Dimension preferredSize = new Dimension();
			for( int i = 0; i < contentPane.getComponentCount(); i++ ) {
				Rectangle bounds = contentPane.getComponent( i ).getBounds();
				preferredSize.width = Math.max( bounds.x + bounds.width, preferredSize.width );
				preferredSize.height = Math.max( bounds.y + bounds.height, preferredSize.height );
			}
			Insets insets = contentPane.getInsets();
			preferredSize.width += insets.right;
			preferredSize.height += insets.bottom;
			contentPane.setMinimumSize( preferredSize );
			contentPane.setPreferredSize( preferredSize );
		}
		pack();
		setLocationRelativeTo( getOwner() );
	}

	protected void hideDialog() {
		setVisible( false );
	}

}
