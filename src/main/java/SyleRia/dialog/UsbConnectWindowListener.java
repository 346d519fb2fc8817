/*
 * Calls populateDevices on the owning dialog the first time the dialog becomes visible, so its
 * device list is filled at that point.
 */
package SyleRia.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class UsbConnectWindowListener extends WindowAdapter {

	final UsbConnectDialog owner;

	UsbConnectWindowListener( UsbConnectDialog owner ) 
	{
		this.owner = owner;

	}

	@Override
	public void windowOpened( WindowEvent e ) {
		owner.populateDevices( e );
	}

}
