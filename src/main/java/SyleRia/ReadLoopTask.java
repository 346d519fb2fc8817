package SyleRia;

import javax.swing.SwingUtilities;

/**
 * Refreshes the main frame's statistics about once a second while a read is active. onStop
 * clears readingActive, which ends the loop.
 */
class ReadLoopTask implements Runnable 
{

	/**
	 * Counts the tasks started; only the newest one keeps running, so a read restarted within a
	 * second of Stop does not leave two loops refreshing.
	 */
	private static volatile int latest = 0;

	final MainFrame mainFrame;
	final int number;

	ReadLoopTask( MainFrame mainFrame ) 
	{
		this.mainFrame = mainFrame;
		this.number = ++latest;
		// Set here, on the caller's thread, so a second startReadLoop before this task runs
		// already finds the loop active.
		mainFrame.readingActive = true;
	}


	@Override
	public void run() 
	{
		while ( mainFrame.readingActive && number == latest ) 
		{
			// refreshStats sets Swing labels, so it runs on the event thread.
			SwingUtilities.invokeLater( () -> mainFrame.refreshStats() );
			try 
			{
				Thread.sleep( 1000 );
			} catch ( InterruptedException e ) 
			{
				return;
			}
		}
	}

}
