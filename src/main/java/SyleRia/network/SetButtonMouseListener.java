package SyleRia.network;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Runs applySettings only on a completed mouse click on the set button.
 */
class SetButtonMouseListener extends MouseAdapter {
    final NetworkSettingDialog dialog;

    SetButtonMouseListener(NetworkSettingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.applySettings(e);
    }
}
