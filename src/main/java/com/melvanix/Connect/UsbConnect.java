package com.melvanix.Connect;

import com.melvanix.Interface.IAsynchronousMessage;
import org.hid4java.HidDevice;
import org.hid4java.HidManager;
import org.hid4java.HidServices;
import org.hid4java.HidServicesSpecification;

import java.io.IOException;
import java.util.ArrayList;

/**
 * USB HID link, id = the device path that GetUsbHidDeviceList gives. Each 64-byte report carries
 * the number of frame bytes it holds in its first byte, then those bytes.
 */
public class UsbConnect extends ReaderConnect {
    private static final int REPORT_SIZE = 64;
    private static HidServices services;
    private HidDevice device;

    public UsbConnect(String connID, IAsynchronousMessage myLog) {
        super(connID, myLog);
    }

    private static synchronized HidServices Services() {
        if (services == null) {
            HidServicesSpecification spec = new HidServicesSpecification();
            spec.setAutoStart(false);
            services = HidManager.getHidServices(spec);
        }
        return services;
    }

    /** The paths of the attached HID devices; empty when there are none or HID is unavailable. */
    public static ArrayList<String> DeviceList() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            for (HidDevice d : Services().getAttachedHidDevices())
                list.add(d.getPath());
        } catch (Throwable ex) {
            // no HID support on this machine: the list stays empty
        }
        return list;
    }

    @Override
    public boolean Open() {
        try {
            for (HidDevice d : Services().getAttachedHidDevices()) {
                if (d.getPath().equals(connID) && d.open()) {
                    device = d;
                    StartReading();
                    return true;
                }
            }
        } catch (Throwable ex) {
            // no HID support on this machine
        }
        return false;
    }

    @Override
    protected void Write(byte[] data) throws IOException {
        for (int pos = 0; pos < data.length; pos += REPORT_SIZE - 1) {
            int n = Math.min(REPORT_SIZE - 1, data.length - pos);
            byte[] report = new byte[REPORT_SIZE];
            report[0] = (byte) n;
            System.arraycopy(data, pos, report, 1, n);
            if (device.write(report, REPORT_SIZE, (byte) 0) < 0)
                throw new IOException("HID write failed");
        }
    }

    @Override
    protected int Read(byte[] buffer) {
        byte[] report = new byte[REPORT_SIZE];
        int n = device.read(report, 200);
        if (n < 0)
            return -1;
        if (n == 0)
            return 0;
        int count = Math.min(report[0] & 0xFF, n - 1);
        System.arraycopy(report, 1, buffer, 0, count);
        return count;
    }

    @Override
    protected void CloseLink() {
        if (device != null)
            device.close();
    }
}
