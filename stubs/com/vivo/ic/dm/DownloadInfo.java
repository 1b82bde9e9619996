// Stand-in for the vivo download library's task record (com.vivo.ic.dm.DownloadInfo).
package com.vivo.ic.dm;

public class DownloadInfo {
    long id;
    String url;
    String hint;
    String fileName;
    int status;
    long lastMod;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getHint() {
        return hint;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getLastMod() {
        return lastMod;
    }
}
