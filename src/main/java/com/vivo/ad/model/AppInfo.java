package com.vivo.ad.model;

/**
 * The app an ad offers for download: name, download address, file name, package and size in KB.
 */
public class AppInfo {
    private String appName;
    private String sourceUrl;
    private String fileName;
    private String packageName;
    private long size;

    public AppInfo(String appName, String sourceUrl, String fileName, String packageName, long size) {
        this.appName = appName;
        this.sourceUrl = sourceUrl;
        this.fileName = fileName;
        this.packageName = packageName;
        this.size = size;
    }

    public String getAppName() {
        return appName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }
}
