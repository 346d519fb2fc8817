/*
 * Routes window-closing and window-opened events to the matching handlers on the MainFrame given
 * at construction, passing each event unchanged; other window events keep WindowAdapter's empty
 * defaults.
 */
package SyleRia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowListener extends WindowAdapter {

	final MainFrame owner;

	MainWindowListener( MainFrame owner ) 
	{
		this.owner = owner;
	}

	@Override
	public void windowClosing( WindowEvent e ) {
		owner.onWindowClosing( e );
	}

	@Override
	public void windowOpened( WindowEvent e ) {
		owner.onWindowOpened( e );
	}

}
