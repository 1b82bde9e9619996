package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;

import android.view.MotionEvent;
import android.view.View;

public class TouchConsumer implements View.OnTouchListener {
    public final PopupAdView popupView;

    public TouchConsumer(PopupAdView popupView) {
        this.popupView=popupView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 187), StringDecoder.decrypt2(new byte[]{}, 162));
        return true;
    }

}
