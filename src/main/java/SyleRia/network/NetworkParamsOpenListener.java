/*
 * Passes the window-opened event of the window it is registered on to
 * AdvancedDialog.onWindowOpened, using the dialog reference it was given at construction.
 */
package SyleRia.network;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 监听窗口被打开事件
 *
 */
class NetworkParamsOpenListener extends WindowAdapter {
	final AdvancedDialog dialog;

	NetworkParamsOpenListener(AdvancedDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		dialog.onWindowOpened(e);
	}
}
