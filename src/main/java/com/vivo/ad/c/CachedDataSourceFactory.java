package com.vivo.ad.c;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.util.ConfigManager;

import java.io.File;

public class b implements DataSource.Factory {

    private final Context a;
    private final DefaultDataSourceFactory b_3;
    private int c;

    public b(Context context, String userAgent) {
        this.a = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        b_3 = new DefaultDataSourceFactory(this.a, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    private SimpleCache a() {
        boolean permissionsGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (this.a.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 158)) == PackageManager.PERMISSION_GRANTED && this.a.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 79)) == PackageManager.PERMISSION_GRANTED);
        boolean storageAccessible;
        if (Build.VERSION.SDK_INT >= 30) {
            storageAccessible = Environment.isExternalStorageManager();
        } else {
            storageAccessible = permissionsGranted;
        }
        boolean useExternalCache = storageAccessible && ConfigManager.getInstance().isExternalCacheEnabled();
        File cacheDir;
        LeastRecentlyUsedCacheEvictor evictor;
        try {
            if (useExternalCache) {
                // 优先使用外部存储
                cacheDir = new File(Environment.getExternalStorageDirectory(), StringDecoderB.decrypt2(new byte[]{}, 240));
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                cacheDir = new File(this.a.getCacheDir(), StringDecoder.decrypt2(new byte[]{}, 231));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            cacheDir = new File(this.a.getCacheDir(), StringDecoderB.decrypt2(new byte[]{}, 77));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        return new SimpleCache(cacheDir, evictor, c == 1);
    }

    @Override
    public DataSource createDataSource() {
        c = PrefsManager.getPreferences().getInt(StringDecoder.decrypt2(new byte[]{}, 77), 0);
        SimpleCache cache = a();
        return new CacheDataSource(
                cache,
                b_3.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, 3 * 1024 * 1024),
                3, null);
    }
}
