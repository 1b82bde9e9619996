package com.vivo.mobilead.util;

/** Told by the activity tracker when one of the app's activities is destroyed. */
public interface ActivityHelper {
    void onDestroyed();
}
