/*
 * Forwards each focus-gained event on the window it is attached to, unchanged, to the MainFrame
 * given at construction.
 */
package SyleRia;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainFocusListener extends WindowAdapter {

	final MainFrame owner;

	MainFocusListener( MainFrame owner ) 
	{
		this.owner = owner;
	}


	@Override
	public void windowGainedFocus( WindowEvent e ) {
		owner.onWindowGainedFocus( e );
	}


}
