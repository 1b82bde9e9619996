/*
 * Makes a random request ID and stores it with the timestamp, then on a background worker calls a
 * ContentProvider method with that ID, parses the JSON reply and stores any positive expiry and
 * refresh intervals. requestAsync returns at once, and results reach CacheResolver only through
 * CacheStore. Every exception is caught and only logged, and a reply that never arrives is logged
 * as a failure in the finally block.
 */
package com.vivo.ad.cache2;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过ContentProvider远程查询配置
 */
public class RemoteConfigFetcher {

    /**
     * Created on first use with at most one thread and an unbounded queue, so submitted fetches
     * run one after another in order, and the idle thread ends after 3 s.
     */
    private static ExecutorService executor;

    /**
     * 远程查询配置
     * @param context {@link Context}
     * @param requestId 请求id
     * @param store 缓存存储
     */
    public static void fetchConfig(Context context, String requestId, CacheStore store) {
        queryRemote(context, requestId, store);
    }

    private static void queryRemote(Context context, String requestId, CacheStore store) {
        boolean success = false;
        try {
            Uri uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 6));
            final Bundle extras = new Bundle();
            extras.putString(StringDecoder.decode(new byte[]{}, 62), requestId);
            // ContentResolver.call sends the request ID in extras, and a null reply leaves success
            // false, so the finally block logs a failure.
            final Bundle result = context.getContentResolver().call(uri,
                    StringDecoder.decode(new byte[]{}, 201), null, extras);
            if (result == null) {
                return;
            }
            final String jsonStr = result.getString(StringDecoder.decode(new byte[]{}, 55));
            DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 220),
                    StringDecoderB.decode(new byte[]{}, 55) + jsonStr);
            // An empty or null reply string also ends here without marking success.
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            // 已拿到返回内容，之后出错不再打印失败日志
            success = true;
            try {
                final JSONObject json = new JSONObject(jsonStr);
                final int code = json.optInt(StringDecoderB.decode(new byte[]{}, 112));
                final String adId = json.optString(StringDecoderB.decode(new byte[]{}, 86));
                // Missing fields default to -1, which saveDurations ignores, so stored intervals
                // stay unchanged.
                final long expires = json.optLong(StringDecoderB.decode(new byte[]{}, 242), -1L);
                final long refresh = json.optLong(StringDecoderB.decode(new byte[]{}, 131), -1L);
                store.saveDurations(expires, refresh);
                DebugLog.logInfo(StringDecoder.decode(new byte[]{}, 200),
                        StringDecoder.decode(new byte[]{}, 136) + code
                        + StringDecoder.decode(new byte[]{}, 53) + adId
                        + StringDecoderB.decode(new byte[]{}, 246) + expires
                        + StringDecoderB.decode(new byte[]{}, 135) + refresh);
            } catch (JSONException e) {
                // Malformed JSON is logged here, and success is already true, so no failure
                // message follows.
                DebugLog.logError(StringDecoderB.decode(new byte[]{}, 176),
                        StringDecoder.decode(new byte[]{}, 112), e);
            }
        } catch (Exception e) {
            // Catches any other exception from parsing the URI or from the provider call, before
            // success is set.
            DebugLog.logError(StringDecoderB.decode(new byte[]{}, 70),
                    StringDecoderB.decode(new byte[]{}, 218), e);
        } finally {
            if (!success) {
                DebugLog.logInfo(StringDecoderB.decode(new byte[]{}, 50),
                        StringDecoder.decode(new byte[]{}, 194));
            }
        }
    }

    public static String requestAsync(final Context context, final CacheStore store, final long timestamp) {
        // The decimal form of a random int's absolute value; for example, nextInt() returning -42
        // gives "42".
        final String requestId = Integer.toString(Math.abs(new Random().nextInt()));
        // Saved before the task is queued, so a later resolve within the expiry window returns
        // this ID even if the query fails.
        store.saveId(requestId, timestamp);
        // The check and creation are not locked here, and calls made through CacheResolver.resolve
        // are serialized by its class lock.
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                fetchConfig(context, requestId, store);
            }
        });
        return requestId;
    }
}
