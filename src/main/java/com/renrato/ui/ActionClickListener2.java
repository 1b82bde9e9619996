/*
 * Click listener that logs a debug message and then destroys the PopupAdView it was built with, so
 * any view it is set on acts as a close control for that popup.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {

    public final PopupAdView handler;

    @Override
    public void onClick(View v) {
        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 105), StringDecoder.decrypt2(new byte[]{}, 161));
        this.handler.destroy();
    }

    public ActionClickListener2(PopupAdView handler) {
        this.handler = handler;
    }
}
