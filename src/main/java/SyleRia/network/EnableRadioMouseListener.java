/*
 * Forwards a mouse click on the enable radio to NetworkSettingDialog.enableFields, which makes the
 * four IPv6 text fields editable again.
 */
package SyleRia.network;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnableRadioMouseListener extends MouseAdapter {
    final NetworkSettingDialog dialog;

    EnableRadioMouseListener(NetworkSettingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.enableFields(e);
    }
}
