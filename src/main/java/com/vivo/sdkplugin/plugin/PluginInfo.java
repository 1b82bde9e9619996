package com.vivo.sdkplugin.plugin;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends BaseInfo {
    protected boolean enabled = false;
    private String channel;

    public PluginInfo() {
    }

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
        map.put(StringDecoder.decrypt2(new byte[]{}, 157), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(channel)) {
            map.put(StringDecoder.decrypt2(new byte[]{}, 168), channel);
        }
        writeToMap(map);
        return map;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }


    public boolean hasPluginId() {
        return !TextUtils.isEmpty(pluginId);
    }

    public String getDisplayId() {
        if (!TextUtils.isEmpty(pluginId)) {
            return pluginId;
        }
        return accountId;
    }

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return StringDecoder.decrypt2(new byte[]{}, 186) + accountId + StringDecoder.decrypt2(new byte[]{}, 234) + pluginId
                    + StringDecoder.decrypt2(new byte[]{}, 38) + iconUrl + StringDecoder.decrypt2(new byte[]{}, 183) + enabled + StringDecoderB.decode(new byte[]{}, 107) + title + StringDecoder.decrypt2(new byte[]{}, 246);
        }
        return super.toString();
    }
}
