/*
 * Shows a short text message in a window pinned to the top of the screen; touches outside it pass
 * to what lies beneath, and the first such touch closes it. onCreate decides whether to apply the
 * configured orientation. It then sets window flags, gravity and vertical position before
 * super.onCreate and setContentView. Next it reads the message from the intent, shrinks and
 * left-aligns the text in landscape, and stores a boolean flag in shared preferences. getTopOffset
 * supplies the vertical offset for non-landscape layouts, and onTouchEvent ends the activity on
 * outside touches.
 */
package com.milelia;

import app.support.SharedPrefs;
import support.Logger;

import strings.StringDecoder;
import strings.ByteTextDecoder;

import util.DensityUtils2;

import attrs.LayoutIds;
import attrs.ViewIds;

import config2.PromoConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import android.content.pm.ActivityInfo;

public class PopupActivity extends Activity {
    public String message;
    public TextView titleView;

    /**
     *  获取窗口顶部偏移，失败时使用 30dp
     */
    public int getTopOffset() {
        try {
            // Stays 0 when getIdentifier returns 0 for a name it cannot find. A missing resource
            // therefore gives a zero offset, and only a thrown exception gives the 30 dp fallback.
            int statusBarHeight = 0;
            Resources resources = this.getResources();
            int posResourceId = resources.getIdentifier(StringDecoder.decrypt2(new byte[] {89, 120, 100, 50, 65, 110, 99, 69, 87, 122, 108, 89, 75, 110, 85, 100, 101, 66, 70, 50, 72, 109, 111, 61, 10}, 16), StringDecoder.decrypt2(new byte[]{}, 33), ByteTextDecoder.decode(new byte[]{}, 102));
            if (posResourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(posResourceId);
            }
            return statusBarHeight;

        } catch (Exception e) {
            // Reached only when one of the resource calls above throws.
            return DensityUtils2.dp2px(this, 30);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before the orientation decision; the configured orientation also drives the
        // landscape layout further down.
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int screenOrientation = PromoConfig.getInstance().getScreenOrientation();
        // targetSdk >= 28 时在 Android 8.x 上不设置屏幕方向
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 87), StringDecoder.decrypt2(new byte[]{}, 168));
        } else {
            // Applied for every other combination, for example any target below 28, or any device
            // release outside 8.x.
            setRequestedOrientation(screenOrientation);
        }
        // 窗口外的触摸交给下层窗口，并接收窗口外触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        // 设置窗口位置和大小
        Window win = getWindow();
        // Zero padding on the decor view lets the content reach the window edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.horizontalMargin = 0.0f;

        // A landscape setting stretches the window to full width at the very top; any other
        // orientation value keeps the default width and is pushed down by getTopOffset.
        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
            lp.verticalMargin = 0.0f;
            lp.y = 0;

        }else{
            lp.y = getTopOffset();
        }
        // The attributes are applied before super.onCreate and setContentView, so the window is
        // already placed when the layout is inflated.
        win.setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.popup_activity);
        // 关闭
        View closeBtn = findViewById(ViewIds.close_button);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 消息内容
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and setText then shows empty
        // text.
        message = intent.getStringExtra(StringDecoder.decrypt2(new byte[]{}, 25));
        titleView = (TextView)findViewById(ViewIds.message_text);

        if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 50), ByteTextDecoder.decode(new byte[]{}, 34));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            titleView.setGravity(Gravity.LEFT);
            // New RelativeLayout params replace the ones inflated for this view, dropping any
            // layout rules from the file. The message then spans the width with 10 dp side margins
            // and a 2 dp top margin.
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.leftMargin = DensityUtils2.dp2px(this, 10);
            lparams.rightMargin = DensityUtils2.dp2px(this, 10);
            lparams.topMargin = DensityUtils2.dp2px(this, 2);
            titleView.setLayoutParams(lparams);
        }

        titleView.setText(message);

        // Writes true under the same key on every creation, so the stored value only shows that
        // the popup was created at least once.
        SharedPrefs.putBoolean2(StringDecoder.decrypt2(new byte[]{}, 237), StringDecoder.decrypt2(new byte[]{}, 143), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is delivered because FLAG_WATCH_OUTSIDE_TOUCH was set; the first outside
        // touch closes the popup and consumes the event.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }

        return super.onTouchEvent(event);
    }
}
