/*
 * Static entry point that keeps a map from connection string to open link and routes every command
 * through SendCommand, which joins the command name and parameter as "name|param" and hands that
 * text to the link. The Create*Conn methods build a link of the matching kind and register it only
 * after it opens. CloseConn unregisters the link and then closes it. The class also runs a UDP
 * device search on its own thread and holds the TCP server that readers in client mode dial into.
 */
package com.melvanix;

import com.melvanix.Connect.ReaderConnect;
import com.melvanix.Connect.SerialConnect;
import com.melvanix.Connect.TcpConnect;
import com.melvanix.Connect.TcpListener;
import com.melvanix.Connect.UsbConnect;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Interface.ISearchDevice;
import com.melvanix.Models.Device_Model;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 读写器的静态接口。每个命令以连接字符串（连接时给出的字符串）和参数字符串调用，
 * 返回读写器的应答：以结果码开头（0 成功，-1 失败，-2 超时，-3 参数错误，正数为读写器错误码）。
 */
public class RFIDReader {
    /** 连接字符串 -> 连接 */
    public static Map<String, ReaderConnect> HP_CONNECT = new ConcurrentHashMap<String, ReaderConnect>();
    /** TCP 服务器（读写器为客户端模式时） */
    public static TcpListener LISTENER;
    public static ReaderConfig _Config = new ReaderConfig();
    public static Tag6C _Tag6C = new Tag6C();

    /**
     * Socket of the running search, or null. Closing it is what ends the search thread, so
     * StartSearchDevice and StopSearchDevice both change it under the class lock.
     */
    private static DatagramSocket searchSocket;

    /** Sends one command "name|param" on a link and returns the reply text. */
    static String SendCommand(String connID, String name, String param) {
        // A null or unregistered id answers "-1" without touching any link.
        ReaderConnect conn = connID == null ? null : HP_CONNECT.get(connID);
        if (conn == null)
            return "-1";
        // An empty or null parameter sends the bare name, so Stop goes out as "Stop" and GetEPC
        // with "1|0" goes out as "GetEPC|1|0".
        return conn.SendCommand(Helper_String.isNullOrEmpty(param) ? name : name + "|" + param);
    }

    private static boolean Connect(ReaderConnect conn) {
        // Reusing an id closes and unregisters the old link first, so two links never share one
        // key. If the new link then fails to open, the id is left with no link at all.
        if (HP_CONNECT.containsKey(conn.connID))
            CloseConn(conn.connID);
        if (!conn.Open())
            return false;
        // Registered only after Open succeeds, so commands for a link that never opened answer
        // "-1".
        HP_CONNECT.put(conn.connID, conn);
        return true;
    }

    /** 串口连接 "COM6:115200" */
    public static boolean CreateSerialConn(String connID, IAsynchronousMessage log) {
        return Connect(new SerialConnect(connID, log, false));
    }

    /** 485 连接 "地址:COM3:115200" */
    public static boolean Create485Conn(String connID, IAsynchronousMessage log) {
        // Any exception from the 485 constructor, such as from an address that is not a number,
        // counts as a failed connection.
        try {
            return Connect(new SerialConnect(connID, log, true));
        } catch (Exception ex) {
            return false;  // the address is not a number
        }
    }

    /** TCP 连接 "192.168.1.116:9090" */
    public static boolean CreateTcpConn(String connID, IAsynchronousMessage log) {
        return Connect(new TcpConnect(connID, log));
    }

    /** USB 连接，设备来自 GetUsbHidDeviceList */
    public static boolean CreateUsbConn(String connID, IAsynchronousMessage log) {
        return Connect(new UsbConnect(connID, log));
    }

    public static ArrayList<String> GetUsbHidDeviceList() {
        return UsbConnect.DeviceList();
    }

