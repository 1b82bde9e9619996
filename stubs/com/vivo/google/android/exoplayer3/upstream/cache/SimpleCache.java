// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: a media cache in one folder, with an evictor; the folder is made when the cache is.
package com.vivo.google.android.exoplayer3.upstream.cache;

import java.io.File;

public class SimpleCache {
    public final File cacheDir;
    public final LeastRecentlyUsedCacheEvictor evictor;
    public final boolean encrypted;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, boolean encrypted) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        this.encrypted = encrypted;
        cacheDir.mkdirs();
    }
}
