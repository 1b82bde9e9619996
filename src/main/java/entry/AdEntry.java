package entry;

import java.util.Arrays;

/** One ad entry parsed from the ad config (app.util.AdParser): key, value, item list, extra and type. */
public class AdEntry {
    public String key;
    public String value;
    public String[] items;
    public String extra;
    public String type;
    public String typeName;

    @Override
    public String toString() {
        return "AdEntry{key=" + key + ", value=" + value + ", items=" + Arrays.toString(items)
                + ", extra=" + extra + ", type=" + type + ", typeName=" + typeName + "}";
    }
}
