package com.vivo.mobilead.unified.base.callback;

/** Told what the light-component page of an end card asks for through its script bridge. */
public interface LightComponentsListener {
}
