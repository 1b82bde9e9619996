package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import com.channel.vivo.app.R;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.view.AdTouchRecorder;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;

/**
 * The ad's download/install button: a text view that handles its own clicks and whose text the
 * download state changes. It reads "download" for an app that is not installed, "open" for an installed one
 * and "view details" otherwise, tracks its touches and hands its clicks to a widget-click listener.
 */
public class BaseAdClickView extends TextView implements View.OnClickListener {
    /** Where the last touch went down and came up, on the screen, and who gets this view's clicks. */
    protected final AdTouchRecorder touch = new AdTouchRecorder();
    /** The ad view this button belongs to. */
    protected View adView;
    protected AdItem2 adItem;
    private boolean refreshECommercial;


    public BaseAdClickView(Context context) {
        super(context);
        setOnClickListener(this);
        initStyle();
    }

    public void setInstallText(String text) {
        setText(text);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        touch.clickListener = listener;
    }

    public void setOnAWClickListener(AdWidgetClickListener listener) {
        touch.clickListener = listener;
    }

    /** Sets the ad view this button belongs to. */
    public void adView(View view) {
        this.adView = view;
    }

    @Override
    public void onClick(View view) {
        touch.onClick(view);
    }

    /** The button's look: centred white text on a rounded colour. */
    public void initStyle() {
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.mobilead_cta_text));
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        updateStyle();
    }

    /** Paints the background: the shop colour for e-commerce ads, else the normal one. */
    public void updateStyle() {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        background.setColor(getResources().getColor(refreshECommercial
                ? R.color.mobilead_cta_background_commerce : R.color.mobilead_cta_background));
        setBackground(background);
    }

    /** Makes the button clickable again after a click. */
    public void resetState() {
        setEnabled(true);
        setPressed(false);
    }

    public void setRefreshECommercial(boolean refresh) {
        this.refreshECommercial = refresh;
        updateStyle();
    }

    public void setDefaultText() {
        setText(R.string.mobilead_cta_detail);
    }

    /** Reads the button's text from the ad. */
    public void setText(AdItem2 ad) {
        this.adItem = ad;
        setText(com.vivo.mobilead.util.AdInfoUtils.getButtonText(getContext(), ad));
    }

    /** Binds the ad to the button (the type tells the ad view kind) and shows its text. */
    public void bindAd(AdItem2 ad, int type) {
        setText(ad);
    }
}
