package com.melvanix.Interface;

import com.melvanix.Models.Device_Model;

/**
 * Callbacks of a device search.
 */
public interface ISearchDevice {
    /**
     * One reader answered the search.
     */
    void DeviceInfo(Device_Model model);

    void DebugMsg(String msg);
}
