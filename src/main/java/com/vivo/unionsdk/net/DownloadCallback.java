package com.vivo.unionsdk.net;

import java.io.InputStream;

/** A request whose answer is read as a raw stream (downloads); no parsed data comes. */
public interface DownloadCallback extends DataLoadListener {
    void onDataLoaded(InputStream inputStream);

    @Override
    default void onDataLoadSucceeded(ResponseData data) {
    }
}
