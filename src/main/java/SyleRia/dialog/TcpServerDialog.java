/*
 * Starts and stops a local TCP server through RFIDReader, for readers configured as clients. On
 * first display the window listener calls loadServerState, which shows an already running server's
 * IP and port, locks those inputs, and fills the IP list with this machine's IPv4 addresses. The
 * toggle listener calls onToggleServer, which opens or closes the server depending on the running
 * flag and the button caption. The server state lives in RFIDReader, and nothing in the dialog
 * stops the server when the dialog is hidden.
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
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import SyleRia.MainFrame;

public class TcpServerDialog extends JDialog {

	IAsynchronousMessage callback = null;
	/**
	 * This flag is true only when loadServerState found a server already running. The open path in
	 * onToggleServer keeps it false, so after a server is opened here the next click is routed by
	 * the button caption instead.
	 */
	boolean running = false;
	ResourceBundle bundle =  MainFrame.bundle;;

	public TcpServerDialog( IAsynchronousMessage callback ) {
		this.callback = callback;

		buildUi();
		setSize( 515, 280 );
		setTitle( bundle.getString( "TCP_Server" ) );
		// onToggleServer opens the server only while the caption equals the bundle's Open entry,
		// so this caption decides what the first click does.
		toggleButton.setText( bundle.getString( "Open" ) );
		portLabel.setText( bundle.getString( "Server_Port" ) );
		ipLabel.setText(bundle.getString("IP"));
	}

	
	void onToggleServer( ActionEvent e ) 
	{
		// There are two ways to stop the server. A server found running at open goes through the
		// else branch, which also clears MainFrame.readerConnection. A server opened from this
		// dialog is stopped by the caption check below, which leaves readerConnection unchanged.
		if ( !running ) {
			try {
				if ( toggleButton.getText().equals( bundle.getString( "Open" ) ) ) 
				{
					// Both the IP and the port are sent as trimmed text, and a false return is
					// turned into an exception so it reaches the error box. With an empty IP list,
					// getSelectedItem returns null, and the resulting exception is reported in the
					// same box.
					if ( !(RFIDReader.OpenTcpServer( ipCombo.getSelectedItem().toString().trim(), portField.getText().trim(), callback )) ) 
					{
						throw new Exception( "IP Or Port Error!" );
					}
					portField.setEnabled( false );
					ipCombo.setEnabled(false);
					toggleButton.setText( bundle.getString( "Stop" ) );
					running = false;
					callback.WriteDebugMsg( "", "Server Start Success!" );
				} else {
					// Closing errors in this branch share the catch below, so they also appear
					// under the "Server Start Error" text.
					RFIDReader.CloseTcpServer();
					portField.setEnabled( true );
					ipCombo.setEnabled(true);
					toggleButton.setText( bundle.getString( "Open" ) );

				}
			} catch ( Exception e1 ) {
				JOptionPane.showMessageDialog( null, "Server Start Error："+ e1.getMessage(), bundle.getString( "Error" ), JOptionPane.ERROR_MESSAGE );
			}
		} else 
		{
			// server was already running when the dialog opened
			try 
			{
				RFIDReader.CloseTcpServer();
				portField.setEnabled( true );
				ipCombo.setEnabled(true);
				running = false;
				toggleButton.setText( bundle.getString( "Open" ) );
				MainFrame.readerConnection = "";
			} catch ( Exception e1 ) 
			{
				// If CloseTcpServer throws, the remaining steps are skipped, so the inputs stay
				// locked and the caption stays Stop.
				System.err.println( "Close TCP Server :" + e1.getMessage() );
			}
		}
	}


	void loadServerState( WindowEvent e ) 
	{
		try 
		{
			if ( RFIDReader.GetServerStartUp() ) {
				// This item is added to the empty list first, so it becomes the selected item; the
				// interface addresses found below are appended after it.
				ipCombo.addItem( RFIDReader.LISTENER.listenIP.toString() );
				portField.setText( String.valueOf(RFIDReader.LISTENER.listenPort) );
				portField.setEnabled( false );
				ipCombo.setEnabled(false);
				toggleButton.setText( bundle.getString( "Stop" ) );
				running = true;
				
			}
			
			// The IPv4 addresses of every interface are listed in enumeration order, loopback
			// included, because nothing filters them; IPv6 addresses are skipped.
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			Enumeration<InetAddress> addresses = null;
			InetAddress address = null;
			while (interfaces.hasMoreElements()) {
			    addresses = interfaces.nextElement().getInetAddresses();
			    while (addresses.hasMoreElements()) {
			        address = addresses.nextElement();
			        if (address != null && address instanceof Inet4Address) {
			        	ipCombo.addItem(address.getHostAddress());
			        }
			    }
			}
			
		} catch ( SocketException e1 ) {
			e1.printStackTrace();
		}
	}
	


	private JLabel ipLabel;
	private JLabel portLabel;
	private JFormattedTextField portField;
	private JButton toggleButton;
	private JPanel borderPanel;
	private JLabel noteLine1;
	private JLabel noteLine2;
	private JLabel noteLine3;
	private JComboBox ipCombo;
	private void buildUi() {
		ipLabel = new JLabel();
		portLabel = new JLabel();
		portField = new JFormattedTextField();
		toggleButton = new JButton();
		borderPanel = new JPanel();
		noteLine1 = new JLabel();
		noteLine2 = new JLabel();
		noteLine3 = new JLabel();
		ipCombo = new JComboBox();
		// loadServerState runs from this listener on first display only, so the IP list is filled
		// once per dialog.
		addWindowListener(new TcpServerWindowListener(this));

		//======== this ========
		Container contentPane = getContentPane();
		contentPane.setLayout( null );

		//---- ipLabel ----
		ipLabel.setText( "\u672c\u5730IP\uff1a" );
		contentPane.add( ipLabel );
		ipLabel.setBounds( 20, 45, 100, 22 );

		//---- portLabel ----
		portLabel.setText( "\u7aef\u53e3\uff1a" );
		contentPane.add( portLabel );
		portLabel.setBounds( 250, 45, 80, 22 );

		//---- portField ----
		portField.setText( "9090" );
		contentPane.add( portField );
		portField.setBounds( 320, 40, 60, 31 );

		//---- toggleButton ----
		toggleButton.setText( "\u6253\u5f00" );
		toggleButton.addActionListener(new TcpServerToggleListener(this));
		contentPane.add( toggleButton );
		toggleButton.setBounds( 400, 35, 68, 38 );

		//======== borderPanel ========
		{
			borderPanel.setBorder( new TitledBorder( "\u8bfb\u53d6\u65b9\u5f0f" ) );
			borderPanel.setLayout( null );

			//---- noteLine1 ----
			noteLine1.setText( "\u25cf After device configured to client mode, start" );
			borderPanel.add( noteLine1 );
			noteLine1.setBounds( 25, 20, 355, 22 );

			//---- noteLine2 ----
			noteLine2.setText( "the TCP server mode, to device will take the" );
			borderPanel.add( noteLine2 );
			noteLine2.setBounds( 45, 40, 355, 22 );

			//---- noteLine3 ----
			noteLine3.setText( "initiative to the IP and port connected to PC" );
			borderPanel.add( noteLine3 );
			noteLine3.setBounds( 45, 60, 355, 22 );

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				for( int i = 0; i < borderPanel.getComponentCount(); i++ ) {
					Rectangle bounds = borderPanel.getComponent( i ).getBounds();
					preferredSize.width = Math.max( bounds.x + bounds.width, preferredSize.width );
					preferredSize.height = Math.max( bounds.y + bounds.height, preferredSize.height );
				}
				Insets insets = borderPanel.getInsets();
				preferredSize.width += insets.right;
				preferredSize.height += insets.bottom;
				borderPanel.setMinimumSize( preferredSize );
				borderPanel.setPreferredSize( preferredSize );
			}
		}
		contentPane.add( borderPanel );
		// The content pane has no layout manager, so these fixed bounds decide the panel's place
		// and size, not its computed preferred size.
		borderPanel.setBounds( 60, 90, 400, 95 );
		contentPane.add(ipCombo);
		ipCombo.setBounds(115, 40, 130, ipCombo.getPreferredSize().height);

		{ // compute preferred size
			// The widest right edge is 468 from toggleButton (400+68) and the lowest bottom edge
			// is 185 from borderPanel (90+95), plus insets; setSize in the constructor then
			// replaces the packed size with 515x280.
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


}
