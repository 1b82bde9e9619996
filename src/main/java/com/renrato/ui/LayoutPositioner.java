package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class LayoutPositioner implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int xPercent;
    public final int yPercent;
    public final int screenWidth;
    public final int screenHeight;
    public final float scaleX;
    public final float scaleY;
    public final int defaultLeft;
    public final int defaultTop;
    public int viewHeight;
    public int viewWidth;
    public int offsetY;
    public int offsetX;
    public final PopupAdView popupView;

    public LayoutPositioner(PopupAdView popupView, int x, int y, int screenWidth, int screenHeight, float scaleX, float scaleY, int defaultLeft, int defaultTop) {
        this.popupView = popupView;
        this.xPercent = x;
        this.yPercent = y;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.defaultLeft = defaultLeft;
        this.defaultTop = defaultTop;
        this.viewHeight = 0;
        this.viewWidth = 0;
    }

    @Override
    public void onGlobalLayout() {
        if (viewHeight != popupView.getHeight() || viewWidth != popupView.getWidth()) {
            int x = xPercent;
            int y = yPercent;
            viewHeight = popupView.getHeight();
            viewWidth = popupView.getWidth();
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 59), StringDecoder.decrypt2(new byte[]{}, 239) + PopupAdView.readConfig(popupView).getPlatform() + this);

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 17), StringDecoderB.decrypt(new byte[]{}, 34) + screenWidth);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 123), StringDecoder.decrypt2(new byte[]{}, 164) + screenHeight);

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 140), StringDecoder.decrypt2(new byte[]{}, 79) + y);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 145), StringDecoder.decrypt2(new byte[]{}, 35) + x);

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 146), StringDecoder.decrypt2(new byte[]{}, 207) + viewWidth);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 217), StringDecoder.decrypt2(new byte[]{}, 105) + viewHeight);

            if (x == -1 && y == -1) {
                if (StringDecoder.decrypt2(new byte[]{}, 205).equals(PopupAdView.fetchConfig(popupView).getPlatform())) {
                    if (screenHeight > screenWidth) {
                        x = 20;
                        y = 50;
                    } else {
                        x = 50;
                        y = 20;
                    }
                    offsetY = (int) (x * scaleX) - viewHeight / 2;
                    offsetX = (int) (y * scaleY) - viewWidth / 2;
                } else if (StringDecoder.decrypt2(new byte[]{}, 55).equals(PopupAdView.obtainConfig(popupView).getPlatform())) {
                    if (screenHeight > screenWidth) {
                        x = 80;
                        y = 50;
                    } else {
                        x = 50;
                        y = 80;
                    }
                    offsetY = (int) (x * scaleX) - viewHeight / 2;
                    offsetX = (int) (y * scaleY) - viewWidth / 2;
                } else if (PopupAdView.lookupConfig(popupView).getPlatform().equals(StringDecoder.decrypt2(new byte[]{}, 60))) {
                    x = 50;
                    y = 50;
                    offsetY = (int) (x * scaleX) - viewHeight / 2;
                    offsetX = (int) (y * scaleY) - viewWidth / 2;
                } else {
                    offsetY = defaultLeft;
                    offsetX = defaultTop;
                }
            } else {
                if (x == -1) {
                    x = 50;
                }
                x = 100 - x;
                offsetY = (int) (x * scaleX) - viewHeight / 2;
                if (y == -1) {
                    y = 50;
                }
                offsetX = (int) (y * scaleY) - viewWidth / 2;
            }

            ViewGroup.LayoutParams params = popupView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) params;
                frameLayoutParams.topMargin = offsetY;
                frameLayoutParams.leftMargin = offsetX;
            }
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 112), StringDecoder.decrypt2(new byte[]{}, 208) + y);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 157), StringDecoder.decrypt2(new byte[]{}, 191) + x);

            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 49), StringDecoderB.decrypt(new byte[]{}, 182) + offsetX);
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 0), StringDecoder.decrypt2(new byte[]{}, 24) + offsetY);

            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 38), StringDecoder.decrypt2(new byte[]{}, 46) + params.width);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 36), StringDecoderB.decrypt(new byte[]{}, 229) + params.height);

            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 71), StringDecoderB.decrypt(new byte[]{}, 233) + viewWidth);
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 140), StringDecoderB.decrypt(new byte[]{}, 45) + viewHeight);
            popupView.setLayoutParams(params);
        }
    }
}
