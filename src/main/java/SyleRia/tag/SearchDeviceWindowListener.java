package SyleRia.tag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Starts the device search when the search dialog first opens, and stops it when the dialog is
 * disposed.
 */
class SearchDeviceWindowListener extends WindowAdapter {

	final SearchDeviceDialog owner;

	SearchDeviceWindowListener( SearchDeviceDialog owner ) 
	{
		this.owner = owner;
	}

	@Override
	public void windowOpened( WindowEvent e ) {
		owner.startSearch( e );
	}

	@Override
	public void windowClosed( WindowEvent e ) {
		owner.stopSearch( e );
	}

}
