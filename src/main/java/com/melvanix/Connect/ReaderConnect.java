package com.melvanix.Connect;

import com.melvanix.Helper.Helper_Protocol;
import com.melvanix.Helper.Helper_String;
import com.melvanix.Interface.IAsynchronousMessage;
import com.melvanix.Models.GPI_Model;
import com.melvanix.Models.Tag_Model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One link to one reader. Frames: 0xAA | addr | type | length (2 bytes, high first) | payload | check,
 * check = XOR of every byte from addr to the end of the payload.
 * The links (TCP, serial, RS-485, USB HID) only move bytes; this class frames them, waits for
 * replies and hands the reports to myLog.
 */
public abstract class ReaderConnect {
    private static final int TYPE_COMMAND = 0x01;
    private static final int TYPE_REPLY = 0x02;
    private static final int TYPE_TAG_6C = 0x10;
    private static final int TYPE_TAG_6B = 0x11;
    private static final int TYPE_TAG_GB = 0x12;
    private static final int TYPE_TAGS_OVER = 0x13;
    private static final int TYPE_GPI = 0x14;
    private static final int TYPE_SCAN = 0x15;

    /** How long a command waits for its reply, in milliseconds. */
    private static final int ReplyTimeout = 3000;

    public IAsynchronousMessage myLog;
    public String connID;
    protected byte address = 0;
    protected volatile boolean closed = false;

