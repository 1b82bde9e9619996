package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.util.ClickBinder;

/**
 * The base of the card-style ad views: it tracks where a touch on the card went down and came up, keeps the
 * callback told of clicks on the ad, its button and its close control, and the ad view it shows.
 */
public abstract class BaseAdCardView extends FrameLayout {

    /** Told of the card's clicks. */
    public interface Callback {
        void onAdClick(View view, AdItem2 ad, AdClickParams params);

        void onActionClick(View view, AdItem2 ad, AdClickParams params);

        void onCloseClick();
    }

    protected Callback callback;
    /** Where the last touch on the card went down and came up, on the screen. */
    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected ClickBinder clickHelper;
    /** The address of an image still being loaded for the card (null when none). */
    protected String pendingImage;
    /** The card's layout style, handed to its download button. */
    protected int layoutStyle;
    private View adView;
    private AdItem2 shownAd;

    public BaseAdCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    /** Lays out the card for the ad at the given width. */
    public abstract void renderAd(AdItem2 adItem2, int width);

    public abstract int getDefaultHeight();

    public abstract int getDefaultWidth();

    /** The ad's description text ("" when it has none). */
    protected String getDescription(AdItem2 ad) {
        com.vivo.ad.model.AdDetail detail = ad == null ? null : ad.getAdDetail();
        return detail == null ? "" : detail.getDescription();
    }

    /** Notes the view that shows the ad. */
    protected void registerAdView(View view, AdItem2 ad) {
        this.adView = view;
        this.shownAd = ad;
    }

    /** The ad the card shows (null before it is rendered). */
    public AdItem2 getShownAd() {
        return shownAd;
    }
}
