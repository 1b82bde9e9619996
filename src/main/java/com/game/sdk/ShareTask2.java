/*
 * Assembles one text string and starts PopupActivity from the held activity with that string as an
 * intent extra. The text begins with the shareTitle resource and gets an optional piece chosen by
 * the screen orientation from PromoConfig. It then gets one piece for each configured url that
 * matches one of three patterns, and it ends with a closing piece that also depends on
 * orientation.
 */
package com.game.sdk;

import support.Logger;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import config2.PromoConfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.milelia.PopupActivity;

import resources.DimenIds;
import android.content.pm.ActivityInfo;

// Builds the share text from the configured urls and opens PopupActivity with it.
public class ShareTask2 implements Runnable {
    public final SplashManager sdk;
    public final Activity activity;

    @Override
    public void run() {
        Intent intent = new Intent(activity, PopupActivity.class);

        StringBuffer urlStr = new StringBuffer();
        urlStr.append(activity.getResources().getString(DimenIds.shareTitle));
        // Orientation is read once and used for both the opening and the closing choice. The two
        // tests make the same split, since SCREEN_ORIENTATION_LANDSCAPE is 0: landscape skips the
        // extra opening piece and takes the first closing piece.
        final int orientation = PromoConfig.getInstance().getScreenOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            urlStr.append(StringDecoderB.decrypt(new byte[]{}, 70));
        }
        // Each url adds at most one piece, picked by the first pattern it contains in the order
        // tested. A url that matches none adds nothing, and an empty url array adds no pieces. A
        // null entry would throw at contains.
        for (int index = 0; index < PromoConfig.getInstance().getUrls().length; index++) {
            String url = PromoConfig.getInstance().getUrls()[index];
            Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 231), StringDecoder.decrypt2(new byte[]{}, 171) + url);
            // The first pattern counts only below Android 10 (VERSION_CODES.Q). From Android 10
            // on, such a url falls through to the other two tests.
            if (url.contains(StringDecoderB.decrypt(new byte[]{}, 187)) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // The last url by index gets a different piece than earlier ones: with three
                // matching urls, indexes 0 and 1 take the non-final piece and index 2 takes the
                // final one. If the last url matches nothing, no final piece is added at all.
                if (index == (PromoConfig.getInstance().getUrls().length - 1)) {
                    urlStr.append(StringDecoderB.decrypt(new byte[]{}, 63));
                } else {
                    urlStr.append(StringDecoder.decrypt2(new byte[]{}, 0));
                }
            } else if (url.contains(StringDecoderB.decrypt(new byte[]{}, 39))) {
                if (index == (PromoConfig.getInstance().getUrls().length - 1)) {
                    urlStr.append(StringDecoder.decrypt2(new byte[]{}, 49));
                } else {
                    urlStr.append(StringDecoder.decrypt2(new byte[]{}, 59));
                }
            } else if (url.contains(StringDecoder.decrypt2(new byte[]{}, 201))) {
                if (index == (PromoConfig.getInstance().getUrls().length - 1)) {
                    urlStr.append(StringDecoder.decrypt2(new byte[]{}, 18));
                } else {
                    urlStr.append(StringDecoder.decrypt2(new byte[]{}, 181));
                }
            }
        }
        if (orientation == 0) {
            urlStr.append(StringDecoder.decrypt2(new byte[]{}, 76));
        } else {
            urlStr.append(StringDecoderB.decrypt(new byte[]{}, 209));
        }
        // The whole assembled text travels as one string extra under a single key, and the
        // activity is started from the held activity.
        intent.putExtra(StringDecoderB.decrypt(new byte[]{}, 119), urlStr.toString());
        activity.startActivity(intent);
    }

    public ShareTask2(SplashManager sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }
}
