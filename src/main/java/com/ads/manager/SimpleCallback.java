/*
 * A callback with one method, called with no arguments when some work completes.
 */
package com.ads.manager;

public interface SimpleCallback {
    void onComplete();
}
