package SyleRia;

import com.melvanix.RFIDReader;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Asks whether to reconnect to the given TCP address. Yes reopens it with the main frame's
 * listener and, when that succeeds, makes it the current connection; No only closes it.
 */
class ReconnectTask implements Runnable 
{

	final MainFrame mainFrame;
	final String address;

	ReconnectTask( MainFrame mainFrame, String address ) 
	{
		this.mainFrame = mainFrame;
		this.address = address;
	}


	@Override
	public void run() 
	{
		// UIManager keys are global, so these localized button labels also apply to every later
		// option pane.
		UIManager.put( "OptionPane.yesButtonText", MainFrame.bundle.getString( "Yes" ) );
		UIManager.put( "OptionPane.noButtonText", MainFrame.bundle.getString( "No" ) );

		if ( JOptionPane.showConfirmDialog(
				null,
				MainFrame.bundle.getString( "Auto_Reconnect" ) + "?",
				MainFrame.bundle.getString( "Auto_Reconnect" ),
				JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION ) 
		{
			// Closes any existing connection for this address before creating a new one.
			RFIDReader.CloseConn( address );
			if ( RFIDReader.CreateTcpConn( address, mainFrame.messageListener ) ) 
			{
				System.out.println( address + "InputBox Success");
				MainFrame.readerConnection = address;
			} else 
			{
				System.out.println( address+"InputBox Failure" );
			}

			mainFrame.updateMenuState();
		} else {
			RFIDReader.CloseConn( address );
		}

	}

}
