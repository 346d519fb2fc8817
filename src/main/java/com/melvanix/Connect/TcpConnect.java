/*
 * Carries reader frames over TCP, either as a client that connects to the host and port in connID
 * or around a socket the reader opened to the server. Reads time out every 500 ms and return 0, so
 * the base read loop keeps checking closed. On loss, a client link keeps its registry entry and
 * reconnects in the background, swapping in a new socket through Attach and starting a fresh read
 * thread. An accepted link gives up through the base OnLost.
 */
package com.melvanix.Connect;

import com.melvanix.Interface.IAsynchronousMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * TCP link, id "ip:port". A client link that the reader drops is retried once a second until
 * CloseConn; when the reader is reached again PortConnecting fires. A link that a reader opened
 * to our TCP server is not retried.
 */
public class TcpConnect extends ReaderConnect {
    /**
     * True for client links and false for accepted ones; OnLost uses it to choose between
     * reconnecting and giving up.
     */
    private final boolean retry;
    private volatile Socket socket;
    private InputStream in;
    private OutputStream out;

    /** Client link to the reader at connID ("ip:port"). */
    public TcpConnect(String connID, IAsynchronousMessage myLog) {
        super(connID, myLog);
        this.retry = true;
    }

    /** Link a reader opened to our TCP server. */
    public TcpConnect(Socket socket, IAsynchronousMessage myLog) throws IOException {
        // The id is the remote host address and source port of the accepted socket.
        super(socket.getInetAddress().getHostAddress() + ":" + socket.getPort(), myLog);
        this.retry = false;
        // The socket is already connected, so reading starts at once, without Open.
        Attach(socket);
        StartReading();
    }

    @Override
    public boolean Open() {
        try {
            Attach(Connect());
            StartReading();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private Socket Connect() throws IOException {
        // lastIndexOf splits at the last colon, so everything before it is taken as the host.
        int split = connID.lastIndexOf(':');
        Socket s = new Socket();
        s.connect(new InetSocketAddress(connID.substring(0, split).trim(),
                Integer.parseInt(connID.substring(split + 1).trim())), 3000);
        return s;
    }

    private void Attach(Socket s) throws IOException {
        s.setTcpNoDelay(true);
        // A 500 ms read timeout makes Read return 0 regularly instead of blocking forever.
        s.setSoTimeout(500);
        in = s.getInputStream();
        out = s.getOutputStream();
        socket = s;
    }

    @Override
    protected void Write(byte[] data) throws IOException {
        out.write(data);
        out.flush();
    }

    @Override
    protected int Read(byte[] buffer) throws IOException {
        try {
            return in.read(buffer);
        } catch (SocketTimeoutException e) {
            // A timeout is not a lost link: 0 tells the read loop to go on.
            return 0;
        }
    }

    @Override
    protected void CloseLink() {
        try {
            if (socket != null)
                socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    protected void OnLost() {
        if (!retry) {
            super.OnLost();
            return;
        }
        // Unlike the base OnLost, the link is not marked closed and stays in the registry while it
        // retries.
        CloseLink();
        Callback(() -> myLog.PortClosing(connID));
        Thread t = new Thread(() -> {
            while (!closed) {
                try {
                    Thread.sleep(1000);
                    Socket s = Connect();
                    // Close was called during the connect, so the new socket is dropped.
                    if (closed) {
                        s.close();
                        return;
                    }
                    Attach(s);
                    // Resets the reply count, so replies owed from before the loss are not waited
                    // for, and starts a read thread for the new socket.
                    StartReading();
                    Callback(() -> myLog.PortConnecting(connID));
                    return;
                } catch (Exception ignored) {
                }
            }
        }, "RFID reconnect " + connID);
        t.setDaemon(true);
        t.start();
    }
}
