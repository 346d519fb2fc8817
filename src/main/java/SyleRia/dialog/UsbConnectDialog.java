/*
 * Opens a USB HID reader connection chosen from a device list. On first display the window
 * listener calls populateDevices, which lists each device RFIDReader reports. The button runs
 * onConfirm, which passes the selected entry with the callback to RFIDReader.CreateUsbConn.
 * Success records the entry in MainFrame.readerConnection and hides the dialog; failure names the
 * entry in an error box and leaves the dialog open.
 */
package SyleRia.dialog;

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

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import SyleRia.MainFrame;

public class UsbConnectDialog extends JDialog 
{

	private final JPanel panel = new JPanel();
	private IAsynchronousMessage callback;
	ResourceBundle bundle = MainFrame.bundle;
	private JLabel paramLabel;
	private JComboBox deviceCombo;
	private JButton confirmButton;

	public UsbConnectDialog( IAsynchronousMessage callback ) {
		buildUi();
		this.callback = callback;
		// Applied after buildUi has packed the dialog, giving a final size of 435x175 while
		// keeping the position chosen during packing.
		setSize( 435,175 );
		setTitle(bundle.getString( "USB_Connect" ) );
		confirmButton.setText( bundle.getString( "OK" ) );

		paramLabel.setText( bundle.getString( "Connect_Option" ) );
	}

	private void onConfirm( ActionEvent e ) {
		// The trimmed device string serves both as the connection address and as the recorded
		// connection. With no device listed it is empty, and the connect fails.
		String dev = Objects.toString( deviceCombo.getSelectedItem(), "" ).trim();
		if ( RFIDReader.CreateUsbConn( dev, callback ) ) {
			MainFrame.readerConnection = dev;
			JOptionPane.showMessageDialog( null, bundle.getString( "Success" ) + "!", bundle.getString( "Connect" ), JOptionPane.INFORMATION_MESSAGE );
			hideDialog();
		} else {
			JOptionPane.showMessageDialog( null, bundle.getString( "Failure" ) + "!" + dev, bundle.getString( "Connect" ), JOptionPane.ERROR_MESSAGE );
		}
	}

	void populateDevices( WindowEvent e ) 
	{
		
		try
		{
			// Each device is listed by its toString text, and that text, trimmed, is the exact
			// string later given to CreateUsbConn. This runs once per dialog because windowOpened
			// fires only on first display.
			for ( Object device : RFIDReader.GetUsbHidDeviceList() ) 
			{
				deviceCombo.addItem( device.toString() );
			}
		}
		catch ( Exception ex )
		{
			// A failure while listing is printed and stops the loop, leaving only the devices
			// added before it; the dialog can still be used with a short or empty list.
			System.err.println( "UsbConnectReader: "+ex.getMessage() );
		}
				
	}

	private void buildUi() 
	{
		paramLabel = new JLabel();
		deviceCombo = new JComboBox();
		confirmButton = new JButton();

		addWindowListener(new UsbConnectWindowListener(this));

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout( null );

		//---- paramLabel ----
		paramLabel.setText( "\u8fde\u63a5\u53c2\u6570\uff1a" );
		contentPane.add( paramLabel );
		paramLabel.setBounds( 25, 30, 120, 22 );
		contentPane.add( deviceCombo );
		deviceCombo.setBounds( 130, 25, 240, 30 );

		//---- confirmButton ----
		confirmButton.setText( "\u786e\u8ba4" );
		confirmButton.addActionListener(event -> onConfirm(event));
		contentPane.add( confirmButton );
		confirmButton.setBounds( 295, 70, 75, 33 );

		{ // compute preferred size
			// The widest right edge is 370 (deviceCombo and confirmButton) and the lowest bottom
			// edge is confirmButton's 103 (70+33); the matching insets are added to each.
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
