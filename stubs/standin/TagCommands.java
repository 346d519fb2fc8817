package standin;

import standin.TagTable.Tag6B;
import standin.TagTable.Tag6C;
import standin.TagTable.TagGB;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static standin.TagTable.Hex;

/**
 * Stands in for the reader device: the tag commands (inventories, write, lock, kill, QT, 6B, GB).
 * Each answer is computed from the tag table and the parameter string; the report payloads are
 * the byte layouts Tag_Model decodes (6C, 6B, GB).
 */
class TagCommands {
    /** The reader's own error codes (positive replies). */
    static final String NO_TAG = "1", OVERRUN = "3", BAD_PASSWORD = "4", LOCKED = "7";
    static final int TYPE_6C = 0x10, TYPE_6B = 0x11, TYPE_GB = 0x12;
    private static final String NO_PASSWORD = "00000000";
    /** Tags to try a report on when the field is empty, so that bad options still answer -3. */
    private static final Tag6C SAMPLE_6C = new Tag6C("0000", "E200", "", NO_PASSWORD, NO_PASSWORD, -60);
    private static final TagGB SAMPLE_GB = new TagGB("0000", "E2C0", NO_PASSWORD, -60);

    private final StandInReader reader;

    TagCommands(StandInReader reader) {
        this.reader = reader;
    }

    private TagTable Table() {
        return reader.tags;
    }

    /** The reply to a tag command, or null when name is not one. */
    String Handle(String name, String param, int addr) {
        Params p = new Params(param);
        switch (name) {
            case "GetEPC": return GetEPC(p, addr, false);
            case "GetCustomEPC": return GetEPC(p, addr, true);
            case "Stop": reader.StopInventory(); return "0";
            case "WriteEPC": return WriteEPC(p);
            case "LockEPC": return LockEPC(p);
            case "DestroyEPC": return DestroyEPC(p);
            case "QtTagOption": {
                String reply = QtTagOption(p);
                return reply.contains("|") ? reply : reply + "|";   // a refusal is no flag digit
            }
            case "Get6B": return Get6B(p, addr, true);
            case "Read6B": return Get6B(p, addr, false);
            case "Write6B": return Write6B(p);
            case "Lock6B": return Lock6B(p, true);
            case "GetLock6B": return Lock6B(p, false);
            case "GetGB": return GetGB(p, addr);
            case "WriteGB": return WriteGB(p);
            case "LockGB": return LockGB(p);
            default: return null;
        }
    }

    /** Antennas 1..antenna count that the mask selects. */
    private List<Integer> Antennas(int mask) {
        List<Integer> ants = new ArrayList<Integer>();
        int count = reader.settings == null ? 8 : reader.settings.AntennaCount();
        for (int a = 1; a <= Math.min(24, count); a++)
            if ((mask & (1 << (a - 1))) != 0)
                ants.add(a);
        return ants;
    }

    // ---- 6C ----

    /** GetEPC (filters 1/13/14, all must match) and GetCustomEPC (F0, F1, ... any may match). */
    private String GetEPC(final Params p, int addr, final boolean custom) {
        int readType = p.Int(1);
        final List<Integer> ants = Antennas(p.AntennaMask("10"));
        if (readType < 0 || readType > 2 || ants.isEmpty())
            return "-3";
        final List<String> filters = new ArrayList<String>();
        for (String code : p.options.keySet())
            if (custom ? code.startsWith("F") : (code.equals("1") || code.equals("13") || code.equals("14")))
                filters.add(p.Opt(code));
        for (String f : filters)
            Match(new byte[0], f, false);
        int ms = p.Has("15") ? Integer.parseInt(p.Opt("15"), 16) : 1000;
        synchronized (Table()) {   // options that do not parse answer -3 now
            Report6C(Table().tags6C.isEmpty() ? SAMPLE_6C : Table().tags6C.get(0), 1, p, 0);
        }
        reader.StartInventory(TYPE_6C, readType, ms, addr, round -> {
            List<byte[]> reports = new ArrayList<byte[]>();
            synchronized (Table()) {
                for (Tag6C t : Table().tags6C) {
                    if (!Selected(t, filters, custom) || !HasSensors(t, p))
                        continue;
                    for (int ant : ants)
                        reports.add(Report6C(t, ant, p, round));
                }
            }
            return reports;
        });
        return "0";
    }

