// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: writes fetched media into a cache in fragments of at most the given size.
package com.vivo.google.android.exoplayer3.upstream.cache;

public class CacheDataSink {
    public final SimpleCache cache;
    public final long maxFragmentSize;

    public CacheDataSink(SimpleCache cache, long maxFragmentSize) {
        this.cache = cache;
        this.maxFragmentSize = maxFragmentSize;
    }
}
