/*
 * A Runnable that, when run, sets the wrapped session's status to the slot value it was given at
 * construction.
 */
package com.ads.manager;

public class AdRetryTask implements Runnable {
    public final int slot;
    public final UsageSession adRequest;

    public AdRetryTask(UsageSession adRequest, int originalSlot) {
        this.adRequest = adRequest;
        this.slot = originalSlot;
    }

    @Override
    public void run() {
        adRequest.setStatus(slot);
    }
}
