/*
 * Callback interface whose single method, onDone, carries no result or arguments.
 */
package com.game.sdk;

public interface DoneCallback {
    void onDone();
}
