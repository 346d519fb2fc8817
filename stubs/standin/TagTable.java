package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stands in for the reader device: the simulated tags in the reader's field. Every command and
 * every inventory round reads and changes these tags; nothing is canned. Lock on the table while
 * touching the tags (the inventory runs on its own thread).
 */
public class TagTable {
    /** Lock states, as LockEPC codes them. */
    public static final int UNLOCKED = 0, LOCKED = 1, PERMA_UNLOCKED = 2, PERMA_LOCKED = 3;
    /** Lock areas of a 6C tag, as LockEPC codes them. */
    public static final int KILL = 0, ACCESS = 1, EPC = 2, TID = 3, USER = 4;

    /** An EPC Gen2 (ISO 18000-6C) tag. */
    public static class Tag6C {
        public byte[] reserved;        // words 0-1 kill password, 2-3 access password, then sensor words
        public byte[] epcBank;         // word 0 CRC (computed), word 1 PC, word 2.. EPC; fixed capacity
        public byte[] tid;
        public byte[] user;
        public int[] lock = new int[5];  // by area: KILL, ACCESS, EPC, TID, USER
        public int qtA, qtB;           // QT control bits (bit 3 and bit 2 of the QT word)
        public byte[] brandId;         // NXP brand identifier, null when the chip has none
        public int eas = -1;           // NXP EAS flag, -1 when the chip has no EAS
        public String sensors = "";    // any of RFMicron, EM, CAB, LTU
        public byte[] em, cab, ltu;    // EM (8 bytes), CAB (4 bytes) and LTU (4 bytes) sensor words
        public int rssi;               // signal strength on antenna 1, dB

        public Tag6C(String epc, String tid, String user, String kill, String access, int rssi) {
            byte[] e = Hex(epc);
            epcBank = new byte[4 + 32];
            int pc = (e.length / 2) << 11;
            epcBank[2] = (byte) (pc >> 8);
            epcBank[3] = (byte) pc;
            System.arraycopy(e, 0, epcBank, 4, e.length);
            this.tid = Hex(tid);
            this.user = Hex(user);
            reserved = Hex(kill + access);
            this.rssi = rssi;
        }

        public int Pc() {
            return ((epcBank[2] & 0xFF) << 8) | (epcBank[3] & 0xFF);
        }

        /** The EPC: as many words after the PC as the PC's length bits say. */
        public byte[] Epc() {
            int len = Math.min((Pc() >> 11) * 2, epcBank.length - 4);
            byte[] e = new byte[len];
            System.arraycopy(epcBank, 4, e, 0, len);
            return e;
        }

        /** The EPC bank with its CRC word brought up to date. */
        public byte[] EpcBank() {
            int len = Math.min((Pc() >> 11) * 2, epcBank.length - 4);
            int crc = Crc16(epcBank, 2, len + 2);
            epcBank[0] = (byte) (crc >> 8);
            epcBank[1] = (byte) crc;
            return epcBank;
        }

        /** Bank 0 reserved, 1 EPC, 2 TID, 3 user. */
        public byte[] Bank(int bank) {
            switch (bank) {
                case 0: return reserved;
                case 1: return EpcBank();
                case 2: return tid;
                case 3: return user;
                default: return null;
            }
        }

        public String KillPassword() {
            return Hex(reserved, 0, 4);
        }

        public String AccessPassword() {
            return Hex(reserved, 4, 4);
        }
    }

    /** An ISO 18000-6B tag: bytes 0-7 hold the UID, the rest is user memory; locks are per byte. */
    public static class Tag6B {
        public byte[] memory;
        public boolean[] locked;
        public int rssi;

        public Tag6B(String uid, int size, int rssi) {
            memory = new byte[size];
            locked = new boolean[size];
            System.arraycopy(Hex(uid), 0, memory, 0, 8);
            for (int i = 0; i < size; i++) {
                if (i < 8)
                    locked[i] = true;
                else
                    memory[i] = (byte) (memory[7] + i);
            }
            this.rssi = rssi;
        }

        public byte[] Uid() {
            byte[] uid = new byte[8];
            System.arraycopy(memory, 0, uid, 0, 8);
            return uid;
        }
    }

