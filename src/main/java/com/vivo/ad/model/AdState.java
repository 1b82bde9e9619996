package com.vivo.ad.model;

/** What the user did to an ad while it was shown. */
public class AdState {
    private boolean disliked;

    public boolean isDisliked() {
        return disliked;
    }

    public void setDisliked(boolean disliked) {
        this.disliked = disliked;
    }
}
