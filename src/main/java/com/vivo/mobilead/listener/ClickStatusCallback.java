package com.vivo.mobilead.listener;

/** A view that tracks the touches on it: when it was last touched, and whether it was clicked or touched. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
