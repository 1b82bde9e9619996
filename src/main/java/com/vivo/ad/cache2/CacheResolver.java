/*
 * Returns an ID kept in shared preferences while it is still within its expiry window, and
 * otherwise starts a background remote query and returns a new random request ID. CacheStore holds
 * the ID, its timestamp and both intervals, and RemoteConfigFetcher makes the query. The method is
 * synchronized on the class, so concurrent callers read and update the store one at a time.
 */
package com.vivo.ad.cache2;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 解析缓存
 */
public class CacheResolver {

    public synchronized static String resolve(Context context, SharedPreferences prefs) {
        final CacheStore store = CacheStore.create(context, prefs);
        final long newTime = System.currentTimeMillis();

        final String adId = store.getCachedId();
        final long cachedTime = store.getTimestamp();
        // Age is counted in whole seconds, and abs() treats a clock set backwards as elapsed time
        // too; for example, now 10,000,000 ms and cached 9,000,000 ms give 1000 s.
        final long diffInSec = Math.abs(newTime - cachedTime) / 1000L;
        // A missing timestamp reads as 0, which makes the age huge, so the cache is invalid until
        // something saves a timestamp.
        final boolean isValid = !TextUtils.isEmpty(adId) && diffInSec <= store.getExpireSeconds();
        if (isValid) {
            //缓存值有效
            final boolean needRefresh = diffInSec > store.getRefreshSeconds();
            // Refreshing only moves the timestamp to now and keeps the same ID. With the defaults,
            // an age of 20,000 s exceeds 14,400, so the ID stays valid for another 28,800 s.
            if (needRefresh) {
                //超过刷新间隔，更新时间戳
                store.saveTimestamp(newTime);
                if (DebugLog.debug) {
                    String text = StringDecoderB.decode(new byte[]{}, 244) + adId
                            + StringDecoderB.decode(new byte[]{}, 35) + cachedTime
                            + StringDecoder.decode(new byte[]{}, 52) + store.getRefreshSeconds();
                    DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 174), text);
                }
            } else if (DebugLog.debug) {
                final String text = StringDecoder.decode(new byte[]{}, 58) + adId
                        + StringDecoderB.decode(new byte[]{}, 118) + cachedTime
                        + StringDecoder.decode(new byte[]{}, 59) + store.getRefreshSeconds();
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 42), text);
            }
            return adId;
        } else {
            // requestAsync stores the new ID and timestamp before it returns, while the query
            // itself runs later on another thread.
            final String requestId = RemoteConfigFetcher.requestAsync(context, store, newTime);
            if (DebugLog.debug) {
                final String text = StringDecoderB.decode(new byte[]{}, 214) + requestId
                        + StringDecoderB.decode(new byte[]{}, 26) + cachedTime
                        + StringDecoder.decode(new byte[]{}, 5) + store.getExpireSeconds();
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 249), text);
            }
            return requestId;
        }
    }
}
