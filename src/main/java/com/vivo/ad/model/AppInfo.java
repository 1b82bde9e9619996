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

    private int blurValue;
    private float score;
    private String downloadCount;

    /** How strongly the end card blurs the cover (0: not at all). */
    public int getBlurValue() {
        return blurValue;
    }

    public void setBlurValue(int blurValue) {
        this.blurValue = blurValue;
    }

    /** The app's store rating (0 to 5). */
    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    /** The app's download count as shown text (null when unknown). */
    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }
}
