package com.vivo.unionsdk.net;

/** Result of an HTTP request of the SDK. */
public interface DataLoadListener {
    void onDataLoadSucceeded(ResponseData data);

    void onDataLoadFailed(LoadError error);
}
