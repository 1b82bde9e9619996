/*
 * Setter-only contract for configuring an ad's listeners, display orientation, size and load
 * timeout in milliseconds.
 */
package ad;

import util.HashUtil;

import app.ad.listener.AdPlaceholder;

/**
 * event for ad params
 */

public interface AdEventListener {
    void setListener(AdPlaceholder listener);
    void setOrientation(int orientation);
    void setEventListener(HashUtil eventListener);
    void setTimeout(int timeoutMs);
    void setSize(int size);
}
