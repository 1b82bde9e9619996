/*
 * Describes one plugin (key, version, load type, checksum, size, file path and enabled flag),
 * orders plugins by version and converts them to and from JSON text. The JSON methods swallow
 * every failure: fromJson returns null and toJson returns an empty string. toString wraps the JSON
 * form between two constant strings.
 */
package com.vivo.unionsdk.update2;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import org.json.JSONObject;

public class PluginInfo implements Comparable<PluginInfo> {
    public String pluginKey;
    public int version;
    public int loadType;
    public String checksum;
    public int size;
    public String filePath;
    public boolean enabled;

    @Override
    public int compareTo(PluginInfo other) {
        // A null other sorts before this one. Otherwise the version difference decides the order:
        // 7 against 5 gives 2, so the higher version sorts after.
        if (other == null) return 1;
        return this.version - other.version;
    }

    public static PluginInfo fromJson(String json) {
        try {
            // A missing key, wrong type or malformed text throws inside the try and makes the
            // method return null, so callers must check for null.
            PluginInfo info = new PluginInfo();
            JSONObject obj = new JSONObject(json);
            info.pluginKey = obj.getString(StringDecoder.decrypt2(new byte[]{}, 124));
            info.version = obj.getInt(StringDecoder.decrypt2(new byte[]{}, 25));
            info.loadType = obj.getInt(StringDecoderB.decrypt2(new byte[]{}, 200));
            info.checksum = obj.getString(StringDecoderB.decrypt2(new byte[]{}, 138));
            info.filePath = obj.getString(StringDecoderB.decrypt2(new byte[]{}, 77));
            info.size = obj.getInt(StringDecoder.decrypt2(new byte[]{}, 196));
            info.enabled = obj.getBoolean(StringDecoderB.decrypt2(new byte[]{}, 111));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(PluginInfo info) {
        try {
            // A null info throws on its first field access, and the catch turns that into an empty
            // string.
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decrypt2(new byte[]{}, 215), info.pluginKey);
            obj.put(StringDecoderB.decrypt2(new byte[]{}, 20), info.version);
            obj.put(StringDecoderB.decrypt2(new byte[]{}, 211), info.loadType);
            obj.put(StringDecoderB.decrypt2(new byte[]{}, 116), info.checksum);
            obj.put(StringDecoderB.decrypt2(new byte[]{}, 221), info.filePath);
            obj.put(StringDecoder.decrypt2(new byte[]{}, 167), info.size);
            obj.put(StringDecoder.decrypt2(new byte[]{}, 162), info.enabled);
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        // When toJson fails it returns an empty string, so the result is just the two constant
        // parts.
        return StringDecoder.decrypt2(new byte[]{}, 10) + toJson(this) + StringDecoder.decrypt2(new byte[]{}, 103);
    }
}
