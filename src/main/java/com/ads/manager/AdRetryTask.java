package com.ads.manager;

public class AdRetryTask implements Runnable {
    public final int slot;
    public final RequestContext adRequest;

    public AdRetryTask(RequestContext adRequest, int originalSlot) {
        this.adRequest = adRequest;
        this.slot = originalSlot;
    }

    @Override
    public void run() {
        adRequest.setStatus(slot);
    }
}
