package standin;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for the reader device. Speaks the reader link: frames
 * `0xAA | addr | type | length (2 bytes, high first) | payload | XOR of addr..payload`;
 * commands (type 0x01, `Name` or `Name|param`) get one reply (0x02, text); inventories send tag
 * reports (0x10 6C, 0x11 6B, 0x12 GB) and tags-over (0x13); GPI events (0x14) and scan data (0x15)
 * come from standard input lines `gpi N 0|1` (N 0-based) and `scan TEXT`.
 * Tag commands are answered from the tag table (TagCommands), every other command by Settings.
 *
 * Start: java -cp target/test-classes:target/classes standin.StandInReader [--port 9090]
 *        [--address N] [--connect host:port] [--search-port 9091] [--bind 127.0.0.1]
 */
public class StandInReader {
    static final int TYPE_COMMAND = 0x01, TYPE_REPLY = 0x02, TYPE_TAGS_OVER = 0x13, TYPE_GPI = 0x14, TYPE_SCAN = 0x15;
    /** Time between two rounds of a continuous or timed inventory, ms. */
    static final int ROUND_MS = 200;

    public TagTable tags = new TagTable();
    public Settings settings = new Settings();
    /** Address the listener binds to. */
    public String bindAddress = "127.0.0.1";

    private final TagCommands commands = new TagCommands(this);
    private final List<Host> hosts = new CopyOnWriteArrayList<Host>();
    private volatile int address = -1;      // RS-485 id; -1 answers every address
    private volatile int lastAddr = 0;      // addr of the last command, carried by Report
    private volatile int listenPort = 0;
    private volatile boolean closed = false;
    private ServerSocket server;
    private DatagramSocket search;
    private Inventory inventory;
    private int gpiCount = 0;
    // an inventory a command asked for starts once its reply is out
    private final ThreadLocal<Runnable> afterReply = new ThreadLocal<Runnable>();

    /** One round of an inventory: the report payloads of every tag seen, on every antenna. */
    interface Round {
        List<byte[]> Run(int round);
    }

    // ---- links ----

