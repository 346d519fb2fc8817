package standin;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the reader device: its settings table, breakpoint caches (tags and GPI events),
 * GPI states and parameters, and the firmware-update receiver. StandInReader hands every command
 * that is not a tag command to Handle.
 *
 * The table is keyed by getter name. A setter "SetX" stores into "GetX" when that row has a rule
 * (a regex the parameter must match, else "-3"); rows without a rule are read only. A few setters
 * take another layout than their getter answers, and Store converts them (see the layouts in
 * com.melvanix.ReaderConfig and Param_Option). Setters answer "0".
 */
public class Settings {
    private static final int GPI_COUNT = 4;
    private static final int CACHE_MAX = 10000;
    /** frequency points of the regions the reader property lists (0-3) */
    private static final int[] REGION_POINTS = {20, 20, 40, 50};
    private static final String IP = "((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)";

    /** {getter, default value, setter rule (null = read only)} */
    private static final String[][] ROWS = {
        {"GetReaderInformation", "1.0.0|01StandIn-8", null},      // "|<seconds since start>" is added
        {"GetReaderBaseBandSoftVersion", "2.0.0", null},
        {"GetSN", "SI00000001", null},
        {"GetReaderProperty", "0|33|8|0,1,2,3|0,1,2", null},
        {"GetRFIDTemperature", "36", null},
        {"GetReaderTemperature", "31", null},
        {"GetReaderElectricity", "100", null},
        {"GetAntennaStandingWaveRatio", "300|200", null},
        {"GetReaderMacParam", "02-00-00-00-00-01", null},
        {"GetReaderNetworkPortParam", "127.0.0.1|255.0.0.0|127.0.0.1|96,0&97,fe80::1&98,64&99,fe80::2&100,fe80::2",
            IP + "\\|" + IP + "\\|" + IP + "(\\|[^|]*)?"},
        {"GetDHCP", "0", "[01]"},
        {"GetReaderSerialPortParam", "4", "\\d+"},
        {"GetReader485", "1|4", "\\d+\\|1,\\d+"},
        {"GetReaderNTP", "0", "0|1\\|[0-9A-Fa-f.:]+"},
        {"GetReaderServerOrClient", "Server|9090", "Server\\|\\d+|Client\\|[^|]+\\|\\d+"},
        {"GetBreakPointUpload", "0", "[01]"},
        {"GetBuzzerSwitch", "0", "[01]"},
        {"GetBuzzerControl", "0100", "0[01]0[01]"},
        {"GetReaderStateLED", "0", "0|1\\|1,\\d+"},
        {"GetDataOutPutFormat", "0|0|1|01,0|02,0|03,0|04,0",
            "\\d+\\|\\d+\\|\\d+\\|([0-9A-Fa-f]{2}){0,9}\\|([0-9A-Fa-f]{2}){0,9}(\\|[0-9A-Fa-f]{6})?"},
        {"GetCustomCode", "", "[^|]*"},
        {"GetReaderGPOState", "1,0&2,0&3,0&4,0", "\\d,[01](&\\d,[01])*"},
        {"GetReaderANT", "1", "\\d+"},                               // mask; GetReaderANT2 lists it
        {"GetANTPowerParam", "1,30&2,30&3,30&4,30&5,30&6,30&7,30&8,30", "\\d+,\\d+(&\\d+,\\d+)*"},
        {"GetReaderRF", "0", "[0-3]"},
        {"GetReaderWorkFrequency", "1", "1|0\\|\\d+(,\\d+)*"},       // "1" = auto
        {"GetEPCBaseBandParam", "255|4|1|0", "\\d+\\|\\d+\\|[0-3]\\|\\d+"},
        {"GetEPCBaseExpandBandParam", "1,00000000&2,0F000400&3,00030064&4,05020000&5,00370000",
            "\\d,[0-9A-Fa-f]{8}(&\\d,[0-9A-Fa-f]{8})*"},
        {"GetTagUpdateParam", "0|0|0", "\\d+\\|\\d+(\\|-?\\d+)?"},
        {"GetReaderAutoSleepParam", "Close", "Close|Open\\|\\d+"},
        // per GPI (0-based): "triggerStart|customCode|triggerStop|delay|upload"
        {"GPI0", "3||0|0|0", null}, {"GPI1", "0||0|0|0", null}, {"GPI2", "0||0|0|0", null}, {"GPI3", "0||0|0|0", null},
    };

