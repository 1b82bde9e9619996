package com.vivo.mobilead.download;

import com.vivo.ic.dm.DataReportListener;

/**
 * The downloader's data-report hook of the ad SDK (one instance).
 */
public class DownloadReportListener implements DataReportListener {
    public static final DownloadReportListener INSTANCE = new DownloadReportListener();

    private DownloadReportListener() {
    }
}