    /** Listens for hosts on port (0 = any free one) and returns the bound port. */
    public int Listen(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(bindAddress, port));
        listenPort = server.getLocalPort();
        Daemon("stand-in accept", () -> {
            while (!closed) {
                try {
                    Attach(server.accept());
                } catch (IOException e) {
                    if (server.isClosed())
                        return;
                }
            }
        });
        return listenPort;
    }

    /** TCP server mode: connects out to a host's server; false when it cannot be reached. */
    public boolean ConnectOut(String host, int port) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), 3000);
            Attach(s);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** RS-485: answer only frames for this id or for 0. */
    public void SetAddress(int id) {
        address = id;
    }

    /** Answers each UDP datagram `SEARCH` with the device text. */
    public void StartSearchResponder(int udpPort) throws IOException {
        search = new DatagramSocket(new InetSocketAddress(bindAddress, udpPort));
        Daemon("stand-in search", () -> {
            byte[] buf = new byte[256];
            while (!search.isClosed()) {
                try {
                    DatagramPacket in = new DatagramPacket(buf, buf.length);
                    search.receive(in);
                    String text = new String(in.getData(), 0, in.getLength(), StandardCharsets.US_ASCII).trim();
                    if (text.equalsIgnoreCase("SEARCH")) {
                        byte[] answer = settings.DeviceText(bindAddress, listenPort).getBytes(StandardCharsets.UTF_8);
                        search.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed, or one bad datagram
                }
            }
        });
    }

    /** Closes every link and stops the inventory. */
    public void Close() {
        closed = true;
        StopInventory();
        try {
            if (server != null)
                server.close();
        } catch (IOException ignored) {
        }
        if (search != null)
            search.close();
        for (Host h : hosts)
            h.Close();
    }

    private void Attach(Socket s) throws IOException {
        s.setTcpNoDelay(true);
        Host h = new Host(s);
        hosts.add(h);
        Daemon("stand-in host " + s.getRemoteSocketAddress(), h::Run);
    }

    private static void Daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    static byte[] Frame(int addr, int type, byte[] payload) {
        byte[] f = new byte[payload.length + 6];
        f[0] = (byte) 0xAA;
        f[1] = (byte) addr;
        f[2] = (byte) type;
        f[3] = (byte) (payload.length >> 8);
        f[4] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 5, payload.length);
        byte check = 0;
        for (int i = 1; i < f.length - 1; i++)
            check ^= f[i];
        f[f.length - 1] = check;
        return f;
    }

    /** One connected host: reads command frames and answers each. */
    private class Host {
        private final Socket socket;
        private final OutputStream out;

        Host(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void Run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    if (in.readUnsignedByte() != 0xAA)
                        continue;
                    int addr = in.readUnsignedByte(), type = in.readUnsignedByte();
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    int check = addr ^ type ^ (payload.length >> 8) ^ (payload.length & 0xFF);
                    for (byte b : payload)
                        check ^= b & 0xFF;
                    if (check != in.readUnsignedByte() || type != TYPE_COMMAND)
                        continue;
                    if (address >= 0 && addr != 0 && addr != address)
                        continue;   // another reader's frame on the RS-485 bus
                    String reply = Command(new String(payload, StandardCharsets.UTF_8), addr);
                    Send(Frame(addr, TYPE_REPLY, reply.getBytes(StandardCharsets.UTF_8)));
                    AfterReply();
                }
            } catch (IOException e) {
                // the host went away
            }
            Close();
        }

        synchronized void Send(byte[] frame) {
            try {
                out.write(frame);
                out.flush();
            } catch (IOException e) {
                Close();
            }
        }

        void Close() {
            hosts.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    // ---- commands ----

    /** Answers one command text `Name` or `Name|param`: tag commands first, then settings; else -3. */
    String Command(String text, int addr) {
        lastAddr = addr;
        int bar = text.indexOf('|');
        String name = (bar < 0 ? text : text.substring(0, bar)).trim();
        String param = bar < 0 ? "" : text.substring(bar + 1);
        String reply;
        try {
            reply = commands.Handle(name, param, addr);
            if (reply == null)
                reply = settings.Handle(this, name, param);
        } catch (RuntimeException e) {
            afterReply.remove();
            reply = "-3";
        }
        return reply == null ? "-3" : reply;
    }

    /** Sends a report frame to every connected host, with the addr of the last command. */
    public void Report(int type, byte[] payload) {
        Report(lastAddr, type, payload);
    }

    void Report(int addr, int type, byte[] payload) {
        byte[] frame = Frame(addr, type, payload);
        for (Host h : hosts)
            h.Send(frame);
    }

    // ---- inventory ----

    /**
     * Starts an inventory once the current command's reply is out (see AfterReply): readType 0
     * one round then tags-over, 1 rounds until Stop, 2 rounds for ms then tags-over. Any
     * inventory still running stops first.
     */
    void StartInventory(int type, int readType, int ms, int addr, Round round) {
        afterReply.set(() -> {
            StopInventory();
            synchronized (this) {
                inventory = new Inventory(type, readType, ms, addr, round);
                Daemon("stand-in inventory", inventory::Run);
            }
        });
    }

    /** Runs what the last command on this thread left to do after its reply (an inventory start). */
    private void AfterReply() {
        Runnable start = afterReply.get();
        afterReply.remove();
        if (start != null)
            start.run();
    }

    /** Stops the running inventory, if any, and waits until it has sent its last report. */
    public void StopInventory() {
        Inventory now;
        synchronized (this) {
            now = inventory;
            inventory = null;
        }
        if (now != null)
            now.Stop();
    }

    private class Inventory {
        final int type, readType, ms, addr;
        final Round round;
        volatile boolean stopped;
        private Thread thread;

        Inventory(int type, int readType, int ms, int addr, Round round) {
            this.type = type;
            this.readType = readType;
            this.ms = ms;
            this.addr = addr;
            this.round = round;
        }

        void Run() {
            thread = Thread.currentThread();
            long end = System.currentTimeMillis() + ms;
            for (int n = 0; !stopped; n++) {
                List<byte[]> reports;
                synchronized (this) {
                    if (stopped)
                        return;
                    try {
                        reports = round.Run(n);
                    } catch (RuntimeException e) {
                        System.err.println("inventory stopped: " + e);
                        return;
                    }
                    for (byte[] payload : reports)
                        Report(addr, type, payload);
                }
                if (readType == 1)
                    for (byte[] payload : reports)
                        settings.KeepTag(type, payload);
                long left = end - System.currentTimeMillis();
                if (readType == 0 || readType == 2 && left <= 0)
                    break;
                try {
                    Thread.sleep(readType == 2 ? Math.min(ROUND_MS, left) : ROUND_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
            synchronized (this) {
                if (!stopped)
                    Report(addr, TYPE_TAGS_OVER, new byte[0]);
            }
        }

        void Stop() {
            synchronized (this) {
                stopped = true;
            }
            if (thread != null && thread != Thread.currentThread())
                thread.interrupt();
        }
    }

    // ---- GPI and scan head ----

    /** A GPI input (0-based index) changed to state (0/1): reports it; a rising edge may start a single read. */
    public void RaiseGpi(int index, int state) {
        long now = System.currentTimeMillis();
        int number;
        synchronized (this) {
            number = ++gpiCount;
        }
        TagCommands.Out o = new TagCommands.Out();
        o.B(index).B(state).B(state == 1 ? 1 : 0).U32(now / 1000).U32(now % 1000 * 1000).U32(number);
        byte[] payload = o.toByteArray();
        settings.SetGpiState(index, state);
        settings.KeepGpi(payload);
        Report(0, TYPE_GPI, payload);
        if (state == 1 && settings.GpiStartsRead(index)) {
            int mask = Integer.parseInt(settings.Handle(this, "GetReaderANT", ""));   // the working antennas
            commands.Handle("GetEPC", (mask & 0xFF) + "|0|2,0006" + (mask > 0xFF ? "&10," + String.format("%04x", mask >> 8) : ""), 0);
            AfterReply();
        }
    }

    /** The scan head read text: reports its bytes. */
    public void ScanData(String text) {
        Report(0, TYPE_SCAN, text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- process ----

    public static void main(String[] args) throws Exception {
        StandInReader r = new StandInReader();
        int port = 9090, searchPort = -1;
        boolean portGiven = false;
        String connect = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port": port = Integer.parseInt(args[i + 1]); portGiven = true; break;
                case "--address": r.SetAddress(Integer.parseInt(args[i + 1])); break;
                case "--connect": connect = args[i + 1]; break;
                case "--search-port": searchPort = Integer.parseInt(args[i + 1]); break;
                case "--bind": r.bindAddress = args[i + 1]; break;
                default: System.err.println("unknown option " + args[i]); System.exit(2);
            }
        }
        // with --connect the reader is a client and listens only when --port is given too
        if (connect == null || portGiven)
            System.out.println("Stand-in reader listening on " + r.bindAddress + ":" + r.Listen(port));
        if (searchPort >= 0) {
            r.StartSearchResponder(searchPort);
            System.out.println("Answering device search on UDP " + r.bindAddress + ":" + searchPort);
        }
        if (connect != null) {
            int colon = connect.lastIndexOf(':');
            String host = connect.substring(0, colon);
            int hostPort = Integer.parseInt(connect.substring(colon + 1));
            Daemon("stand-in connect", () -> {
                // a reader in client mode keeps trying to reach its host
                while (!r.closed) {
                    if (r.hosts.isEmpty() && r.ConnectOut(host, hostPort))
                        System.out.println("Connected to " + host + ":" + hostPort);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            });
        }
        System.out.println("Type: gpi N 0|1 (N from 0), scan TEXT, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 2);
            try {
                if (w[0].equals("gpi")) {
                    String[] n = w[1].trim().split("\\s+");
                    r.RaiseGpi(Integer.parseInt(n[0]), Integer.parseInt(n[1]));
                } else if (w[0].equals("scan")) {
                    r.ScanData(w.length > 1 ? w[1] : "");
                } else if (w[0].equals("quit") || w[0].equals("exit")) {
                    r.Close();
                    System.exit(0);
                } else if (!w[0].isEmpty()) {
                    System.out.println("Type: gpi N 0|1, scan TEXT, quit");
                }
            } catch (RuntimeException e) {
                System.out.println("Type: gpi N 0|1, scan TEXT, quit");
            }
        }
        // standard input closed (started in the background): keep serving until killed
        while (!r.closed)
            Thread.sleep(1000);
    }
}
