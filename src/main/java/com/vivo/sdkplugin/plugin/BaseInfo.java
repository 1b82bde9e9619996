/*
 * Holds the identifying and descriptive fields of an app or plugin entry and converts them to and
 * from a flat string map. writeToMap copies each non-empty field into a caller-supplied map under
 * a decoded key, joining the tag list into one string. fillFromMap does the reverse and sets a
 * field only when the map holds a non-empty value for it, so fields absent from the map keep their
 * prior values. resolvePackageName and resolveDescription first look for an entry registered in
 * the PluginRegistry singleton under this object's pluginId, and fall back to this object's own
 * field.
 */
package com.vivo.sdkplugin.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

public class BaseInfo {
    protected String appKey;
    protected String packageKey;
    protected String pluginId;  // 对应plugin的Id
    protected String packageName;
    protected String accountId;
    protected String appVersion; // 应用版本
    protected String minVersion;
    protected String iconUrl;   // 应用图标地址
    protected String downloadUrl;
    protected String label;
    protected String title; // 应用名称
    protected String description;   // 应用介绍
    /**
     * May be null; writeToMap skips it when it is null, empty, or holds only empty strings.
     */
    protected ArrayList<String> tags;   // 标签

    public BaseInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAccountId() {
        return accountId;
    }


    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String version) {
        this.appVersion = version;
    }
    public void setAccountId(String id) {
        accountId = id;
    }

    /**
     * Unlike the other setters, this one ignores null or empty input, so a URL set earlier is
     * kept.
     */
    public void setDownloadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        downloadUrl = url;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setAppKey(String key) {
        appKey = key;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setMinVersion(String version) {
        minVersion = version;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    /**
     * The map must be non-null and is changed in place. A field that is null or empty writes no
     * entry. An existing entry under the same key is overwritten. Key strings are decoded again on
     * every call.
     */
    public void writeToMap(Map<String, String> map) {
        if (!TextUtils.isEmpty(accountId)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 238), accountId);
        }
        if (!TextUtils.isEmpty(pluginId)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 13), pluginId);
        }
        if (!TextUtils.isEmpty(packageKey)) {
            map.put(StringDecoderB.decode(new byte[]{}, 187), packageKey);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 102), iconUrl);
        }
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringDecoderB.decode(new byte[]{}, 164), packageName);
        }
        if (!TextUtils.isEmpty(downloadUrl)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 70), downloadUrl);
        }
        if (!TextUtils.isEmpty(minVersion)) {
            map.put(StringDecoderB.decode(new byte[]{}, 0), minVersion);
        }
        if (!TextUtils.isEmpty(description)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 195), description);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 128), title);
        }
        if (!TextUtils.isEmpty(label)) {
            map.put(StringDecoderB.decode(new byte[]{}, 4), label);
        }
        if (!TextUtils.isEmpty(appKey)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 178), appKey);
        }
        // joinTags returns null for a null or empty list and an empty string when every tag is
        // empty; the check below skips both cases.
        String joinedTags = joinTags(tags);
        if (!TextUtils.isEmpty(joinedTags)) {
            map.put(StringDecoderB.decode(new byte[]{}, 124), joinedTags);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 23), appVersion);
        }
    }

    /**
     * Example: pluginId "p1" registered with package "com.a" returns "com.a". If "p1" is not
     * registered, or its entry has an empty package name, this object's own packageName is
     * returned.
     */
    public String resolvePackageName() {
        if (!TextUtils.isEmpty(pluginId)) {
            BaseInfo pluginInfo = PluginRegistry.getInstance().getPluginById(pluginId);
            if (pluginInfo != null) {
                String pkgName = pluginInfo.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    return pkgName;
                }
            }
        }
        return packageName;
    }

    /**
     * Unlike resolvePackageName, a registered entry wins here even when its description is null or
     * empty, and that value is returned as is.
     */
    public String resolveDescription() {
        if (!TextUtils.isEmpty(pluginId)) {
            BaseInfo pluginInfo = PluginRegistry.getInstance().getPluginById(pluginId);
            if (pluginInfo!=null) {
                return pluginInfo.description;
            }
        }
        return description;
    }


    /**
     * A null or empty map leaves baseInfo untouched; when the map has entries, baseInfo must be
     * non-null. Each non-empty value goes through its setter, so a missing key never clears a
     * field.
     */
    public static void fillFromMap(Map<String, String> map, BaseInfo baseInfo) {
        if (map!=null && map.size()>0) {
            String value = map.get(StringDecoder.decrypt2(new byte[]{}, 46));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setAccountId(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 77));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setPluginId(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 27));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setPackageKey(value);
            }
            value = map.get(StringDecoderB.decode(new byte[]{}, 2));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setIconUrl(value);
            }
            value = map.get(StringDecoderB.decode(new byte[]{}, 25));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setPackageName(value);
            }
            value = map.get(StringDecoderB.decode(new byte[]{}, 34));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setDownloadUrl(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 219));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setMinVersion(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 29));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setDescription(value);
            }
            value = map.get(StringDecoderB.decode(new byte[]{}, 30));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setTitle(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 238));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setLabel(value);
            }
            value = map.get(StringDecoder.decrypt2(new byte[]{}, 216));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setAppKey(value);
            }
            // The tag string is split back into a list, and tags are replaced only if at least one
            // non-empty piece remains.
            value = map.get(StringDecoderB.decode(new byte[]{}, 8));
            if (!TextUtils.isEmpty(value)) {
                ArrayList<String> tags = splitTags(value);
                if (tags!=null && tags.size()>0) {
                    baseInfo.setTags(tags);
                }
            }
            value = map.get(StringDecoderB.decode(new byte[]{}, 114));
            if (!TextUtils.isEmpty(value)) {
                baseInfo.setAppVersion(value);
            }

        }

    }
    /**
     * Appends the decoded separator after every non-empty tag, so the result ends with the
     * separator. Example: [a, "", b] gives a, separator, b, separator. A list of only empty tags
     * gives an empty string.
     */
    private static String joinTags(ArrayList<String> tags) {
        if (tags!=null && tags.size()>0) {
            StringBuilder sb = new StringBuilder();
            for (String tag : tags) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                sb.append(tag);
                sb.append(StringDecoder.decrypt2(new byte[]{}, 121));
            }
            return sb.toString();
        }
        return null;
    }
    /**
     * String.split treats the decoded separator as a regular expression. Empty pieces, such as the
     * one a trailing separator from joinTags would leave, are dropped. Returns null only for null
     * or empty input, otherwise a possibly empty list.
     */
    private static ArrayList<String> splitTags(String joined) {
        if (TextUtils.isEmpty(joined)) {
            return null;
        }
        ArrayList<String> tags = new ArrayList<>();
        String [] parts = joined.split(StringDecoderB.decode(new byte[]{}, 92));
        if (parts!=null && parts.length>0) {
            for (String tag : parts) {
                if (TextUtils.isEmpty(tag)) {
                    continue;
                }
                tags.add(tag);
            }
        }
        return tags;
    }
}
