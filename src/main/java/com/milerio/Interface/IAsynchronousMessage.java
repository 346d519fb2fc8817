package com.milerio.Interface;

import com.milerio.model.GPI_Model;
import com.milerio.model.Tag_Model;

/**
 * Callbacks Reader forwards from its connection. connID is the connection string without its
 * transport prefix.
 */
public interface IAsynchronousMessage {
    void WriteDebugMsg(String connID, String msg);

    void WriteLog(String connID, String msg);

    void PortConnecting(String connID);

    void PortClosing(String connID);

    void OutPutTags(Tag_Model model);

    void OutPutTagsOver(String connID);

    void GPIControlMsg(String connID, GPI_Model gpiModel);

    void OutPutScanData(String connID, byte[] data);
}
