package com.ad.interstitial.manager;

/** Named by com.seltalor.ClassRegistry only; nothing else in the app uses it. */
public class LoadModelTask {
}
