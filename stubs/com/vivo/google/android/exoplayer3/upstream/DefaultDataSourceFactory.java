// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: makes data sources that read local data itself and the rest through the given (HTTP) factory.
package com.vivo.google.android.exoplayer3.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public final Context context;
    public final DefaultBandwidthMeter bandwidthMeter;
    public final DataSource.Factory baseFactory;

    public DefaultDataSourceFactory(Context context, DefaultBandwidthMeter bandwidthMeter, DataSource.Factory baseFactory) {
        this.context = context;
        this.bandwidthMeter = bandwidthMeter;
        this.baseFactory = baseFactory;
    }

    @Override
    public DataSource createDataSource() {
        return baseFactory.createDataSource();
    }
}
