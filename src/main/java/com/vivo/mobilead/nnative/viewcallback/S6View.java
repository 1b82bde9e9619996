package com.vivo.mobilead.nnative.viewcallback;

import com.vivo.mobilead.listener.ClickStatusCallback;

/** Marks a native ad view that tracks its own touches and tells them (kind 6). */
public interface S6View extends ClickStatusCallback {
}
