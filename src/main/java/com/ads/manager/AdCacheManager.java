package com.ads.manager;

/** Named by com.seltalor.ClassRegistry only; nothing else in the app uses it. */
public class AdCacheManager {
}
