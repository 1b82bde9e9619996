package com.ads.manager;

/** The outcome of opening an ad, handed to AdEventListener.onOpenResult. */
public enum AdOpenResult {
    OPENED,
    FAILED
}
