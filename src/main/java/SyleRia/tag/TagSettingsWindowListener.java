package SyleRia.tag;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Refills the advanced-read dialog's tabs when the window first opens.
 */
class TagSettingsWindowListener extends WindowAdapter {

	final TagSettingsDialog owner;

	TagSettingsWindowListener( TagSettingsDialog owner ) 
	{
		this.owner = owner;
	}

	@Override
	public void windowOpened( WindowEvent e ) {
		owner.onDialogOpened( e );
	}

}
