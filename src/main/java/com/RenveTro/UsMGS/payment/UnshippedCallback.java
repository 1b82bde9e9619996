package com.RenveTro.UsMGS.payment;

/** Hears the list of paid orders not yet shipped: a status (1 = some, 0 = none, -1 = error) and the JSON list. */
public interface UnshippedCallback {
    void onUnshippedResult(int status, String json);
}
