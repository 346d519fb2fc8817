/*
 * Calls the owning dialog's populatePorts when that dialog is first shown, so its port list is
 * filled at that point.
 */
package SyleRia.dialog;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Rs485ConnectWindowListener extends WindowAdapter 
{

	final Rs485ConnectDialog owner;


	Rs485ConnectWindowListener( Rs485ConnectDialog owner ) 
	{
		this.owner = owner;
	}


	@Override
	public void windowOpened( WindowEvent e ) {
		owner.populatePorts( e );
	}

}
