/*
 * Positions a SplashAdView inside a FrameLayout by setting its top and left margins whenever its
 * measured size changes. Each global layout pass compares the view's size with the last one
 * handled and returns early if it is unchanged; otherwise it logs its inputs and computes margins
 * that centre the view on a target point. The target comes from xPercent and yPercent, or, when
 * both are -1, from a preset chosen by matching decoded strings against the container's params,
 * with the axes swapped between portrait and landscape.
 */
package com.renrato.ui;

import logging.Logger;
import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class LayoutPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int screenHeight;
    public final int screenWidth;
    /**
     * xScale multiplies percent values into topMargin, so it scales the vertical axis; yScale
     * likewise feeds leftMargin.
     */
    public final float xScale;
    public final float yScale;
    public int leftMargin;
    public final int xPercent;
    public final int yPercent;
    /**
     * Size from the last handled pass; starting at 0 means the first pass with a non-zero size
     * always computes margins.
     */
    public int lastHeight;
    public int lastWidth;
    public int topMargin;
    public final SplashAdView container;

    
    public LayoutPositionListener(SplashAdView container, int xPercent, int yPercent,
                          int screenWidth, int screenHeight, float xScale, float yScale) {
        this.container = container;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.xScale = xScale;
        this.yScale = yScale;
        this.lastHeight = 0;
        this.lastWidth = 0;
    }

    
    @Override
    public void onGlobalLayout() {
        // Skipping unchanged sizes stops the setLayoutParams call below, which requests another
        // layout, from recomputing the margins on every pass.
        if (this.lastHeight == container.getHeight() && this.lastWidth == container.getWidth()) {
            return;
        }

        // Locals are needed because the fields are final and the -1 defaults below reassign them.
        int xPercent = this.xPercent;
        int yPercent = this.yPercent;

        this.lastHeight = container.getHeight();
        this.lastWidth = container.getWidth();

        Logger.logDebug(StringDecoder.decrypt2(new byte[]{
        }, 119),
                       StringDecoderB.decrypt2(new byte[]{
                       }, 240) + SplashAdView.accessParams(container).getValue() + this);
        Logger.logDebug(StringDecoderB.decrypt2(new byte[]{
        }, 184),
                       StringDecoder.decrypt2(new byte[]{
                       }, 241) + screenWidth);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{
        }, 142),
                       StringDecoder.decrypt2(new byte[]{
                       }, 154) + screenHeight);
        Logger.logDebug(StringDecoderB.decrypt2(new byte[]{
        }, 39),
                       StringDecoder.decrypt2(new byte[]{
                       }, 109) + yPercent);
        Logger.logDebug(StringDecoderB.decrypt2(new byte[]{
        }, 237),
                       StringDecoder.decrypt2(new byte[]{
                       }, 132) + xPercent);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{
        }, 133),
                       StringDecoderB.decrypt2(new byte[]{
                       }, 173) + this.lastWidth);
        Logger.logDebug(StringDecoderB.decrypt2(new byte[]{
        }, 47),
                       StringDecoder.decrypt2(new byte[]{
                       }, 173) + this.lastHeight);

        // If neither preset string matches, the margins keep their previous values and are applied
        // again unchanged.
        if (xPercent == -1 && yPercent == -1) {
            if (StringDecoderB.decrypt2(new byte[]{
                }, 142).equals(SplashAdView.fetchParams(container).getValue())) {
                // Portrait uses the preset's first number for the vertical term and 50 for the
                // horizontal; landscape swaps the roles.
                if (screenHeight > screenWidth) {
                    topMargin = (int) (20 * xScale) - this.lastHeight / 2;
                    leftMargin = (int) (50 * yScale) - this.lastWidth / 2;
                } else {
                    topMargin = (int) (50 * xScale) - this.lastHeight / 2;
                    leftMargin = (int) (20 * yScale) - this.lastWidth / 2;
                }
            } else if (StringDecoderB.decrypt2(new byte[]{
                }, 7).equals(SplashAdView.obtainParams(container).getValue())) {
                if (screenHeight > screenWidth) {
                    topMargin = (int) (80 * xScale) - this.lastHeight / 2;
                    leftMargin = (int) (50 * yScale) - this.lastWidth / 2;
                } else {
                    topMargin = (int) (50 * xScale) - this.lastHeight / 2;
                    leftMargin = (int) (80 * yScale) - this.lastWidth / 2;
                }
            }
        } else {
            // A single -1 falls back to 50, the midpoint of that axis.
            xPercent = (xPercent == -1) ? 50 : xPercent;
            yPercent = (yPercent == -1) ? 50 : yPercent;

            // xPercent counts from the bottom: with xScale 20, xPercent 30 and a height of 200,
            // topMargin = 70*20 - 200/2 = 1300, so the view's centre sits at 70 percent down.
            topMargin = (int) ((100 - xPercent) * xScale) - this.lastHeight / 2;
            leftMargin = (int) (yPercent * yScale) - this.lastWidth / 2;
        }

        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();

        // Margins are only written into FrameLayout params; other params are set back unchanged.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.topMargin = topMargin;
            frameLayoutParams.leftMargin = leftMargin;
        }

        container.setLayoutParams(layoutParams);
    }
}
