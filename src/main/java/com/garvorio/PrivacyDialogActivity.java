/*
 * A dialog-style activity that shows the LayoutIds.LAYOUT_FOOTER layout in a full-width,
 * content-height window centred on screen, and closes only when the VIEW_TITLE view is tapped.
 * Back presses and activity-level touches do nothing.
 */
package com.garvorio;

import config2.PromoConfig;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;

public class PrivacyDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Only a click on the title view finishes the activity; other views registered with this
        // listener are ignored.
        if (view.getId() == ViewIds.VIEW_TITLE) {
            finish();
        }
    }

    /**
     * Back presses are ignored because super is not called, so the only exit is the title view.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        // The requested orientation is skipped only on API level 26 (O); every other level takes
        // the value from PromoConfig.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(PromoConfig.getInstance().getScreenOrientation());
        }
        // The fullscreen setting is applied before super.onCreate and setContentView run.
        PromoConfig.getInstance().applyFullscreenIfEnabled(this);
        super.onCreate(bundle);
        setContentView(LayoutIds.LAYOUT_FOOTER);

        findViewById(ViewIds.VIEW_TITLE).setOnClickListener(this);

        // The window size is set after setContentView: full width, with height wrapping the
        // content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER);
    }
}
