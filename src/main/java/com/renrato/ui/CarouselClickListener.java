/*
 * Forwards a click to one of the splash view's two ad containers by clicking that container's
 * first clickable view. The choice uses the current keys of the first two ad infos: a supported
 * pair picks by duration, otherwise the first container whose own key is supported wins; if
 * neither key is supported, the click is dropped.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.view.View;

public class CarouselClickListener implements View.OnClickListener
{

    public final SplashAdView3 carousel;

    public CarouselClickListener(SplashAdView3 carourel)
    {
        this.carousel = carourel;
    }

    @Override
    public void onClick(View v)
    {
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 138), StringDecoder.decrypt2(new byte[]{}, 99) + SplashAdView3.getAdInfos(carousel).get(0).getCurrentKey() + StringDecoderB.decode(new byte[]{}, 166) + SplashAdView3.getAdInfos(carousel).get(1).getCurrentKey());
        if (carousel.isPairSupported(SplashAdView3.getAdInfos(carousel).get(0).getCurrentKey(), SplashAdView3.getAdInfos(carousel).get(1).getCurrentKey()))
        {
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 76),  StringDecoder.decrypt2(new byte[]{}, 46) + SplashAdView3.getFirstDuration(carousel) + StringDecoder.decrypt2(new byte[]{}, 88) + SplashAdView3.getSecondDuration(carousel));
            // Example: durations 5 and 3 pick the first container, 3 and 5 pick the second; equal
            // durations favour the first.
            if (SplashAdView3.getFirstDuration(carousel) >= SplashAdView3.getSecondDuration(carousel))
            {
                SplashAdView3.getFirstAdContainer(carousel).getClickableViews().get(0).callOnClick();
            }
            else
            {
                SplashAdView3.getSecondAdContainer(carousel).getClickableViews().get(0).callOnClick();
            }
        }
        else if (carousel.isSupportedType(SplashAdView3.getAdInfos(carousel).get(0).getCurrentKey()))
        {
            SplashAdView3.getFirstAdContainer(carousel).getClickableViews().get(0).callOnClick();
        }
        else if (carousel.isSupportedType(SplashAdView3.getAdInfos(carousel).get(1).getCurrentKey()))
        {
            SplashAdView3.getSecondAdContainer(carousel).getClickableViews().get(0).callOnClick();
        }
    }
}
