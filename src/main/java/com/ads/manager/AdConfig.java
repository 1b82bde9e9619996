/*
 * Holds an ad configuration as a string map that parseConfig fills and getValue reads, with an
 * empty string for any miss.
 */
package com.ads.manager;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.ads.util.AdConfigManager;

import java.util.HashMap;

/**
 * 广告配置类，用于存储和管理广告配置信息
 */
public class AdConfig {
    // 存储广告配置参数的映射
    public HashMap<String, String> configMap = null;

    /**
     * 获取配置值
     * @param key 配置键
     * @return 配置值，如果不存在则返回空字符串
     */
    public String getValue(String key) {
        String value = null;
        // Until parseConfig succeeds the map is null, so every lookup falls through to the
        // empty-string default.
        if (this.configMap != null) {
            value = this.configMap.get(key);
        }
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * 获取第一个预设键的配置值
     * @return 配置值
     */
    public String getPrimaryValue() {
        // Looks up the preset key that StringDecoder.decrypt2 returns for index 100; a missing
        // entry yields an empty string.
        return getValue(StringDecoder.decrypt2(new byte[]{}, 100));
    }

    /**
     * 获取第二个预设键的配置值
     * @return 配置值
     */
    public String getSecondaryValue() {
        return getValue(StringDecoder.decrypt2(new byte[]{}, 173));
    }

    /**
     * 解析配置字符串，包含必需键时保存结果
     * @param json 配置字符串
     * @return 是否包含必需键
     */
    public boolean parseConfig(String json) {
        HashMap<String, String> jsonMap = AdConfigManager.parseJsonMap(json);
        // The parsed map is adopted only when it holds the required key; otherwise the previous
        // map, or null, stays in place and false is returned.
        if (jsonMap.containsKey(StringDecoderB.decrypt2(new byte[]{}, 183))) {
            this.configMap = jsonMap;
            return true;
        }
        return false;
    }
}
