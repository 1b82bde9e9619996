package com.vivo.mobilead.request;

import com.vivo.ad.model.AdError;

/**
 * Result of a {@link CheckTask}.
 */
public interface CheckCallback {
    void onSuccess();

    void onError(AdError error);
}
