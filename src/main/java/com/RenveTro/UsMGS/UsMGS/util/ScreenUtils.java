/*
 * Small screen helpers. Width and height come from a Context's display metrics and fall back to 0
 * for a null context, while getDisplayWidth and getDisplayHeight read system resources and need no
 * context. Background changes are posted to the activity's content view, so they run later on that
 * view's message queue rather than during the call. They do nothing when the activity or its
 * content view is null. isPortrait counts every orientation other than landscape as portrait.
 */
package com.RenveTro.UsMGS.UsMGS.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ScreenUtils {


    public static void setWindowBackground(Activity activity, Drawable background) {
        if (activity==null){
            return;
        }
        View view = activity.findViewById(android.R.id.content);
        if (view==null){
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackground(background);
            }
        });
    }

    public static int getScreenWidth(Context context) {
        if (context==null){
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        if (context==null){
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void clearWindowBackground(Activity activity) {
        if (activity==null){
            return;
        }
        View view = activity.findViewById(android.R.id.content);
        if (view==null){
            return;
        }
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setBackground(null);
            }
        });
    }

    /** Whether the screen is in portrait orientation. */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The display's width in pixels. */
    public static int getDisplayWidth() {
        // Resources.getSystem() gives the system's display metrics rather than the app's, so this
        // can differ from getScreenWidth.
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The display's height in pixels. */
    public static int getDisplayHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
