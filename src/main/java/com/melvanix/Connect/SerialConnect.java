package com.melvanix.Connect;

import com.fazecast.jSerialComm.SerialPort;
import com.melvanix.Interface.IAsynchronousMessage;

import java.io.IOException;

/**
 * Serial (RS-232) link, id "PORT:BAUD"; an RS-485 link, id "ADDR:PORT:BAUD", is the same link whose
 * frames carry the slave address, so only that reader answers.
 */
public class SerialConnect extends ReaderConnect {
    private SerialPort port;

    /**
     * 当前电脑存在的串口
     * @return the names of the serial ports this computer has
     */
    public static String[] CurrentExistComNum() {
        SerialPort[] ports = SerialPort.getCommPorts();
        String[] names = new String[ports.length];
        for (int i = 0; i < ports.length; i++)
            names[i] = ports[i].getSystemPortName();
        return names;
    }

    public SerialConnect(String connID, IAsynchronousMessage myLog, boolean rs485) {
        super(connID, myLog);
        if (rs485)
            address = (byte) Integer.parseInt(connID.substring(0, connID.indexOf(':')).trim());
    }

    @Override
    public boolean Open() {
        try {
            String portAndBaud = address == 0 ? connID : connID.substring(connID.indexOf(':') + 1);
            int split = portAndBaud.lastIndexOf(':');
            port = SerialPort.getCommPort(portAndBaud.substring(0, split).trim());
            port.setComPortParameters(Integer.parseInt(portAndBaud.substring(split + 1).trim()), 8,
                    SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING, 200, 0);
            if (!port.openPort())
                return false;
            StartReading();
            if (!"-2".equals(SendCommand("GetSN")))
                return true;    // the reader answers on this port and address
            closed = true;
            CloseLink();
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    protected void Write(byte[] data) throws IOException {
        if (port.writeBytes(data, data.length) != data.length)
            throw new IOException("serial write failed");
    }

    @Override
    protected int Read(byte[] buffer) {
        if (!port.isOpen())
            return -1;
        return port.readBytes(buffer, buffer.length);
    }

    @Override
    protected void CloseLink() {
        if (port != null)
            port.closePort();
    }
}
