package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the reader device: one command's parameter string `f0|f1|...|code,value&code,value`
 * split into its positional fields and its coded options. The last field is the option field when
 * it holds a comma; an entry in it without a comma (as in `0&03,0001`) counts as one more field.
 * Codes lose their leading zeros (`03` is `3`); values are kept as sent (hex in either case).
 */
public class Params {
    public final List<String> fields = new ArrayList<String>();
    public final Map<String, String> options = new LinkedHashMap<String, String>();

    public Params(String param) {
        if (param == null || param.isEmpty())
            return;
        String[] parts = param.split("\\|", -1);
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (i > 0 && i == parts.length - 1 && part.contains(",")) {
                for (String entry : part.split("&")) {
                    int comma = entry.indexOf(',');
                    if (comma < 0) {
                        if (!entry.trim().isEmpty())
                            fields.add(entry.trim());
                    } else {
                        options.put(Code(entry.substring(0, comma)), entry.substring(comma + 1).trim());
                    }
                }
            } else {
                fields.add(part);
            }
        }
    }

    private static String Code(String code) {
        code = code.trim().toUpperCase();
        return code.matches("\\d+") ? String.valueOf(Integer.parseInt(code)) : code;
    }

    public String Field(int i) {
        return i < fields.size() ? fields.get(i) : "";
    }

    public int Int(int i) {
        return Integer.parseInt(Field(i));
    }

    public boolean Has(String code) {
        return options.containsKey(code);
    }

    public String Opt(String code) {
        return options.get(code);
    }

    /**
     * The antennas: field 0 is the mask of antennas 1-8 (or a wider mask), the option highCode adds
     * antennas 9-24 as mask/256 in hex.
     */
    public int AntennaMask(String highCode) {
        int mask = Int(0);
        if (highCode != null && Has(highCode))
            mask |= Integer.parseInt(Opt(highCode), 16) << 8;
        return mask;
    }
}