    private boolean Selected(Tag6C t, List<String> filters, boolean any) {
        if (filters.isEmpty())
            return true;
        for (String f : filters) {
            boolean m = Match6C(t, f, false);
            if (m && any)
                return true;
            if (!m && !any)
                return false;
        }
        return !any;
    }

    /** Sensor requests (7 RFMicron, 8 EM, 12 CAB, 16 LTU) are answered by sensor tags only. */
    private boolean HasSensors(Tag6C t, Params p) {
        return !(p.Has("7") && !t.sensors.contains("RFMicron") || p.Has("8") && t.em == null
                || p.Has("12") && t.cab == null || p.Has("16") && t.ltu == null);
    }

    private boolean Match6C(Tag6C t, String filter, boolean wordAddress) {
        if (filter == null)
            return true;
        int area = Integer.parseInt(filter.substring(0, 2), 16);
        return area == 0 || Match(t.Bank(area), filter, wordAddress);
    }

    /**
     * Filter `AA SSSS LL DATA`: LL bits of DATA at bit SSSS (a word address when wordAddress); DATA
     * may have an odd number of hex digits.
     */
    private static boolean Match(byte[] mem, String filter, boolean wordAddress) {
        byte[] f = Hex(filter.trim().length() % 2 == 0 ? filter : filter.trim() + "0");
        int start = ((f[1] & 0xFF) << 8) | (f[2] & 0xFF);
        return TagTable.BitsMatch(mem, wordAddress ? start * 16 : start, f[3] & 0xFF, Arrays.copyOfRange(f, 4, f.length));
    }

    /** The first 6C tag in the field that the filter selects (the one a write or lock reaches). */
    private Tag6C First6C(String filter, boolean wordAddress) {
        for (Tag6C t : Table().tags6C)
            if (Match6C(t, filter, wordAddress))
                return t;
        return null;
    }

    private static boolean Secured(Tag6C t, String password) {
        return password == null ? t.AccessPassword().equals(NO_PASSWORD) : password.equalsIgnoreCase(t.AccessPassword());
    }

    /** Unlocked areas are always open; locked ones only in the secured state; permalocked never. */
    private static boolean Open(int state, boolean secured) {
        return state == TagTable.UNLOCKED || state == TagTable.PERMA_UNLOCKED || state == TagTable.LOCKED && secured;
    }

    /** count words from word start; count 0 = to the end; null when past the end. */
    private static byte[] Words(byte[] mem, int start, int count) {
        if (mem == null)
            return null;
        int end = count == 0 ? mem.length : (start + count) * 2;
        if (start * 2 > mem.length || end > mem.length || end < start * 2)
            return null;
        return Arrays.copyOfRange(mem, start * 2, end);
    }

