/*
 * Keeps server-side config in a LocalCache and decides when to refresh it. checkUpdate queues the
 * listener, then either notifies at once from cache or sends a request through DataRequest with
 * ConfigParser. The reply is stored and the last-update time is recorded in FeatureSwitch. Queued
 * listeners are called on the main thread via notifyListeners, which empties the queue, so each
 * one fires once. init must run first, because cache, callbacks and handler are only set there.
 */
package com.vivo.unionsdk.update;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.RequestUrls;
import com.vivo.unionsdk.auth.AccountCookieSync;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * <p/>
 * 描述：从sdk服务器更新配置信息管理类。<br/>
 */
public class UpdateManager {

    private Context context;
    /**
     * The cached lifetime is multiplied by timeoutMillis, so the stored value counts minutes; the
     * default 60 gives 60 × 60000 = 3,600,000 ms, one hour.
     */
    private static long timeoutSeconds = 60;
    private static long timeoutMillis = 60000;
    private LocalCache cache;
    private List<UpdateListener> callbacks;
    private boolean updating;
    private Handler handler;

    public interface UpdateListener {
        void onUpdated();
    }

    public static class SingletonHolder {
        private static final UpdateManager instance = new UpdateManager();

        public static UpdateManager getInstance() {
            return instance;
        }
    }

    private UpdateManager() {
    }

    public static UpdateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.cache = new LocalCache(this.context);
        this.callbacks = new Vector<UpdateListener>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String getConfig(String key, String defaultValue) {
        return cache.get(key, defaultValue);
    }

    public void checkUpdate(String pkgName, UpdateListener listener) {
        LOG.i(StringDecoder.decrypt2(new byte[]{},147),StringDecoderB.decrypt(new byte[]{},127)+pkgName);
        if (listener != null) {
            callbacks.add(listener);
        }
        boolean require = false;

        String requires = cache.get(StringDecoder.decrypt2(new byte[]{},157), "");
        // A package listed in the cached value skips the request; contains is a substring match on
        // that string.
        if (!TextUtils.isEmpty(pkgName) && requires.contains(pkgName)) {
            LOG.i(StringDecoder.decrypt2(new byte[]{},213),StringDecoderB.decrypt(new byte[]{},243));
            require = true;
        }

        long updateTime = FeatureSwitch.getInstance(context).getCacheTime();
        try {
            // parseInt yields an int but the product is long, so large values do not overflow int;
            // a non-numeric cached value throws, is logged below, and leaves require unchanged.
            long cacheTime = Integer.parseInt(cache.get(StringDecoder.decrypt2(new byte[]{},178), String.valueOf(timeoutSeconds)))*timeoutMillis;
            LOG.i(StringDecoderB.decrypt(new byte[]{},114),StringDecoderB.decrypt(new byte[]{},49)+cacheTime);
            LOG.i(StringDecoderB.decrypt(new byte[]{},200),StringDecoderB.decrypt(new byte[]{},22)+updateTime);
            LOG.i(StringDecoderB.decrypt(new byte[]{},202),StringDecoder.decrypt2(new byte[]{},122)+System.currentTimeMillis());
            // Example: a last update at 1,000,000 ms with a one-hour lifetime stays fresh until
            // 4,600,000 ms, and before that the request is skipped.
            if (updateTime + cacheTime > System.currentTimeMillis()) {
                require = true;
            }
        } catch (Exception e) {
            String errStr = StringDecoder.decrypt2(new byte[]{},198) + e;
            LOG.e(StringDecoderB.decrypt(new byte[]{},221), errStr);
        }
        if (require) {
            notifyListeners();
        } else {
            // An updateTime of 0 means no update has been recorded yet, so listeners wait for the
            // reply; otherwise they get the cached config now and the refresh still runs.
            if (updateTime != 0) {
                notifyListeners();
            }
            requestUpdate(pkgName);
        }
    }

    private void notifyListeners() {
        // Posting to the main looper means listeners run on the UI thread; clearing after the loop
        // keeps a later notify from calling them again.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener cb : callbacks) {
                    cb.onUpdated();
                }
                callbacks.clear();
            }
        });
    }

    private void requestUpdate(String pkgName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecoderB.decrypt(new byte[]{},213), StringDecoder.decrypt2(new byte[]{},225));
        params.put(StringDecoderB.decrypt(new byte[]{},131), pkgName);
        params.put(StringDecoderB.decrypt(new byte[]{},25), StringDecoderB.decrypt(new byte[]{},71));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and above the value cached under this key is sent as an extra
            // parameter; an empty string is sent when none is cached.
            String lastVaid = new LocalCache(context).get(StringDecoder.decrypt2(new byte[]{},113), "");
            params.put(StringDecoderB.decrypt(new byte[]{},65),lastVaid);
        }
        String lastAccount = AccountCookieSync.getInstance(context).getLastAccount();
        params.put(StringDecoderB.decrypt(new byte[]{},232),lastAccount);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(StringDecoder.decrypt2(new byte[]{},247),StringDecoder.decrypt2(new byte[]{},139)+error.toString());
                notifyListeners();
                updating = false;
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // ConfigParser always stores a map in the response, so the cast holds for replies
                // it parsed; a null map leaves the cache untouched while listeners are still
                // notified.
                Map<String, String> config = (Map<String, String>) data.getData();
                if (config != null) {
                    cache.put(config);
                }
                notifyListeners();
                FeatureSwitch.getInstance(context).setLastUpdate(System.currentTimeMillis());
                updating = false;
            }
        };

        DataRequest.request(RequestUrls.CONFIG_URL, params, listener, new ConfigParser(context));
    }
}
