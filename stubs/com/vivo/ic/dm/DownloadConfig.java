// Stand-in for the vivo download library's settings (com.vivo.ic.dm.DownloadConfig), built by its Builder.
package com.vivo.ic.dm;

public class DownloadConfig {
    public final String downloadDir;
    public boolean allowDownloadInMobile;
    public boolean autoStartDownload;
    public int concurrentNum = 1;
    public boolean detect;
    public long progressGapMs;
    public int coreSize;
    public Object dataReportListener;

    private DownloadConfig(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    public static class Builder {
        private final DownloadConfig config;

        public Builder(String downloadDir) {
            config = new DownloadConfig(downloadDir);
        }

        public Builder setAllowDownloadInMobile(boolean allow) {
            config.allowDownloadInMobile = allow;
            return this;
        }

        public Builder setAutoStartDownload(boolean autoStart) {
            config.autoStartDownload = autoStart;
            return this;
        }

        public Builder setConcurrentNum(int num) {
            config.concurrentNum = num;
            return this;
        }

        public Builder setDetect(boolean detect) {
            config.detect = detect;
            return this;
        }

        public Builder setDownloadProgressGapMs(long gapMs) {
            config.progressGapMs = gapMs;
            return this;
        }

        public Builder setCoreSize(int coreSize) {
            config.coreSize = coreSize;
            return this;
        }

        public Builder setDataReportListener(DataReportListener listener) {
            config.dataReportListener = listener;
            return this;
        }

        public DownloadConfig build() {
            return config;
        }
    }
}
