package com.vivo.unionsdk.net;

import java.io.InputStream;

/** A request whose answer is read as a raw stream (downloads). */
public interface DownloadCallback extends DataLoadListener {
    void onDataLoaded(InputStream inputStream);
}