    private byte[] Report6C(Tag6C t, int ant, Params p, int round) {
        Out o = new Out();
        byte[] epc = t.Epc();
        o.U16(epc.length).Put(epc).U16(t.Pc()).B(ant);
        Common(o, t.rssi, ant, round, Arrays.hashCode(epc));
        int result = 0;
        boolean secured = Secured(t, p.Opt("5"));
        if (p.Has("2")) {
            byte[] v = Hex(p.Opt("2"));
            int words = v[1] & 0xFF;
            if (v[0] == 0)   // adaptive: what the chip has, up to the length asked
                words = words == 0 ? t.tid.length / 2 : Math.min(words, t.tid.length / 2);
            result = Field(o, 0x03, Words(t.tid, 0, words), result);
        }
        if (p.Has("3"))
            result = Field(o, 0x04, WordsAt(t.user, p.Opt("3")), result);
        if (p.Has("4")) {
            byte[] v = Hex(p.Opt("4"));
            int start = ((v[0] & 0xFF) << 8) | (v[1] & 0xFF), count = v[2] & 0xFF;
            boolean open = true;
            for (int w = start; w < start + Math.max(count, 1); w++)
                if (w < 4 && !Open(t.lock[w < 2 ? TagTable.KILL : TagTable.ACCESS], secured))
                    open = false;
            if (open)
                result = Field(o, 0x05, WordsAt(t.reserved, p.Opt("4")), result);
            else if (result == 0)
                result = 4;   // memory locked
        }
        if (p.Has("9"))
            result = Field(o, 0x0C, WordsAt(t.EpcBank(), p.Opt("9")), result);
        if (p.Has("8") && t.em != null)
            o.B(0x0B).Put(t.em);
        if (p.Has("12") && t.cab != null)
            o.B(0x0F).Put(t.cab);
        if (p.Has("16") && t.ltu != null)
            o.B(0x12).Put(t.ltu);
        if (p.Has("11")) {
            // G2V2 authenticate: the challenge and the response are derived from the TID, the
            // EPC and the key id, method and offset sent.
            byte[] v = Hex(p.Opt("11"));
            byte[] challenge = new byte[10];
            for (int i = 0; i < challenge.length; i++)
                challenge[i] = (byte) (t.tid[i % t.tid.length] ^ (v[2] + i));
            byte[] seed = epc.length > 0 ? epc : t.tid, response = new byte[8];
            for (int i = 0; i < response.length; i++)
                response[i] = (byte) (seed[(i + (v[4] & 0xFF)) % seed.length] ^ challenge[i] ^ v[0]);
            o.B(0x0D).Put(challenge).B(0x0E).U16(response.length).Put(response);
        }
        if (p.Has("17") && t.brandId != null)
            o.B(0x13).Put(t.brandId);
        if (p.Has("18") && t.eas >= 0)
            o.B(0x14).B(t.eas);
        if (result != 0)
            o.B(0x02).B(result);
        return o.toByteArray();
    }

    /** `SSSS LL` read option: LL words from word SSSS. */
    private static byte[] WordsAt(byte[] mem, String option) {
        byte[] v = Hex(option);
        return Words(mem, ((v[0] & 0xFF) << 8) | (v[1] & 0xFF), v[2] & 0xFF);
    }

    /** Adds a length-prefixed field, or notes a memory overrun (3) when data is null. */
    private static int Field(Out o, int id, byte[] data, int result) {
        if (data == null)
            return result == 0 ? 3 : result;
        o.B(id).U16(data.length).Put(data);
        return result;
    }

    /** RSSI, RSSI dB, UTC, frequency (low byte first) and phase, which every 6C and GB report carries. */
    private static void Common(Out o, int rssi, int ant, int round, int seed) {
        // The RSSI, frequency and phase in this stub are computed, not measured. RSSI falls 1 dB
        // for each antenna number past the first. The frequency cycles through 16 channels 250 kHz
        // apart, set by the round and the antenna. The phase comes from the EPC hash. A real
        // reader reports the values it measures on each read instead.
        int dB = rssi - (ant - 1);
        o.B(0x01).B(PackRssi(dB)).B(0x11).B(dB);
        long now = System.currentTimeMillis();
        o.B(0x07).U32(now / 1000).U32(now % 1000 * 1000);
        int khz = 920125 + 250 * ((round + ant) % 16);
        o.B(0x09).B(khz).B(khz >> 8).B(khz >> 16).B(khz >> 24);
        o.B(0x0A).B((seed + ant * 29 + round * 7) & 0x7F);
    }

    /** Packed RSSI: bits 3-7 exponent, bits 0-2 eighths; 20*log10(2^e*(1+f/8)) - 105 = dB. */
    static int PackRssi(double dB) {
        double v = Math.pow(10, (dB + 105) / 20);
        int e = (int) Math.floor(Math.log(v) / Math.log(2));
        int f = (int) Math.round((v / Math.pow(2, e) - 1) * 8);
        if (f == 8) {
            e++;
            f = 0;
        }
        return (e << 3) | f;
    }

