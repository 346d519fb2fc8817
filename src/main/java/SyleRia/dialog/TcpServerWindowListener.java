/*
 * On the dialog's first display, calls loadServerState to show any running server and list the
 * local IPv4 addresses.
 */
package SyleRia.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TcpServerWindowListener extends WindowAdapter {

	final TcpServerDialog owner;

	TcpServerWindowListener( TcpServerDialog owner ) 
	{
		this.owner = owner;
	}


	@Override
	public void windowOpened( WindowEvent e ) {
		owner.loadServerState( e );
	}
}
