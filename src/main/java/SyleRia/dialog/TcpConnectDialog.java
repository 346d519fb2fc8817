/*
 * Opens a TCP reader connection from a single host:port text field. The constructor builds the
 * layout, fills the field with the given address when there is one, then sets the localized title
 * and labels. onConfirm passes the field text with the callback to RFIDReader.CreateTcpConn; on
 * success the dialog is hidden, on failure an error box is shown and the dialog stays open. The
 * dialog has no window listener, so nothing is loaded when it opens.
 */
package SyleRia.dialog;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import SyleRia.MainFrame;

public class TcpConnectDialog extends JDialog {

	private final JPanel panel = new JPanel();
	private JTextField addressField;
	private IAsynchronousMessage callback;
	ResourceBundle bundle = MainFrame.bundle;
	private JLabel paramLabel;
	private JFormattedTextField endpointField;
	private JButton confirmButton;


	/**
	 * Create the dialog.
	 */
	public TcpConnectDialog( IAsynchronousMessage callback, String ip ) {
		this.callback = callback;
		buildUi();
		// The last address that connected replaces the default text.
		if ( ip != null && !ip.isEmpty() ) endpointField.setText( ip );

		// Set after buildUi has packed and centred the dialog, so the final size is 355x180 while
		// the packed position is kept.
		setSize( 355, 180 );
		setTitle( bundle.getString( "TCP_Connect" ) );
		confirmButton.setText( bundle.getString( "OK" ) );
		paramLabel.setText( bundle.getString( "Connect_Option" ) );

	}


	private void onConfirm( ActionEvent e ) {
		// The text reaches CreateTcpConn exactly as typed, with no trimming, so any surrounding
		// spaces go to the reader library too.
		if ( RFIDReader.CreateTcpConn( endpointField.getText(), callback ) ) 
		{
			// On success, the same text is stored both as the current connection and in
			// MainFrame.lastTcpAddress.
			MainFrame.readerConnection = endpointField.getText();
			MainFrame.lastTcpAddress = endpointField.getText();
			// Success uses a plain message box and failure below uses an error box; both are shown
			// with a null parent.
			JOptionPane.showMessageDialog( null, bundle.getString( "Success" ) + "!", bundle.getString( "Connect" ), JOptionPane.PLAIN_MESSAGE );
			hideDialog();
		} else {
			JOptionPane.showMessageDialog( null, bundle.getString( "Failure" ) + "!", bundle.getString( "Connect" ), JOptionPane.ERROR_MESSAGE );
		}
	}
	private void buildUi() 
	{
		paramLabel = new JLabel();
		endpointField = new JFormattedTextField();
		confirmButton = new JButton();

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout( null );

		//---- paramLabel ----
		paramLabel.setText( "\u8fde\u63a5\u53c2\u6570\uff1a" );
		contentPane.add( paramLabel );
		paramLabel.setBounds( 15, 25, 115, 22 );

		//---- endpointField ----
		endpointField.setText( "192.168.1.116:9090" );
		contentPane.add( endpointField );
		endpointField.setBounds( 140, 25, 165, endpointField.getPreferredSize().height );

		//---- confirmButton ----
		confirmButton.setText( "\u786e\u8ba4" );
		confirmButton.addActionListener(event -> onConfirm(event));
		contentPane.add( confirmButton );
		confirmButton.setBounds( 220, 70, 73, 38 );

		{ // compute preferred size
			// The widest right edge is 305 from endpointField, and the largest bottom edge is
			// confirmButton's 108 (70+38); insets are then added to each.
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