    private String WriteEPC(Params p) {
        int bank = p.Int(1), start = Integer.parseInt(p.Field(2));
        byte[] data = Hex(p.Field(3).length() % 4 == 2 ? p.Field(3) + "00" : p.Field(3));
        if (bank < 0 || bank > 3 || data.length == 0 || Antennas(p.AntennaMask("4")).isEmpty())
            return "-3";
        synchronized (Table()) {
            Tag6C t = First6C(p.Opt("1"), false);
            if (t == null)
                return NO_TAG;
            String password = p.Opt("2");
            if (password != null && !password.equalsIgnoreCase(t.AccessPassword()))
                return BAD_PASSWORD;
            boolean secured = Secured(t, password);
            byte[] mem = t.Bank(bank);
            int words = data.length / 2;
            if ((start + words) * 2 > mem.length)
                return OVERRUN;
            for (int w = start; w < start + words; w++) {
                int area = bank == 1 ? TagTable.EPC : bank == 2 ? TagTable.TID : bank == 3 ? TagTable.USER
                        : w < 2 ? TagTable.KILL : w < 4 ? TagTable.ACCESS : -1;
                if (area >= 0 && !Open(t.lock[area], secured))
                    return LOCKED;
            }
            System.arraycopy(data, 0, mem, start * 2, data.length);
            return "0";
        }
    }

    private String LockEPC(Params p) {
        int area = p.Int(1), type = p.Int(2);
        if (area < 0 || area > 4 || type < 0 || type > 3 || Antennas(p.AntennaMask("3")).isEmpty())
            return "-3";
        synchronized (Table()) {
            Tag6C t = First6C(p.Opt("1"), false);
            if (t == null)
                return NO_TAG;
            if (!Secured(t, p.Opt("2")))
                return BAD_PASSWORD;
            int now = t.lock[area];
            if ((now == TagTable.PERMA_UNLOCKED || now == TagTable.PERMA_LOCKED) && now != type)
                return LOCKED;
            t.lock[area] = type;
            return "0";
        }
    }

    private String DestroyEPC(Params p) {
        String password = p.Field(1);
        if (Antennas(p.AntennaMask("3")).isEmpty())
            return "-3";
        synchronized (Table()) {
            Tag6C t = First6C(p.Opt("1"), false);
            if (t == null)
                return NO_TAG;
            if (t.KillPassword().equals(NO_PASSWORD) || !password.equalsIgnoreCase(t.KillPassword()))
                return BAD_PASSWORD;
            Table().tags6C.remove(t);
            return "0";
        }
    }

    /**
     * Get `ant|0[|1,filter&2,pwd]` -> `a|b`; set `ant|1|...3,<hh>000` -> `0|a|b`; refused -> `code|`.
     * The filter start is a word address.
     */
    private String QtTagOption(Params p) {
        int op = p.Int(1);
        if (op < 0 || op > 1 || Antennas(p.AntennaMask(null)).isEmpty() || op == 1 && !p.Has("3"))
            return "-3";
        synchronized (Table()) {
            Tag6C t = First6C(p.Opt("1"), true);
            if (t == null)
                return NO_TAG;
            if (!Secured(t, p.Opt("2")))
                return BAD_PASSWORD;   // QT needs the secured state
            if (op == 1) {
                int hh = Integer.parseInt(p.Opt("3").substring(0, 2), 16);
                t.qtA = (hh >> 3) & 1;
                t.qtB = (hh >> 2) & 1;
                return "0|" + t.qtA + "|" + t.qtB;
            }
            return t.qtA + "|" + t.qtB;
        }
    }

    // ---- 6B ----

