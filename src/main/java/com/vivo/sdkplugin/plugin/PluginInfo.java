/*
 * Extends the base entry with an enabled flag, a channel and fields for a signed-in user, and maps
 * the flag and channel to and from a string map. fromMap reads the flag and channel keys into a
 * new instance, then hands the shared fields to BaseInfo.fillFromMap. toMap always writes the
 * flag, writes the channel when it is non-empty, then calls writeToMap. The user fields, from
 * openId through extra, are plain accessors that neither conversion touches.
 */
package com.vivo.sdkplugin.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends BaseInfo {
    /**
     * Defaults to false; toMap writes it as "1" or "0".
     */
    protected boolean enabled = false;
    private String channel;
    // account of a signed-in user (login result of the service app or the web login)
    private String openId;
    private String authToken;
    private String token;
    private String userName;
    private String nickname;
    private String name;
    private String phone;
    private String code;
    private String extra;

    public PluginInfo() {
    }

    /**
     * Logs an error and returns null for a null or empty map. The flag becomes true only when its
     * value is exactly "1"; any other non-empty value sets it false, and a missing value leaves
     * the default false.
     */
    public static PluginInfo fromMap(Map<String, String> map) {
        if (map!=null && map.size()>0) {
            PluginInfo pluginInfo = new PluginInfo();

            String value = map.get(StringDecoder.decrypt2(new byte[]{}, 242));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setEnabled(String.valueOf(1).equals(value));
            }

            value = map.get(StringDecoderB.decode(new byte[]{}, 39));
            if (!TextUtils.isEmpty(value)) {
                pluginInfo.setChannel(value);
            }

            BaseInfo.fillFromMap(map, pluginInfo);

            return pluginInfo;
        }

        LOG.e(StringDecoder.decrypt2(new byte[]{}, 141), StringDecoderB.decode(new byte[]{}, 30));
        return null;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // Example: enabled true stores "1" under the flag key, the same form fromMap parses back
        // to true.
        map.put(StringDecoder.decrypt2(new byte[]{}, 157), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(channel)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 168), channel);
        }
        // The base fields are added to the same map after the flag and channel entries.
        writeToMap(map);
        return map;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public String getOpenId() { return openId; }
    public void setOpenId(String openId) { this.openId = openId; }
    public String getAuthToken() { return authToken; }
    public void setAuthToken(String authToken) { this.authToken = authToken; }
    /** The session token, used when no auth token was given. */
    public String getDefaultAuthToken() { return token; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getExtra() { return extra; }
    public void setExtra(String extra) { this.extra = extra; }

    public boolean hasPluginId() {
        return !TextUtils.isEmpty(pluginId);
    }

    /**
     * A non-empty pluginId always wins. Example: an empty pluginId with accountId "42" returns
     * "42".
     */
    public String getDisplayId() {
        if (!TextUtils.isEmpty(pluginId)) {
            return pluginId;
        }
        return accountId;
    }

    @Override
    public String toString() {
        // Only debug builds get the dump of account id, plugin id, icon URL, flag and title; other
        // builds return Object's default string.
        if (LOG.DEBUG) {
            return StringDecoder.decrypt2(new byte[]{}, 186) + accountId + StringDecoder.decrypt2(new byte[]{}, 234) + pluginId
                    + StringDecoder.decrypt2(new byte[]{}, 38) + iconUrl + StringDecoder.decrypt2(new byte[]{}, 183) + enabled + StringDecoderB.decode(new byte[]{}, 107) + title + StringDecoder.decrypt2(new byte[]{}, 246);
        }
        return super.toString();
    }
}
