package com.vivo.mobilead.unified.base.callback;

/**
 * Receives what was fetched for a key (null when nothing could be had).
 */
public interface Callback {
    void onResult(String key, Object result);
}