    /**
     * Get6B, the GUI form `ant|readType|mode[|1,<start><len>&2,<tid>]` (mode 0 UID, 1 UID+data, 2 data;
     * start and length typed as two decimal halves), or Read6B, the Tag6B form
     * `ant|addr|len[|1,<cmd><data>&2,<tid>]` (one read; cmd compares the byte at addr with data:
     * 0 =, 1 !=, 2 >, 3 <).
     */
    private String Get6B(Params p, int addr, final boolean gui) {
        final List<Integer> ants = Antennas(p.AntennaMask("3"));
        int f1 = p.Int(1), f2 = p.Int(2);
        if (ants.isEmpty() || f1 < 0 || f2 < 0)
            return "-3";
        int readType = gui ? f1 : 0;
        final int mode = gui ? f2 : 1;
        int start = gui ? 8 : f1, len = gui ? 16 : f2, cmd = -1, value = 0;
        if (gui && p.Has("1")) {
            String v = p.Opt("1");
            start = Integer.parseInt(v.substring(0, v.length() / 2));
            len = Integer.parseInt(v.substring(v.length() / 2));
        } else if (p.Has("1")) {
            cmd = Integer.parseInt(p.Opt("1").substring(0, 2), 16);
            value = Integer.parseInt(p.Opt("1").substring(2), 16);
            if (cmd > 3)
                return "-3";
        }
        final String tid = p.Has("2") ? p.Opt("2").toUpperCase() : "";
        final int s = start, n = len, c = cmd, d = value;
        reader.StartInventory(TYPE_6B, readType, 0, addr, round -> {
            List<byte[]> reports = new ArrayList<byte[]>();
            synchronized (Table()) {
                for (Tag6B b : Table().tags6B) {
                    if (!Hex(b.Uid()).startsWith(tid) || c >= 0 && !Compare(b, s, c, d))
                        continue;
                    for (int ant : ants) {
                        Out o = new Out();
                        o.Put(b.Uid()).B(ant).B(0x01).B(PackRssi(b.rssi - (ant - 1)));
                        if (mode != 0) {
                            if (s + n > b.memory.length)
                                o.B(0x02).B(3);
                            else
                                o.B(0x03).U16(n).Put(Arrays.copyOfRange(b.memory, s, s + n));
                        }
                        reports.add(o.toByteArray());
                    }
                }
            }
            return reports;
        });
        return "0";
    }

    private static boolean Compare(Tag6B b, int addr, int cmd, int value) {
        if (addr >= b.memory.length)
            return false;
        int m = b.memory[addr] & 0xFF;
        return cmd == 0 ? m == value : cmd == 1 ? m != value : cmd == 2 ? m > value : m < value;
    }

    private Tag6B First6B(String tid) {
        for (Tag6B b : Table().tags6B)
            if (Hex(b.Uid()).startsWith(tid.trim().toUpperCase()))
                return b;
        return null;
    }

    /** `ant|tid|addr|data`, addr decimal. */
    private String Write6B(Params p) {
        int addr = Integer.parseInt(p.Field(2));
        byte[] data = Hex(p.Field(3));
        if (data.length == 0 || Antennas(p.AntennaMask("1")).isEmpty())
            return "-3";
        synchronized (Table()) {
            Tag6B b = First6B(p.Field(1));
            if (b == null)
                return NO_TAG;
            if (addr < 0 || addr + data.length > b.memory.length)
                return OVERRUN;
            for (int i = addr; i < addr + data.length; i++)
                if (b.locked[i])
                    return LOCKED;
            System.arraycopy(data, 0, b.memory, addr, data.length);
            return "0";
        }
    }

    /** Lock6B `ant|tid|addr` locks one byte; GetLock6B answers `0|1` locked or `0|0`. */
    private String Lock6B(Params p, boolean lock) {
        int addr = Integer.parseInt(p.Field(2));
        if (Antennas(p.AntennaMask("1")).isEmpty())
            return "-3";
        synchronized (Table()) {
            Tag6B b = First6B(p.Field(1));
            if (b == null)
                return NO_TAG;
            if (addr < 0 || addr >= b.memory.length)
                return OVERRUN;
            if (!lock)
                return "0|" + (b.locked[addr] ? 1 : 0);
            b.locked[addr] = true;
            return "0";
        }
    }

    // ---- GB ----

    /** `ant|readType[|1,<area><SSSS><LL><data>&2,<mode><len>&3,<3n><SSSS><LL>&5,<pwd>&240,..]`. */
    private String GetGB(final Params p, int addr) {
        int readType = p.Int(1);
        final List<Integer> ants = Antennas(p.AntennaMask("6"));
        if (readType < 0 || readType > 2 || ants.isEmpty())
            return "-3";
        if (p.Has("1"))
            Match(new byte[0], p.Opt("1"), false);
        synchronized (Table()) {   // options that do not parse answer -3 now
            ReportGB(Table().tagsGB.isEmpty() ? SAMPLE_GB : Table().tagsGB.get(0), 1, p, 0);
        }
        reader.StartInventory(TYPE_GB, readType, 1000, addr, round -> {
            List<byte[]> reports = new ArrayList<byte[]>();
            synchronized (Table()) {
                for (TagGB g : Table().tagsGB) {
                    if (!MatchGB(g, p.Opt("1")))
                        continue;
                    for (int ant : ants)
                        reports.add(ReportGB(g, ant, p, round));
                }
            }
            return reports;
        });
        return "0";
    }

