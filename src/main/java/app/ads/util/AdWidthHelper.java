package app.ads.util;

import android.view.View;

import com.widget2.AspectRatioLayout;

/** Keeps an aspect-ratio frame at the shape of the media it holds, as the media view lays out. */
public class AdWidthHelper {

    public static void trackLayoutWidth(final View media) {
        media.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                int height = bottom - top;
                if (width > 0 && height > 0 && v.getParent() instanceof AspectRatioLayout) {
                    AspectRatioLayout frame = (AspectRatioLayout) v.getParent();
                    float ratio = (float) width / height;
                    if (Math.abs(frame.getRatio() - ratio) > 0.01f) {
                        frame.setRatio(ratio);
                    }
                }
            }
        });
    }
}
