package com.vivo.mobilead.request;

import java.util.List;

/**
 * Result of an {@link AdListLoader}.
 */
public interface AdListListener {
    void onSuccess(List result);

    void onFailure(int code, String message);
}
