// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: a source of media data, made by a factory.
package com.vivo.google.android.exoplayer3.upstream;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }
}
