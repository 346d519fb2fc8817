/*
 * Opens a serial reader connection from a chosen port and baud rate. When the dialog is first
 * shown, its window listener calls populatePorts to fill the port list. The button runs onConfirm,
 * which builds a port:baud address and passes it with the callback to RFIDReader.CreateSerialConn.
 * Success stores that address in MainFrame.readerConnection and hides the dialog; failure shows
 * the address in the error message and keeps the dialog open.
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
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import SyleRia.MainFrame;

public class SerialConnectDialog extends JDialog {

	private final JPanel panel = new JPanel();
	private IAsynchronousMessage callback;
	ResourceBundle bundle = MainFrame.bundle;
	private JComboBox portCombo;
	private JComboBox<String> baudCombo;
	private JButton confirmButton;
	private JLabel baudLabel;
	private JLabel paramLabel;

	public SerialConnectDialog( IAsynchronousMessage callback ) {
		buildUi();
		// Applied after buildUi has packed the dialog, so the final size is 400x220 rather than
		// the packed one.
		setSize( 400,220 );

		// The callback is first read in onConfirm, which runs only after the constructor has
		// finished, so assigning it after buildUi still reaches every connect attempt.
		this.callback = callback;
		setTitle( bundle.getString( "Serial_Connect" ) );
		confirmButton.setText( bundle.getString( "OK" ) );
		paramLabel.setText( bundle.getString( "Connect_Option" ) );

	}

	void populatePorts( WindowEvent e ) 
	{
		// Selects index 2, "115200". This runs once per dialog because windowOpened fires only on
		// first display, so showing the dialog again keeps the user's earlier choices.
		baudCombo.setSelectedIndex( 2 );
		String[] portList = SerialConnect.CurrentExistComNum(); // 搜索串口列表
		for ( String port : portList ) 
		{
			portCombo.addItem( port );
		}
	}

	private void onConfirm( ActionEvent e ) 
	{
		// For example, port P with the default baud gives "P:115200". An empty port list gives
		// ":115200", and the connect is still attempted.
		String address = Objects.toString( portCombo.getSelectedItem(), "" ).trim() + ":" + baudCombo.getSelectedItem().toString();

		if ( RFIDReader.CreateSerialConn( address, callback ) ) 
		{
			MainFrame.readerConnection = address;
			JOptionPane.showMessageDialog( null, bundle.getString( "Success" ) + "!", bundle.getString( "Connect" ), JOptionPane.INFORMATION_MESSAGE );
			hideDialog();
		} else 
		{
			// Appending the address shows which port:baud pair the reader library refused.
			JOptionPane.showMessageDialog( null, bundle.getString( "Failure" ) + "!" + address, bundle.getString( "Connect" ), JOptionPane.ERROR_MESSAGE );
		}
	}

	private void buildUi() {
		portCombo = new JComboBox();
		baudCombo = new JComboBox();
		confirmButton = new JButton();
		baudLabel = new JLabel();
		paramLabel = new JLabel();
		addWindowListener(new SerialConnectWindowListener(this));

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout( null );

		//---- portCombo ----
		contentPane.add( portCombo );
		portCombo.setBounds( 150, 55, 200, 25);

		//---- baudCombo ----
		baudCombo.setModel( new DefaultComboBoxModel<>( new String[] {
				"9600",
				"19200",
				"115200",
				"230400",
				"460800"
		} ) );
		contentPane.add( baudCombo );
		baudCombo.setBounds( 265,95, 85, 25);

		//---- confirmButton ----
		confirmButton.setText( "\u786e\u8ba4" );
		confirmButton.addActionListener(event -> onConfirm(event));
		contentPane.add( confirmButton );
		confirmButton.setBounds( 280, 135, 69, confirmButton.getPreferredSize().height );
		contentPane.add( baudLabel );
		baudLabel.setBounds( 35, 105, 75, baudLabel.getPreferredSize().height );

		//---- paramLabel ----
		paramLabel.setText( "\u8fde\u63a5\u53c2\u6570\uff1a" );
		contentPane.add( paramLabel );
		paramLabel.setBounds( 30, 55, 115, paramLabel.getPreferredSize().height );

		{ // compute preferred size
			// The widest right edge is 350 (both combo boxes), and the lowest bottom edge is
			// confirmButton's 135 plus its preferred height; the matching insets are added to
			// each.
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
