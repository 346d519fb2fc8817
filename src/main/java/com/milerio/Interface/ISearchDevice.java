/*
 * Receives found devices as Device_Model objects and search debug text.
 */
package com.milerio.Interface;

import com.milerio.model.Device_Model;

/**
 * Callbacks of Reader.startSearchDevice.
 */
public interface ISearchDevice {
    void DeviceInfo(Device_Model model);

    void DebugMsg(String msg);
}
