/*
 * Wraps one SharedPreferences instance and reads and writes an ID, the time it was stored, and the
 * expiry and refresh intervals in seconds. Callers may pass their own preferences, or null to use
 * the process-wide instance from PrefsHolder. Writes go through apply(), so they show in memory at
 * once and reach disk asynchronously.
 */
package com.vivo.ad.cache2;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 缓存存储
 * 管理SharedPreferences
 */
class CacheStore {

    @NonNull
    private SharedPreferences prefs;

    private CacheStore(@NonNull SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The context is used only when prefs is null.
     */
    public static CacheStore create(Context context, @Nullable SharedPreferences prefs) {
        if (prefs == null) {
            prefs = PrefsHolder.getPrefs(context);
        }
        return new CacheStore(prefs);
    }

    @Nullable
    public String getCachedId() {
        return getPrefs().getString(StringDecoder.decode(new byte[]{}, 171), null);
    }

    /**
     * 存储过期及刷新时间间隔
     * @param expireSeconds 过期时间间隔
     * @param refreshSeconds 刷新时间间隔
     */
    public void saveDurations(long expireSeconds, long refreshSeconds) {
        // Values of zero or less count as absent, and the fetcher passes -1 for missing fields.
        // For example, (3600, -1) writes only the expiry, and (-1, -1) writes nothing.
        if (expireSeconds <= 0 && refreshSeconds <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPrefs().edit();
        if (expireSeconds > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 111), expireSeconds);
        }
        if (refreshSeconds > 0) {
            editor.putLong(StringDecoder.decode(new byte[]{}, 138), refreshSeconds);
        }
        editor.apply();
    }

    /**
     * 存储时间戳
     *
     * @param timestamp 时间戳
     */
    public void saveTimestamp(long timestamp) {
        getPrefs().edit().putLong(StringDecoderB.decode(new byte[]{}, 8), timestamp).apply();
    }

    /**
     * 获取过期间隔
     *
     * @return 过期间隔
     */
    public long getExpireSeconds() {
        // The default is 8 hours, or 28,800 s, when no expiry has been stored.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 37), 60 * 60 * 8);
    }


    /**
     * 存储请求ID
     *
     * @param id        请求id
     * @param timestamp 当前时间戳
     */
    public void saveId(String id, long timestamp) {
        SharedPreferences prefs = getPrefs();
        // The ID and timestamp share one editor, so they are applied together.
        prefs.edit().putString(StringDecoderB.decode(new byte[]{}, 235), id)
                .putLong(StringDecoder.decode(new byte[]{}, 91), timestamp).apply();
    }

    private SharedPreferences getPrefs() {
        return this.prefs;
    }

    /**
     * 刷新规则
     *
     * @return 刷新时间间隔
     */
    public long getRefreshSeconds() {
        // The default is 4 hours, or 14,400 s, which is half the default expiry.
        return getPrefs().getLong(StringDecoderB.decode(new byte[]{}, 100), 60 * 60 * 4);
    }

    /**
     * 获取时间戳
     *
     * @return 时间戳
     */
    public long getTimestamp() {
        // Returns 0 when no timestamp has ever been saved.
        return getPrefs().getLong(StringDecoder.decode(new byte[]{}, 232), 0L);
    }
}
