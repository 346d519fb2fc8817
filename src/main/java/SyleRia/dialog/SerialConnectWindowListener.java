/*
 * On the first windowOpened event, calls the owning dialog's populatePorts, which fills its serial
 * port list.
 */
package SyleRia.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SerialConnectWindowListener extends WindowAdapter {

	final SerialConnectDialog owner;
	SerialConnectWindowListener( SerialConnectDialog owner ) 
	{
		this.owner = owner;
	}
	@Override
	public void windowOpened(WindowEvent e) {
		owner.populatePorts(e);
	}

}
