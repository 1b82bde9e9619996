package com.ads.nativead.render;

/** Named by com.seltalor.ClassRegistry only; nothing else in the app uses it. */
public class NativeAdRenderer {
}
