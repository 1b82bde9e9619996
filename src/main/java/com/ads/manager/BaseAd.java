/*
 * Base for an ad placement that binds at most one UsageSession at a time. show tags a session with
 * the placement's converted key and raw key and sets its sequence to 1. release resets the
 * sequence to 0, drops the session and removes this placement from AdManager3's placement
 * listeners. onStop and onDestroy both end in release.
 */
package com.ads.manager;

import com.helper.AdHelper;

public class BaseAd {

    public String key = "";
    public UsageSession adSource = null;
    public int type = -1;

    public boolean loaded = false;
    public boolean shown = false;
    public boolean closed = false;
    public boolean loadRequested = false;

    public void onShow() {
    }

    public void onPrepare() {
    }

    public void release() {
        AdManager3.getDefault().removePlacementListener(this);
        if (this.adSource != null) {
            this.adSource.setSequence(0);
        }
        this.adSource = null;
    }

    public void onLoaded(UsageSession sg) {
        // The guard is set even when sg is null, so any later session passed here is ignored.
        // showIfEmpty has no such guard and can still bind one.
        if (this.loadRequested) {
            return;
        }
        this.loadRequested = true;
        if (sg != null && this.adSource == null) {
            this.show(sg);
        }
    }

    public void onDestroy() {
        release();
    }

    public String getKeyName() {
        return AdHelper.convertKey(this.key);
    }

    public void onOpenFailed(AdInfo ai) {
    }

    public void showIfEmpty(UsageSession sg) {
        if (this.adSource == null && sg != null) {
            this.show(sg);
        }
    }

    public void onStop() {
        onDestroy();
    }

    public void onAdError(AdInfo ai) {
    }

    public void onClose() {
    }

    public UsageSession getAdSource() {
        return this.adSource;
    }

    public void show(UsageSession sg) {
        // A second session never replaces a bound one; release must clear adSource first.
        if (this.adSource == null) {
            this.adSource = sg;
            this.adSource.setUid(getKeyName());
            this.adSource.setDeviceId(this.key);
            this.adSource.setSequence(1);
        }
    }

    public int getType() {
        return this.type;
    }
}
