/*
 * Runs a TCP server for readers that connect in. A daemon thread accepts each connection, wraps it
 * in a TcpConnect, registers it in RFIDReader.HP_CONNECT under its "ip:port" id and fires
 * PortConnecting on that link's callback thread. Accepted links are also kept in a local list, so
 * Close can stop the server and close them.
 */
package com.melvanix.Connect;

import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.RFIDReader;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * TCP server for readers set to client mode: each reader that connects in becomes a link under its
 * "ip:port" and fires PortConnecting.
 */
public class TcpListener {
    public String listenIP;
    public int listenPort;
    private final IAsynchronousMessage myLog;
    private final ServerSocket server;
    private final List<TcpConnect> accepted = new ArrayList<TcpConnect>();

    public TcpListener(String ip, int port, IAsynchronousMessage myLog) throws IOException {
        this.listenIP = ip;
        this.listenPort = port;
        this.myLog = myLog;
        server = new ServerSocket();
        // A bind failure throws from the constructor before the accept thread starts.
        server.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
        Thread t = new Thread(this::AcceptLoop, "RFID server " + ip + ":" + port);
        t.setDaemon(true);
        t.start();
    }

    public boolean IsOpen() {
        return !server.isClosed();
    }

    private void AcceptLoop() {
        while (!server.isClosed()) {
            try {
                // Blocks until a reader connects; closing the server makes it throw, and the loop
                // test then ends the thread.
                Socket s = server.accept();
                TcpConnect conn = new TcpConnect(s, myLog);
                synchronized (accepted) {
                    accepted.add(conn);
                }
                // A new link under an id already present replaces the old one in the registry.
                RFIDReader.HP_CONNECT.put(conn.connID, conn);
                conn.Callback(() -> myLog.PortConnecting(conn.connID));
            } catch (IOException ex) {
                // the server was closed
            }
        }
    }

    /** Stops listening and closes the links readers opened to it. */
    public void Close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (accepted) {
            for (TcpConnect conn : accepted) {
                // The two-argument remove only succeeds while this same object is still
                // registered, so a link that left on its own or was replaced is not closed here.
                if (RFIDReader.HP_CONNECT.remove(conn.connID, conn))
                    conn.Close();
            }
            accepted.clear();
        }
    }
}
