/*
 * Callback that receives only whether an operation succeeded, with no data.
 */
package com.game.sdk;

public interface ResponseCallback {
    void onResponse(boolean success);
}
