/*
 * Calls NetworkSettingDialog.onWindowOpened when the dialog is first shown, so its labels are
 * localized and its form is filled from the reader's reply.
 */
package SyleRia.network;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * 监听网络参数窗口被打开事件
 *
 */
class NetworkDialogOpenListener extends WindowAdapter {
	final NetworkSettingDialog dialog;

	NetworkDialogOpenListener(NetworkSettingDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		dialog.onWindowOpened(e);
	}
}
