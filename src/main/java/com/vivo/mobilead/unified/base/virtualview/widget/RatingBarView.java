/*
 * Wraps a platform RatingBar as a template's native view: five stars in half-star steps, display
 * only, with the rating passed straight to and from the bar.
 */
package com.vivo.mobilead.unified.base.virtualview.widget;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A template's star rating (five stars, half steps). */
public class RatingBarView extends NativeViewBase {
    private final RatingBar ratingBar;

    public RatingBarView(VafContext context, ViewCache cache) {
        super(context, cache);
        ratingBar = new RatingBar(context.forViewConstruction());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(0.5f);
        // Indicator mode ignores touches, so the stars only show the value set through setRating.
        ratingBar.setIsIndicator(true);
        __mNative = ratingBar;
    }

    public void setRating(float rating) {
        ratingBar.setRating(rating);
    }

    public float getRating() {
        return ratingBar.getRating();
    }
}