    /** A GB/T 29768 tag: coding area laid out like a 6C EPC bank, TID, user sub-areas 0-15. */
    public static class TagGB {
        public byte[] coding;
        public byte[] tid;
        public byte[][] user = new byte[16][];
        public String password;
        public Set<Integer> locked = new HashSet<Integer>();  // area bytes: 0xFF coding, 0x00 TID, 0x30+n user n
        public int rssi;

        public TagGB(String epc, String tid, String password, int rssi) {
            byte[] e = Hex(epc);
            coding = new byte[4 + 32];
            int pc = (e.length / 2) << 11;
            coding[2] = (byte) (pc >> 8);
            coding[3] = (byte) pc;
            System.arraycopy(e, 0, coding, 4, e.length);
            this.tid = Hex(tid);
            this.password = password;
            this.rssi = rssi;
            locked.add(0x00);
        }

        public int Pc() {
            return ((coding[2] & 0xFF) << 8) | (coding[3] & 0xFF);
        }

        public byte[] Epc() {
            int len = Math.min((Pc() >> 11) * 2, coding.length - 4);
            byte[] e = new byte[len];
            System.arraycopy(coding, 4, e, 0, len);
            return e;
        }

        /** Area byte: 0xFF coding, 0x00 TID, 0x10/0x20 user sub-area 0, 0x3n user sub-area n. */
        public byte[] Area(int area) {
            if (area == 0xFF) {
                int len = Math.min((Pc() >> 11) * 2, coding.length - 4);
                int crc = Crc16(coding, 2, len + 2);
                coding[0] = (byte) (crc >> 8);
                coding[1] = (byte) crc;
                return coding;
            }
            if (area == 0x00)
                return tid;
            if (area == 0x10 || area == 0x20)
                return user[0];
            if (area >= 0x30 && area <= 0x3F)
                return user[area - 0x30];
            return null;
        }
    }

    public final List<Tag6C> tags6C = new ArrayList<Tag6C>();
    public final List<Tag6B> tags6B = new ArrayList<Tag6B>();
    public final List<TagGB> tagsGB = new ArrayList<TagGB>();

    public TagTable() {
        Reset();
    }

    /** Puts back the default tags, as they are when the reader starts. */
    public synchronized void Reset() {
        tags6C.clear();
        tags6B.clear();
        tagsGB.clear();

        // Matched by the sample program's EPC entry. Impinj chip with QT control.
        Tag6C t = new Tag6C("3030303030303335", "E2801105200074A2B1C0D9E8",
                "0000111122223333444455556666777788889999AAAABBBBCCCCDDDDEEEEFFFF", "00000000", "00000000", -52);
        tags6C.add(t);

        // Matched by the sample program's TID entry. TID permanently locked.
        t = new Tag6C("E20000172211014418905A6B", "E281D0112000975658B5B4F6",
                "1122334455667788", "00000000", "00000000", -58);
        t.lock[TID] = PERMA_LOCKED;
        t.qtB = 1;
        tags6C.add(t);

        // NXP chip: brand identifier and EAS, no user memory; a kill password is set.
        t = new Tag6C("112233445566778899AABBCC", "E2806894200040021C1F2A3B", "", "11223344", "00000000", -61);
        t.brandId = Hex("0A5C");
        t.eas = 1;
        tags6C.add(t);

        // Sensor tag: RFMicron words in reserved 0x0C-0x0E and calibration in user words 8-11,
        // EM, CAB and LTU sensor words.
        t = new Tag6C("53454E534F520001", "E282403B200011223344", "", "00000000", "00000000", -55);
        t.sensors = "RFMicron,EM,CAB,LTU";
        t.reserved = new byte[32];
        Put16(t.reserved, 0x0C, 0x0001);   // sensor code
        Put16(t.reserved, 0x0D, 0x000F);   // on-chip RSSI
        Put16(t.reserved, 0x0E, 1500);     // temperature code: 37.5 C with the calibration below
        t.user = new byte[32];
        byte[] cal = RfMicronCalibration(1000, 1050, 2000, 1300);
        System.arraycopy(cal, 0, t.user, 16, cal.length);
        t.em = Hex("0068A1B2C3D4E5F6");   // 0x068 * 0.25 = 26.0 C
        t.cab = Hex("022B0000");          // 555: 34.93 C
        t.ltu = LtuWord(4229);            // about 25 C
        tags6C.add(t);

        // Matched by neither sample entry; access password set and both passwords read/write locked.
        t = new Tag6C("A1B2C3D4E5F60708090A0B0C", "E2003412013CFF0012345678", "CAFEBABE00000000",
                "0000ABCD", "87654321", -66);
        t.lock[KILL] = LOCKED;
        t.lock[ACCESS] = LOCKED;
        tags6C.add(t);

        Tag6B b = new Tag6B("E004010012345678", 64, -57);
        tags6B.add(b);
        b = new Tag6B("E004015087654321", 64, -63);
        b.locked[20] = true;
        tags6B.add(b);

        TagGB g = new TagGB("474200000000000000000001", "E2C0010012345678", "00000000", -54);
        g.user[0] = Hex("0102030405060708090A0B0C0D0E0F10");
        g.user[1] = Hex("A1A2A3A4A5A6A7A8");
        tagsGB.add(g);
        g = new TagGB("474200000000000000000002", "E2C0010087654321", "12345678", -62);
        g.user[0] = Hex("1112131415161718");
        g.locked.add(0x30);
        tagsGB.add(g);
    }

