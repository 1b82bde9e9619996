package com.vivo.mobilead.request;

import com.vivo.mobilead.model.ResponseData;

/**
 * Result of a {@link RequestTask}.
 */
public interface RequestCallback {
    void onSuccess(ResponseData data);

    void onFailure(int code, String message);
}
