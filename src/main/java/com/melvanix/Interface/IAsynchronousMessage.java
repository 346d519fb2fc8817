package com.melvanix.Interface;

import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;

/**
 * Callbacks of one reader connection. connID is the id the connection was created with.
 */
public interface IAsynchronousMessage {
    /**
     * One tag report; model._ReaderName is the connection id.
     */
    void OutPutTags(Tag_Model model);

    /**
     * A frame sent or received, in hex.
     */
    void WriteDebugMsg(String connID, String msg);

    void WriteLog(String connID, String msg);

    /**
     * A reader connected in to the TCP server, or a lost TCP client link came back.
     */
    void PortConnecting(String connID);

    /**
     * The link closed.
     */
    void PortClosing(String connID);

    /**
     * End of a single or timed read, or of a cache upload.
     */
    void OutPutTagsOver(String connID);

    void GPIControlMsg(String connID, GPI_Model gpiModel);

    void OutPutScanData(String connID, byte[] data);
}
