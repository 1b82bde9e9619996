/*
 * Extends the Unity player activity to publish the most recently created instance through a static
 * field. UnityCallAndroid.DoVibrator reads that field so it can post work to the UI thread.
 */
package com.unity3d.player;

import android.os.Bundle;
import android.widget.FrameLayout;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {


    public static CustomUnityPlayerActivity currentActivity;
    FrameLayout frameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

}
