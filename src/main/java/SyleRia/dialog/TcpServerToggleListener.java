/*
 * Forwards each click on the server dialog's toggle button to onToggleServer, which then decides
 * whether to open or close the server.
 */
package SyleRia.dialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TcpServerToggleListener implements ActionListener {

	final TcpServerDialog owner;

	TcpServerToggleListener( TcpServerDialog owner ) 
	{
		this.owner = owner;
	}

	@Override
	public void actionPerformed( ActionEvent e ) {
		owner.onToggleServer( e );
	}

}
