package com.ads.nativead.render.adview;

/** Named by com.seltalor.ClassRegistry only; nothing else in the app uses it. */
public class AdViewRenderer {
}