    private static boolean MatchGB(TagGB g, String filter) {
        return filter == null || Match(g.Area(Integer.parseInt(filter.substring(0, 2), 16)), filter, false);
    }

    private byte[] ReportGB(TagGB g, int ant, Params p, int round) {
        Out o = new Out();
        byte[] epc = g.Epc();
        o.U16(epc.length).Put(epc).U16(g.Pc()).B(ant);
        Common(o, g.rssi, ant, round, Arrays.hashCode(epc));
        int result = 0;
        if (p.Has("2")) {
            byte[] v = Hex(p.Opt("2"));
            int words = v[0] == 0 && (v[1] == 0 || v[1] > g.tid.length / 2) ? g.tid.length / 2 : v[1] & 0xFF;
            result = Field(o, 0x03, Words(g.tid, 0, words), result);
        }
        if (p.Has("3")) {
            byte[] v = Hex(p.Opt("3"));
            result = Field(o, 0x04, Words(g.Area(v[0] & 0xFF), ((v[1] & 0xFF) << 8) | (v[2] & 0xFF), v[3] & 0xFF), result);
        }
        if (result != 0)
            o.B(0x02).B(result);
        return o.toByteArray();
    }

    private TagGB FirstGB(String filter) {
        for (TagGB g : Table().tagsGB)
            if (MatchGB(g, filter))
                return g;
        return null;
    }

    private static int AreaKey(int area) {
        return area == 0x10 || area == 0x20 ? 0x30 : area;
    }

    /** `ant|area|start|data[|1,filter&2,pwd&4,XXXX]`: area 00 TID, FF coding, 3n user n; start in words, decimal. */
    private String WriteGB(Params p) {
        int area = Integer.parseInt(p.Field(1), 16), start = Integer.parseInt(p.Field(2));
        byte[] data = Hex(p.Field(3).length() % 4 == 2 ? p.Field(3) + "00" : p.Field(3));
        if (data.length == 0 || Antennas(p.AntennaMask("4")).isEmpty())
            return "-3";
        synchronized (Table()) {
            TagGB g = FirstGB(p.Opt("1"));
            if (g == null)
                return NO_TAG;
            String password = p.Opt("2");
            if (password != null && !password.equalsIgnoreCase(g.password))
                return BAD_PASSWORD;
            byte[] mem = g.Area(area);
            if (mem == null || start < 0 || start * 2 + data.length > mem.length)
                return OVERRUN;
            if (g.locked.contains(AreaKey(area)))
                return LOCKED;
            System.arraycopy(data, 0, mem, start * 2, data.length);
            return "0";
        }
    }

    /** `ant|area|action[|1,filter&2,pwd]`: action 0 unlock, 1 lock (write protect). */
    private String LockGB(Params p) {
        int area = Integer.parseInt(p.Field(1), 16), action = p.Int(2);
        if (action < 0 || action > 1 || Antennas(p.AntennaMask("3")).isEmpty())
            return "-3";
        synchronized (Table()) {
            TagGB g = FirstGB(p.Opt("1"));
            if (g == null)
                return NO_TAG;
            String password = p.Opt("2");
            if (password == null ? !g.password.equals(NO_PASSWORD) : !password.equalsIgnoreCase(g.password))
                return BAD_PASSWORD;
            if (g.Area(area) == null)
                return OVERRUN;
            if (action == 1)
                g.locked.add(AreaKey(area));
            else
                g.locked.remove(AreaKey(area));
            return "0";
        }
    }

    /** A byte buffer with the few writers the report layouts need (numbers high byte first). */
    static class Out extends ByteArrayOutputStream {
        Out B(int b) {
            write(b);
            return this;
        }

        Out U16(int v) {
            return B(v >> 8).B(v);
        }

        Out U32(long v) {
            return B((int) (v >> 24)).B((int) (v >> 16)).B((int) (v >> 8)).B((int) v);
        }

        Out Put(byte[] b) {
            write(b, 0, b.length);
            return this;
        }
    }
}
