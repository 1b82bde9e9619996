/*
 * Creates exoplayer data sources that read media through a disk cache placed in front of an
 * HTTP-backed upstream. Each createDataSource call first reads the encryption mode from
 * preferences and then builds a SimpleCache. That cache's folder and size limit depend on storage
 * access and config. The cache is wrapped with the upstream source, a file reader and a 3 MB cache
 * sink. createCache reads encryptMode, so it must run after that preference read.
 */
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

public class CachedDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;
    private int encryptMode;

    public CachedDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // One bandwidth meter is passed to both the default factory and its HTTP factory.
        upstreamFactory = new DefaultDataSourceFactory(this.context, bandwidthMeter,
                new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter));
    }

    private SimpleCache createCache() {
        // Below Android M there are no runtime permissions, so both checks count as passed.
        boolean permissionsGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || (this.context.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 158)) == PackageManager.PERMISSION_GRANTED && this.context.checkSelfPermission(StringDecoder.decrypt2(new byte[]{}, 79)) == PackageManager.PERMISSION_GRANTED);
        boolean storageAccessible;
        // From Android R on, external access depends only on all-files access, and the permission
        // result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
                // The external cache may grow to 300 MB (314572800 bytes) before
                // least-recently-used entries are evicted. The internal cache is capped at 100 MB.
                evictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                cacheDir = new File(this.context.getCacheDir(), StringDecoder.decrypt2(new byte[]{}, 231));
                evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            // If building the cache path throws, the cache falls back to an internal folder with
            // the 100 MB limit.
            cacheDir = new File(this.context.getCacheDir(), StringDecoderB.decrypt2(new byte[]{}, 77));
            evictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        // Cache encryption is on only when the stored mode equals 1. Any other value, including
        // the default 0, leaves it off.
        return new SimpleCache(cacheDir, evictor, encryptMode == 1);
    }

    @Override
    public DataSource createDataSource() {
        encryptMode = PrefsManager.getPreferences().getInt(StringDecoder.decrypt2(new byte[]{}, 77), 0);
        SimpleCache cache = createCache();
        return new CacheDataSource(
                cache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, 3 * 1024 * 1024),
                3, null);
    }
}
