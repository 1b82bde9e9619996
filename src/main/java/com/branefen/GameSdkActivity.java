/*
 * Base for the game activity. It forwards each lifecycle step, new intents and activity results to
 * one LifecycleHelper, whose Lifecycle this activity exposes as a LifecycleOwner.
 */
package com.branefen;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.game.sdk.LifecycleHelper;
import com.pay.PayContext;
import com.unity3d.player.CustomUnityPlayerActivity;

import app.startup2.AppBootstrap;

/**
 * The game activity's base: the engine's player activity, whose lifecycle drives the SDK through
 * com.game.sdk.LifecycleHelper (lifecycle events, deep links, activity results, the interstitial
 * at a fresh start).
 */
public class GameSdkActivity extends CustomUnityPlayerActivity implements LifecycleOwner, PayContext {
    protected final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleHelper.getLifecycle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleHelper.onCreate(savedInstanceState, this);
        // Only a fresh start, with no saved state, is allowed the interstitial. A recreation that
        // restores saved state passes false.
        lifecycleHelper.showInterstitialIfAllowed(savedInstanceState == null);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleHelper.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        // When the activity is going down, the helper hears of it before the superclass runs; when
        // it is starting, the superclass goes first.
        lifecycleHelper.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleHelper.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleHelper.onDestroy();
        // The destroy is also passed to AppBootstrap, where the Application registered its module
        // hooks.
        AppBootstrap.dispatchDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the launching
        // one, before the helper handles it.
        setIntent(intent);
        lifecycleHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
