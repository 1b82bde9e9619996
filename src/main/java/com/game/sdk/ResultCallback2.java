/*
 * Callback that receives a success flag plus a string payload; EventPostCallback and
 * JsonEventCallback implement it.
 */
package com.game.sdk;

public interface ResultCallback2 {
    void onResult(boolean success, String data);
}