    private final Map<String, String> table = new LinkedHashMap<String, String>();
    private final int[] gpiStates = new int[GPI_COUNT];
    private long started = System.currentTimeMillis();
    private long utcOffset;
    private final List<Object[]> tagCache = new ArrayList<Object[]>();   // {type, payload}
    private int tagsSent;
    private final List<byte[]> gpiCache = new ArrayList<byte[]>();
    private int gpisSent;
    private int serialNo;
    private final Map<String, ByteArrayOutputStream> updates = new HashMap<String, ByteArrayOutputStream>();

    public Settings() {
        RestoreFactory();
    }

    private void RestoreFactory() {
        table.clear();
        for (String[] row : ROWS) {
            table.put(row[0], row[1]);
        }
        utcOffset = 0;
    }

    private static String Rule(String key) {
        for (String[] row : ROWS) {
            if (row[0].equals(key)) {
                return row[2];
            }
        }
        return null;
    }

    /** null when name is not a settings command */
    public synchronized String Handle(StandInReader reader, String name, String param) {
        String p = param == null ? "" : param;
        long now = System.currentTimeMillis();
        try {
            switch (name) {
                case "GetReaderInformation":
                    return table.get(name) + "|" + (now - started) / 1000;
                case "GetReaderUTC":
                    return String.format("%d.%03d", (now + utcOffset) / 1000, (now + utcOffset) % 1000);
                case "SetReaderUTC":
                    if (!p.matches("\\d+\\.\\d{3}")) return "-3";
                    utcOffset = Long.parseLong(p.replace(".", "")) - now;
                    return "0";
                case "GetReaderGPIState": {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < GPI_COUNT; i++) {
                        sb.append(i == 0 ? "" : "&").append(i + 1).append(',').append(gpiStates[i]);
                    }
                    return sb.toString();
                }
                case "GetReaderGPIParam":
                    return p.matches("[0-3]") ? table.get("GPI" + p) : "-3";
                case "SetReaderGPIParam": {
                    // "gpi|start|customCode|stop|delay|upload[|triggerCode]"
                    if (!p.matches("[0-3]\\|\\d+\\|[^|]*\\|\\d+\\|\\d+\\|\\d+(\\|.*)?")) return "-3";
                    String[] f = p.split("\\|", -1);
                    table.put("GPI" + f[0], f[1] + "|" + f[2] + "|" + f[3] + "|" + f[4] + "|" + f[5]);
                    return "0";
                }
                case "GetAntennaStandingWaveRatio": {
                    int mask = Integer.parseInt(p);
                    return Integer.bitCount(mask) == 1 && mask < (1 << AntennaCount()) ? table.get(name) : "-3";
                }
                case "GetReaderANT2": {
                    long mask = Long.parseLong(table.get("GetReaderANT"));
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 24; i++) {
                        if ((mask & (1L << i)) != 0) sb.append(sb.length() == 0 ? "" : ",").append(i + 1);
                    }
                    return sb.toString();
                }
                case "GetReaderWorkFrequency": {
                    String v = table.get(name);
                    if (!v.equals("1")) return v;
                    StringBuilder sb = new StringBuilder("1|");
                    for (int i = 0; i < REGION_POINTS[Integer.parseInt(table.get("GetReaderRF"))]; i++) {
                        sb.append(i == 0 ? "" : ",").append(i);
                    }
                    return sb.toString();
                }
                case "SetReaderRestoreFactory":
                    RestoreFactory();
                    return "0";
                case "ReSetReader":                // a restart ends any inventory
                    reader.StopInventory();
                    started = now;
                    return "0";
                case "GetBreakPointCacheTag":
                    return Upload(reader, tagCache, true);
                case "GetGPIBreakPointCacheTag":
                    return Upload(reader, gpiCache, false);
                case "ClearBreakPointCache":
                    tagCache.clear();
                    tagsSent = 0;
                    return "0";
                case "ClearGPIBreakPointCache":
                    gpiCache.clear();
                    gpisSent = 0;
                    return "0";
                case "UpdateFirmware":
                    return Update(p);
            }
            if (table.containsKey(name) && !name.startsWith("GPI")) {
                return table.get(name);
            }
            String key = name.startsWith("Set") ? "Get" + name.substring(3) : "";
            String rule = Rule(key);
            if (rule == null) {
                return null;
            }
            if (!p.matches(rule)) {
                return "-3";
            }
            table.put(key, Store(key, p));
            return "0";
        } catch (RuntimeException ex) {
            return "-3";
        }
    }

    /** the value a setter's parameter leaves in the table; throws for values out of range */
    private String Store(String key, String p) {
        String[] f = p.split("\\|", -1);
        switch (key) {
            case "GetReader485":                 // "addr|1,baud" -> "addr|baud"
                return f[0] + "|" + f[1].substring(2);
            case "GetReaderStateLED":            // "1|1,time" -> "1,time"
                return p.startsWith("1") ? f[1] : "0";
            case "GetTagUpdateParam":            // without dBm the dBm filter is off (0)
                return f.length == 2 ? p + "|0" : p;
            case "GetReaderNetworkPortParam":    // without IPv6 entries the old ones stay
                return f.length == 3 ? p + "|" + table.get(key).split("\\|", -1)[3] : p;
            case "GetDataOutPutFormat":          // "sw|fmt|bank|start|end[|SSSSLL]"
                return f[0] + "|" + f[1] + "|" + f[2] + "|01," + f[3].length() / 2 + f[3] + "|02,0|03,0|04,"
                        + f[4].length() / 2 + f[4] + (f.length > 5 ? "|05," + f[5].toUpperCase() : "");
            case "GetReaderANT":
                if (Long.parseLong(p) >= (1L << AntennaCount())) throw new IllegalArgumentException(p);
                return p;
            case "GetANTPowerParam":
                return Merge(table.get(key), p, true);
            case "GetEPCBaseExpandBandParam":
                return Merge(table.get(key), p.toUpperCase(), false);
            case "GetReaderRF":                  // a new region hops over all of its points
                Points(p, "");
                table.put("GetReaderWorkFrequency", "1");
                return p;
            case "GetReaderWorkFrequency":
                if (f.length > 1) Points(table.get("GetReaderRF"), f[1]);
                return p;
            default:
                return p;
        }
    }

    /** checks that every point exists in the region */
    private static void Points(String region, String points) {
        int count = REGION_POINTS[Integer.parseInt(region)];
        for (String s : points.split(",")) {
            if (!s.isEmpty() && Integer.parseInt(s) >= count) throw new IllegalArgumentException(s);
        }
    }

    /** merges "k,v&k,v" entries into the stored ones; antenna powers are range-checked */
    private String Merge(String old, String p, boolean powers) {
        Map<Integer, String> map = new TreeMap<Integer, String>();
        for (String s : (old + "&" + p).split("&")) {
            String[] kv = s.split(",");
            map.put(Integer.valueOf(kv[0]), kv[1]);
        }
        StringBuilder sb = new StringBuilder();
        String[] prop = table.get("GetReaderProperty").split("\\|");
        for (Map.Entry<Integer, String> e : map.entrySet()) {
            if (powers && (e.getKey() < 1 || e.getKey() > AntennaCount() || Integer.parseInt(e.getValue()) < Integer.parseInt(prop[0])
                    || Integer.parseInt(e.getValue()) > Integer.parseInt(prop[1]))) {
                throw new IllegalArgumentException(p);
            }
            sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append(',').append(e.getValue());
        }
        return sb.toString();
    }

    /**
     * Breakpoint cache upload: "1" nothing kept, "2" all kept entries already sent, "0" the unsent
     * entries go out as reports (tags of their kept type, GPI events as 0x14) followed by 0x13,
     * from another thread after a short delay, so that the reply goes first.
     */
    private String Upload(final StandInReader reader, List<?> cache, final boolean tags) {
        int sent = tags ? tagsSent : gpisSent;
        if (cache.isEmpty()) return "1";
        if (sent == cache.size()) return "2";
        final List<Object> batch = new ArrayList<Object>(cache.subList(sent, cache.size()));
        if (tags) tagsSent = cache.size(); else gpisSent = cache.size();
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    for (Object o : batch) {
                        if (tags) reader.Report((Integer) ((Object[]) o)[0], (byte[]) ((Object[]) o)[1]);
                        else reader.Report(0x14, (byte[]) o);
                    }
                    reader.Report(0x13, new byte[0]);
                } catch (Exception ex) {
                    System.err.println("cache upload: " + ex);
                }
            }
        }, "standin-cache-upload");
        t.setDaemon(true);
        t.start();
        return "0";
    }

    /**
     * "kind|offset|hex" stores a chunk ("0"); "kind|total" ends the update:
     * "0|<bytes received>|<sum of the bytes, 8 hex digits>" (first field "1" when total differs).
     */
    private String Update(String p) {
        String[] f = p.split("\\|", -1);
        if (!f[0].equals("Application") && !f[0].equals("Baseband")) return "-3";
        if (f.length == 3) {
            int offset = Integer.parseInt(f[1]);
            if (offset == 0) updates.put(f[0], new ByteArrayOutputStream());
            ByteArrayOutputStream buf = updates.get(f[0]);
            if (buf == null || buf.size() != offset || f[2].length() % 2 != 0) return "-3";
            for (int i = 0; i < f[2].length(); i += 2) {
                buf.write(Integer.parseInt(f[2].substring(i, i + 2), 16));
            }
            return "0";
        }
        if (f.length != 2) return "-3";
        ByteArrayOutputStream buf = updates.remove(f[0]);
        byte[] data = buf == null ? new byte[0] : buf.toByteArray();
        long sum = 0;
        for (byte b : data) {
            sum += b & 0xFF;
        }
        return (Integer.parseInt(f[1]) == data.length ? "0" : "1") + "|" + data.length + "|" + String.format("%08X", sum & 0xFFFFFFFFL);
    }

    /** Keeps a report of a continuous inventory while breakpoint upload is on (serial number appended). */
    public synchronized void KeepTag(int type, byte[] payload) {
        if (!"1".equals(table.get("GetBreakPointUpload")) || tagCache.size() >= CACHE_MAX) return;
        int n = ++serialNo;
        byte[] b = new byte[payload.length + 5];
        System.arraycopy(payload, 0, b, 0, payload.length);
        b[payload.length] = 0x08;
        for (int i = 0; i < 4; i++) {
            b[payload.length + 1 + i] = (byte) (n >> (24 - 8 * i));
        }
        tagCache.add(new Object[] {type, b});
    }

    /** Keeps a GPI event payload while breakpoint upload is on. */
    public synchronized void KeepGpi(byte[] payload) {
        if ("1".equals(table.get("GetBreakPointUpload")) && gpiCache.size() < CACHE_MAX) gpiCache.add(payload.clone());
    }

    public synchronized void SetGpiState(int index, int state) {
        if (index >= 0 && index < GPI_COUNT) gpiStates[index] = state;
    }

    /** true when the GPI's trigger start is not 0 (by default only GPI 1, index 0) */
    public synchronized boolean GpiStartsRead(int index) {
        return index >= 0 && index < GPI_COUNT && !table.get("GPI" + index).startsWith("0|");
    }

    public synchronized int AntennaCount() {
        return Integer.parseInt(table.get("GetReaderProperty").split("\\|")[2]);
    }

    /** the search answer: "^IP:<ip>,PORT:<port>,MAC:..,MODE:..$", ip and port those it listens on */
    public synchronized String DeviceText(String ip, int port) {
        String[] net = table.get("GetReaderNetworkPortParam").split("\\|");
        return "^IP:" + ip + ",PORT:" + port + ",MAC:" + table.get("GetReaderMacParam") + ",MODE:"
                + table.get("GetReaderServerOrClient").split("\\|")[0] + ",MASK:" + net[1] + ",GATEWAY:" + net[2]
                + ",DHCP_SW:" + table.get("GetDHCP") + ",RFID_READER_INFORMATION:" + table.get("GetReaderInformation").split("\\|")[1] + "$";
    }
}
