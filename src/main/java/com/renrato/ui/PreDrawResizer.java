/*
 * Resizes an ad popup's frame and the content view around it just before drawing, judging the
 * content width against 90% of the root view's height. The listener reads the frame's current size
 * and stored ratio. It then either widens the frame to that limit or rebuilds its width from the
 * stored ratio or a default of 1.6. Last, it sets the content view's width to the frame width plus
 * padding. It shares the popup's exposure counter, which it advances on each call and uses to
 * unregister itself.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import util.DensityUtils2;

import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.widget2.AspectRatioLayout;

public class PreDrawResizer implements ViewTreeObserver.OnPreDrawListener
{

    public final AdPopupView owner;
    public final AspectRatioLayout frame;

    public PreDrawResizer(AdPopupView owner, AspectRatioLayout frame)
    {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public boolean onPreDraw()
    {
        // The check runs before the resize, so the call that first sees a count above 1
        // unregisters the listener but still resizes once more below.
        if (AdPopupView.getExposureCount(owner) > 1)
        {
            frame.getViewTreeObserver().removeOnPreDrawListener(this);
        }

        int width;
        ViewGroup.LayoutParams contentViewGroupParams = AdPopupView.getContentView(owner).getLayoutParams();

        // Without layout params on the content view nothing is resized, though the exposure count
        // still advances.
        if (contentViewGroupParams != null)
        {
            int paddingLeft = AdPopupView.getContentView(owner).getPaddingLeft();
            int paddingRight = AdPopupView.getContentView(owner).getPaddingRight();
            // ad types 9 to 17 get an extra 10dp on each side
            if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
            {
                // Example: padding 20 and 20, frame width 500 and 10dp as 30px give 20 + 500 + 20
                // + 60 = 600.
                width = paddingLeft + frame.getWidth() + paddingRight + DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
            }
            else
            {
                width = paddingLeft + frame.getWidth() + paddingRight;
            }

            // The limit comes from the root's height, not its width: a root 1000px tall gives a
            // limit of 900.
            int maxWidth = AdPopupView.getRootView(owner).getHeight() * 9 / 10;
            float deviceRatio;
            ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 158), StringDecoder.decrypt2(new byte[]{}, 34) + width + StringDecoderB.decode(new byte[]{}, 233) + frame.getHeight() + StringDecoder.decrypt2(new byte[]{}, 255) + frame.getRatio());
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 79), StringDecoder.decrypt2(new byte[]{}, 177) + width + StringDecoderB.decode(new byte[]{}, 137) + maxWidth);

            // A content view narrower than the limit is widened to it, and the frame gets the
            // limit minus the same padding and, for types 9 to 17, minus the extra 20dp added
            // above.
            if (width < maxWidth)
            {
                if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
                {
                    layoutParams.width = maxWidth - paddingLeft - paddingRight - DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
                }
                else
                {
                    layoutParams.width = maxWidth - paddingLeft - paddingRight;
                }
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 139), StringDecoderB.decode(new byte[]{}, 242) + layoutParams.width);
                // The ratio is recomputed from the new width; for example, a frame 840 wide and
                // 300 tall stores 2.8.
                frame.setRatio((float) layoutParams.width / frame.getHeight());
                frame.setLayoutParams(layoutParams);
                // The frame width was derived from maxWidth, so the content width is exactly the
                // limit.
                width = maxWidth;
            }
            else
            {
                // Reached when the content already meets or exceeds the limit; deviceRatio is the
                // frame's current width over its height.
                deviceRatio = (float) frame.getWidth() / frame.getHeight();
                // the current size differs from the stored ratio by more than 1
                if (frame.getRatio() != 0 && (deviceRatio > frame.getRatio() + 1 || deviceRatio < frame.getRatio() - 1))
                {
                    Log.d(StringDecoderB.decode(new byte[]{}, 217),  StringDecoder.decrypt2(new byte[]{}, 33) + frame.getRatio());
                    // Width is rebuilt from the stored ratio at the current height; for example,
                    // height 300 and ratio 2.0 give 600, cast to int.
                    layoutParams.width = (int) (frame.getHeight() * frame.getRatio());

                    // Clearing the ratio to 0 means a later pass that reaches this branch takes
                    // the 1.6 default below instead of this one.
                    frame.setRatio(0.0F);
                    frame.setLayoutParams(layoutParams);
                    if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
                    {
                        width = layoutParams.width + paddingLeft + paddingRight + DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
                    }
                    else
                    {
                        width = layoutParams.width + paddingLeft + paddingRight;
                    }
                }
                else if (frame.getRatio() == 0)
                {
                    Log.d(StringDecoderB.decode(new byte[]{}, 124), StringDecoder.decrypt2(new byte[]{}, 145) + frame.getRatio());
                    layoutParams.width = (int) (frame.getHeight() * 1.6);

                    frame.setRatio(1.6f);
                    frame.setLayoutParams(layoutParams);

                    Log.d(StringDecoderB.decode(new byte[]{}, 241), StringDecoderB.decode(new byte[]{}, 32) + layoutParams.width + StringDecoder.decrypt2(new byte[]{}, 125) + layoutParams.height);
                    if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
                    {
                        width = layoutParams.width + paddingLeft + paddingRight + DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
                    }
                    else
                    {
                        width = layoutParams.width + paddingLeft + paddingRight;
                    }
                }
                else if (frame.getRatio() == 0)
                {
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 183), StringDecoderB.decode(new byte[]{}, 105) + frame.getRatio());
                    layoutParams.width = (int) (frame.getHeight() * 1.6);

                    frame.setRatio(1.6f);
                    frame.setLayoutParams(layoutParams);

                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 8), StringDecoder.decrypt2(new byte[]{}, 30) + layoutParams.width + StringDecoder.decrypt2(new byte[]{}, 183) + layoutParams.height);
                    if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
                    {
                        width = layoutParams.width + paddingLeft + paddingRight + DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
                    }
                    else
                    {
                        width = layoutParams.width + paddingLeft + paddingRight;
                    }
                }
                else if (frame.getRatio() == 0)
                {
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 225), StringDecoderB.decode(new byte[]{}, 0) + frame.getRatio());
                    layoutParams.width = (int) (frame.getHeight() * 1.6);

                    frame.setRatio(1.6f);
                    frame.setLayoutParams(layoutParams);

                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 163), StringDecoder.decrypt2(new byte[]{}, 79) + layoutParams.width + StringDecoder.decrypt2(new byte[]{}, 53) + layoutParams.height);
                    if (AdPopupView.getAdType(owner) >= 9 && AdPopupView.getAdType(owner) <= 17)
                    {
                        width = layoutParams.width + paddingLeft + paddingRight + DensityUtils2.dpToPx(owner.getContext(), 10.0F) * 2;
                    }
                    else
                    {
                        width = layoutParams.width + paddingLeft + paddingRight;
                    }
                }
            }
            // The content view takes the computed width and fills its parent's height.
            contentViewGroupParams.width = width;
            contentViewGroupParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            AdPopupView.getContentView(owner).setLayoutParams(contentViewGroupParams);
        }

        // Advanced on every call, including calls that skipped resizing, so the counter counts
        // pre-draw passes.
        AdPopupView.nextExposureCount(owner);

        // Returning false cancels this drawing pass, so the view is drawn only after the new
        // layout params are applied.
        return false;
    }
}
