/*
 * Forwards a mouse click on the disable radio to NetworkSettingDialog.disableFields, which turns
 * off editing of the four IPv6 text fields.
 */
package SyleRia.network;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DisableRadioMouseListener extends MouseAdapter {
    final NetworkSettingDialog dialog;

    DisableRadioMouseListener(NetworkSettingDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        dialog.disableFields(e);
    }
}
