// Stand-in for the ad SDK's repackaged video player library (com.vivo.google.android.exoplayer3), which can't be had: reads media from local files.
package com.vivo.google.android.exoplayer3.upstream;

public class FileDataSource implements DataSource {
}
