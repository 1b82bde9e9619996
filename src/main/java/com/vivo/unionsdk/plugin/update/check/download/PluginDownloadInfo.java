package com.vivo.unionsdk.plugin.update.check.download;

import com.vivo.unionsdk.net.ResponseData;

/** The update server's answer: whether a newer plugin exists and where to download it. */
public class PluginDownloadInfo extends ResponseData {
    public boolean needUpdate;
    public String pluginKey;
    public int version;
    public String checksum;
    public String downloadUrl;
}