    // Callbacks run on their own thread, in order, so a callback may send commands itself.
    private final ExecutorService callbackThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RFID callback");
        t.setDaemon(true);
        return t;
    });
    private final Object replyLock = new Object();
    private final Object commandLock = new Object();
    private String reply;
    // The reader answers commands in order: the n-th reply belongs to the n-th command sent, and
    // only the reply to the last one is kept.
    private long sent, answered;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    protected ReaderConnect(String connID, IAsynchronousMessage myLog) {
        this.connID = connID;
        this.myLog = myLog;
    }

    /** Opens the link; true when the reader can be reached. */
    public abstract boolean Open();

    /** Writes raw bytes to the link. */
    protected abstract void Write(byte[] data) throws IOException;

    /** Reads raw bytes; returns 0 when nothing came in time and -1 when the link is lost. */
    protected abstract int Read(byte[] buffer) throws IOException;

    /** Releases the link's resources. */
    protected abstract void CloseLink();

    /**
     * Sends one command and waits for its reply text: "-2" when none comes in time, "-1" when the
     * write fails. One command at a time on a link; a reply that comes after its command gave up
     * is dropped.
     */
    public String SendCommand(String payload) {
        synchronized (commandLock) {
            synchronized (replyLock) {
                reply = null;
                sent++;
            }
            try {
                byte[] frame = BuildFrame(address, TYPE_COMMAND, payload.getBytes(StandardCharsets.UTF_8));
                Debug("Send:" + Helper_String.PrintHexString(frame));
                Write(frame);
            } catch (Exception ex) {
                synchronized (replyLock) {
                    sent--;
                }
                return "-1";
            }
            long end = System.currentTimeMillis() + ReplyTimeout;
            synchronized (replyLock) {
                while (reply == null) {
                    long left = end - System.currentTimeMillis();
                    if (left <= 0 || closed)
                        return "-2";
                    try {
                        replyLock.wait(left);
                    } catch (InterruptedException e) {
                        return "-2";
                    }
                }
                return reply;
            }
        }
    }

    /** Closes the link for good; PortClosing fires before this returns. */
    public void Close() {
        closed = true;
        CloseLink();
        synchronized (replyLock) {
            replyLock.notifyAll();
        }
        try {
            if (myLog != null)
                myLog.PortClosing(connID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        callbackThread.shutdown();
    }

    /** Starts the thread that reads the link until it is closed or lost. */
    protected void StartReading() {
        synchronized (replyLock) {
            answered = sent;    // replies owed on a link that was lost never come
        }
        Thread t = new Thread(this::ReadLoop, "RFID link " + connID);
        t.setDaemon(true);
        t.start();
    }

    private void ReadLoop() {
        byte[] buffer = new byte[4096];
        while (!closed) {
            int n;
            try {
                n = Read(buffer);
            } catch (IOException e) {
                n = -1;
            }
            if (n < 0) {
                if (!closed)
                    OnLost();
                return;
            }
            if (n > 0)
                Received(buffer, n);
        }
    }

    /** The reader dropped the link. By default the link is gone: it leaves the registry. */
    protected void OnLost() {
        closed = true;
        CloseLink();
        com.melvanix.RFIDReader.HP_CONNECT.remove(connID, this);
        Callback(() -> myLog.PortClosing(connID));
    }

    /** Collects bytes and handles every whole frame in them. */
    protected void Received(byte[] data, int length) {
        pending.write(data, 0, length);
        byte[] buf = pending.toByteArray();
        int pos = 0;
        while (true) {
            while (pos < buf.length && buf[pos] != (byte) 0xAA)
                pos++;
            if (buf.length - pos < 6)
                break;
            int len = ((buf[pos + 3] & 0xFF) << 8) | (buf[pos + 4] & 0xFF);
            if (buf.length - pos < 6 + len)
                break;
            byte check = 0;
            for (int i = pos + 1; i < pos + 5 + len; i++)
                check ^= buf[i];
            if (check != buf[pos + 5 + len]) {
                pos++;  // not a frame start: look for the next 0xAA
                continue;
            }
            byte[] frame = new byte[6 + len];
            System.arraycopy(buf, pos, frame, 0, frame.length);
            pos += frame.length;
            if (address == 0 || frame[1] == address || frame[1] == 0)
                HandleFrame(frame);
        }
        pending.reset();
        pending.write(buf, pos, buf.length - pos);
    }

    private void HandleFrame(byte[] frame) {
        Debug("Receive:" + Helper_String.PrintHexString(frame));
        int type = frame[2] & 0xFF;
        byte[] payload = new byte[frame.length - 6];
        System.arraycopy(frame, 5, payload, 0, payload.length);
        switch (type) {
            case TYPE_REPLY:
                synchronized (replyLock) {
                    if (answered < sent && ++answered == sent)
                        reply = new String(payload, StandardCharsets.UTF_8);
                    replyLock.notifyAll();
                }
                break;
            case TYPE_TAG_6C:
            case TYPE_TAG_6B:
            case TYPE_TAG_GB:
                Callback(() -> {
                    Tag_Model tag = new Tag_Model(payload, type - TYPE_TAG_6C);
                    tag._ReaderName = connID;
                    myLog.OutPutTags(tag);
                });
                break;
            case TYPE_TAGS_OVER:
                Callback(() -> myLog.OutPutTagsOver(connID));
                break;
            case TYPE_GPI:
                Callback(() -> {
                    byte[] utc = new byte[8];
                    System.arraycopy(payload, 3, utc, 0, 8);
                    myLog.GPIControlMsg(connID, new GPI_Model(connID, payload, payload[0], payload[1], payload[2], utc));
                });
                break;
            case TYPE_SCAN:
                Callback(() -> myLog.OutPutScanData(connID, payload));
                break;
            default:
                break;
        }
    }

    private void Debug(String msg) {
        Callback(() -> myLog.WriteDebugMsg(connID, msg));
    }

    protected interface Action {
        void Run() throws Exception;
    }

    /** Runs a callback on the callback thread; its exceptions never reach the link. */
    protected void Callback(Action action) {
        if (callbackThread.isShutdown())
            return;
        try {
            callbackThread.execute(() -> {
                try {
                    if (myLog != null)
                        action.Run();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });
        } catch (Exception ignored) {
        }
    }

    public static byte[] BuildFrame(byte addr, int type, byte[] payload) {
        byte[] frame = new byte[payload.length + 6];
        frame[0] = (byte) 0xAA;
        frame[1] = addr;
        frame[2] = (byte) type;
        byte[] len = Helper_Protocol.Reverse(Helper_String.IntToBytes((short) payload.length));
        frame[3] = len[0];
        frame[4] = len[1];
        System.arraycopy(payload, 0, frame, 5, payload.length);
        byte check = 0;
        for (int i = 1; i < frame.length - 1; i++)
            check ^= frame[i];
        frame[frame.length - 1] = check;
        return frame;
    }
}