    /** 开启 TCP 服务器，读写器主动连接到此 IP 和端口 */
    public static boolean OpenTcpServer(String ip, String port, IAsynchronousMessage log) {
        try {
            // Any running server is closed before a new one is made. A port that is not a number
            // makes parseInt throw, which returns false.
            CloseTcpServer();
            LISTENER = new TcpListener(ip.trim(), Integer.parseInt(port.trim()), log);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static void CloseTcpServer() {
        if (LISTENER != null)
            LISTENER.Close();
    }

    public static boolean GetServerStartUp() {
        // True only while a listener exists and reports itself open.
        return LISTENER != null && LISTENER.IsOpen();
    }

    /**
     * 搜索设备：向搜索地址（系统属性 melvanix.search.address，默认广播地址）和端口
     * （melvanix.search.port，默认 9091）发送搜索报文，每个应答交给 DeviceInfo。
     */
    public static synchronized boolean StartSearchDevice(ISearchDevice search) {
        // Starting again ends the previous search first, since only one search socket is kept.
        StopSearchDevice();
        try {
            DatagramSocket socket = new DatagramSocket();
            socket.setBroadcast(true);
            searchSocket = socket;
            InetAddress address = InetAddress.getByName(System.getProperty("melvanix.search.address", "255.255.255.255"));
            int port = Integer.parseInt(System.getProperty("melvanix.search.port", "9091"));
            byte[] request = "SEARCH".getBytes(StandardCharsets.US_ASCII);
            Thread t = new Thread(() -> {
                byte[] buffer = new byte[1024];
                // Zero makes the first request go out on the first pass of the loop.
                long nextSend = 0;
                try {
                    // The 200 ms receive timeout wakes the loop even when nobody answers, so it
                    // can resend every 2000 ms and notice a closed socket.
                    socket.setSoTimeout(200);
                    while (!socket.isClosed()) {
                        if (System.currentTimeMillis() >= nextSend) {
                            socket.send(new DatagramPacket(request, request.length, address, port));
                            search.DebugMsg("Search:" + address.getHostAddress() + ":" + port);
                            nextSend = System.currentTimeMillis() + 2000;
                        }
                        DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(answer);
                        } catch (java.net.SocketTimeoutException e) {
                            continue;
                        }
                        String text = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
                        search.DebugMsg(text);
                        // Every reply is logged, but only text starting with '^' is turned into a
                        // Device_Model.
                        if (text.startsWith("^"))
                            search.DeviceInfo(new Device_Model(text));
                    }
                } catch (Exception ex) {
                    // the search was stopped
                }
            }, "RFID search");
            // Daemon, so a search left running does not keep the JVM alive. The thread ends when
            // StopSearchDevice closes the socket and the pending receive throws.
            t.setDaemon(true);
            t.start();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static synchronized void StopSearchDevice() {
        if (searchSocket != null)
            searchSocket.close();
        searchSocket = null;
    }

    /** 关闭连接，PortClosing 在返回前触发 */
    public static void CloseConn(String connID) {
        // Removed before closing, so new commands no longer find the link while it shuts down.
        ReaderConnect conn = connID == null ? null : HP_CONNECT.remove(connID);
        if (conn != null)
            conn.Close();
    }

    public static void CloseAllConnect() {
        // Iterates over a copy of the keys because CloseConn removes entries from the map.
        for (String connID : new ArrayList<String>(HP_CONNECT.keySet()))
            CloseConn(connID);
    }

    /** 停止读卡 */
    public static String Stop(String connID) {
        return SendCommand(connID, "Stop", null);
    }

    /**
     * 应答开头的结果码；空或不是数字时为 -1
     */
    public static int GetReturnData(String data) {
        if (data == null)
            return -1;
        // Reads an optional '-' and the digits after it: "0|V1.2" gives 0 and "-2" gives -2. Empty
        // text, a lone '-', text starting with a letter, or a number too big for int make parseInt
        // throw, which gives -1.
        int end = 0;
        if (end < data.length() && data.charAt(end) == '-')
            end++;
        while (end < data.length() && Character.isDigit(data.charAt(end)))
            end++;
        try {
            return Integer.parseInt(data.substring(0, end));
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /** 6C 读卡（与 RFID_Option.GetEPC 相同） */
    public static String Read_EPC(String connID, String param) {
        return SendCommand(connID, "GetEPC", param);
    }

    public static String WriteEPC(String connID, String param) {
        return SendCommand(connID, "WriteEPC", param);
    }

    public static String LockEPC(String connID, String param) {
        return SendCommand(connID, "LockEPC", param);
    }

    public static String DestroyEPC(String connID, String param) {
        return SendCommand(connID, "DestroyEPC", param);
    }

    public static String QtTagOption(String connID, String param) {
        return SendCommand(connID, "QtTagOption", param);
    }

    /** 6B 读数据 "天线|地址|长度"，与 RFID_Option.Get6B 的格式不同，故命令名为 Read6B */
    public static String Get6B(String connID, String param) {
        return SendCommand(connID, "Read6B", param);
    }

    public static String Write6B(String connID, String param) {
        return SendCommand(connID, "Write6B", param);
    }

    public static String Lock6B(String connID, String param) {
        return SendCommand(connID, "Lock6B", param);
    }

    public static String GetLock6B(String connID, String param) {
        return SendCommand(connID, "GetLock6B", param);
    }

    /** 自定义命令 "Name|参数"，返回读写器的应答 */
    public static String SendCustomCommand(String connID, String command) {
        // The whole trimmed text is sent as the name with no parameter, so any '|' separators
        // inside it go out unchanged.
        return SendCommand(connID, command.trim(), null);
    }

    /**
     * 升级：kind 为 "Application" 或 "Baseband"，文件按 256 字节分包发送，
     * 返回最后的应答 "0|收到的字节数|校验和"
     */
    public static String UpdateFirmware(String connID, String kind, byte[] data) {
        // Each chunk carries its byte offset. A 600-byte file goes out at offsets 0, 256 and 512
        // with 256, 256 and 88 bytes, followed by a final "kind|600".
        for (int offset = 0; offset < data.length; offset += 256) {
            byte[] chunk = new byte[Math.min(256, data.length - offset)];
            System.arraycopy(data, offset, chunk, 0, chunk.length);
            String result = SendCommand(connID, "UpdateFirmware", kind + "|" + offset + "|" + Helper_String.PrintHexString(chunk));
            // The first reply that does not start with "0" ends the upload and is returned as it
            // is.
            if (!result.startsWith("0"))
                return result;
        }
        // The closing message carries only the total length. With no data the loop is skipped and
        // just "kind|0" is sent.
        return SendCommand(connID, "UpdateFirmware", kind + "|" + data.length);
    }
}
