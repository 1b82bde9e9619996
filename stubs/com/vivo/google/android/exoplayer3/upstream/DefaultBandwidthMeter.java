// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: the bandwidth meter the data sources share.
package com.vivo.google.android.exoplayer3.upstream;

public class DefaultBandwidthMeter {
}