    // ---- helpers ----

    public static byte[] Hex(String hex) {
        hex = hex.trim();
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("odd hex: " + hex);
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++)
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String Hex(byte[] b) {
        return b == null ? "" : Hex(b, 0, b.length);
    }

    public static String Hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len; i++)
            sb.append(String.format("%02X", b[i] & 0xFF));
        return sb.toString();
    }

    static void Put16(byte[] b, int word, int value) {
        b[word * 2] = (byte) (value >> 8);
        b[word * 2 + 1] = (byte) value;
    }

    /** Gen2 CRC-16 (polynomial 0x1021, preset and final complement 0xFFFF). */
    static int Crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++)
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
        }
        return ~crc & 0xFFFF;
    }

    /**
     * True when the bits of mem from bitStart equal the first bits of data. bits is the length
     * sent; when it is 0 or more than data holds, data's own length counts. An empty pattern
     * matches everything.
     */
    public static boolean BitsMatch(byte[] mem, int bitStart, int bits, byte[] data) {
        if (mem == null)
            return false;
        if (bits <= 0 || bits > data.length * 8)
            bits = data.length * 8;
        if (bitStart + bits > mem.length * 8)
            return false;
        for (int i = 0; i < bits; i++) {
            int a = (mem[(bitStart + i) / 8] >> (7 - (bitStart + i) % 8)) & 1;
            int d = (data[i / 8] >> (7 - i % 8)) & 1;
            if (a != d)
                return false;
        }
        return true;
    }

    /** The 8 calibration bytes RFMicron_ConvertTemperature unpacks: FT0, then A/B/C/D/E in 12/11/12/11/2 bits. */
    static byte[] RfMicronCalibration(int a, int b, int c, int d) {
        long bits = ((long) a << 36) | ((long) b << 25) | ((long) c << 13) | ((long) d << 2);
        byte[] cal = new byte[8];
        for (int i = 0; i < 6; i++)
            cal[2 + i] = (byte) (bits >> (40 - 8 * i));
        return cal;
    }

    /** An LTU sensor word for a 16-bit reading: header 00100, the reading, three odd-parity bits. */
    static byte[] LtuWord(int data) {
        int raw = (4 << 19) | ((data & 0xFFFF) << 3);
        for (int g = 0; g < 3; g++) {
            int x = 0;
            for (int k = 1; k <= 4; k++)
                x ^= (raw >> (g + 3 * k)) & 1;
            raw |= (x ^ 1) << g;
        }
        return new byte[]{(byte) (0xF0 | (raw >> 20)), (byte) (raw >> 12), (byte) (0xF0 | ((raw >> 8) & 0x0F)), (byte) raw};
    }
}
