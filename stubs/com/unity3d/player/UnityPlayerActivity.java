/*
 * Stand-in for the Unity engine's com.unity3d.player.UnityPlayerActivity (the engine cannot be had):
 * the activity that hosts the game. It shows one plain view in place of the engine's player view.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    /** The view the engine renders into (here an empty frame). */
    protected FrameLayout mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new FrameLayout(this);
        mUnityPlayer.setId(View.generateViewId());
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
