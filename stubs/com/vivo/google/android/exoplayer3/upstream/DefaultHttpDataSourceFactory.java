// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: makes HTTP data sources with the given user agent.
package com.vivo.google.android.exoplayer3.upstream;

public class DefaultHttpDataSourceFactory implements DataSource.Factory {
    public final String userAgent;
    public final DefaultBandwidthMeter bandwidthMeter;

    public DefaultHttpDataSourceFactory(String userAgent, DefaultBandwidthMeter bandwidthMeter) {
        this.userAgent = userAgent;
        this.bandwidthMeter = bandwidthMeter;
    }

    @Override
    public DataSource createDataSource() {
        return new HttpDataSource(userAgent);
    }

    /** An HTTP data source. */
    public static class HttpDataSource implements DataSource {
        public final String userAgent;

        HttpDataSource(String userAgent) {
            this.userAgent = userAgent;
        }
    }
}
