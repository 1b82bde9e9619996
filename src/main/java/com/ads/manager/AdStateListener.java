/*
 * Two-call listener for an ad being opened and later closed.
 */
package com.ads.manager;

public interface AdStateListener {

    void onOpened();

    void onClosed();
}
