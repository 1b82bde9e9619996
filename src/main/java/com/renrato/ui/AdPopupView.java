/*
 * Builds a native ad card in code on top of NativeAdView. initAdData lays out a vertical card,
 * centres it, and pins a hidden close icon to the top-end corner. It also fills adInfo with the
 * card's view ids and collects the clickable views; bindView later builds adInfo and passes it to
 * registerViews. The image or media view from the network arrives through showBigBitmap or
 * showMediaView and fills the media frame. Static accessors expose the inherited session and ad
 * data, and this view's bitmap, exposure count and listener.
 */
package com.renrato.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.widget2.AspectRatioLayout;

import java.util.List;

import app.support.MainHandler;
import app.ui.styles.DrawableIds;
import app.ui.styles.ViewIds;
import util.DensityUtils2;

/**
 * A popup native ad: the media in an aspect-ratio frame, title, text and a call-to-action button,
 * an info panel the icon toggles, and a close icon that appears after the session's delay. The
 * two-ad splash puts two of them side by side.
 */
public class AdPopupView extends NativeAdView {
    private LinearLayout rootLayout;
    private LinearLayout contentView;
    private AspectRatioLayout container;
    private TextView actionButton;
    private LinearLayout panel;
    private ImageView overlayLayout;
    private ImageView iconView;
    private Bitmap bitmap;
    private int exposureCount;
    private IndexResolver listener;

    public AdPopupView(@NonNull Context context, NativeAdSetter adSetter) {
        super(context, adSetter);
    }

    @Override
    public void initAdData() {
        Context context = getContext();
        // This is 8dp in pixels. It is used as the padding on all sides of the card and, halved by
        // integer division, as the action button's top and bottom padding.
        int pad = DensityUtils2.dpToPx(context, 8.0F);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(pad, pad, pad, pad);
        contentView.setBackgroundResource(DrawableIds.frameBackground);
        // Only contentView goes into rootLayout, so rootLayout is the whole card and the view that
        // bindView checks for.
        rootLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        container = new AspectRatioLayout(context);
        container.setId(ViewIds.contentView);
        // The media frame gets ratio 1.6 before any media exists; showBigBitmap and showMediaView
        // later add their view to this frame at full size.
        container.setRatio(1.6f);
        contentView.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setOrientation(LinearLayout.HORIZONTAL);
        infoRow.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        // Each view id set in this method is the same id passed to the AdViewParams builder below.
        // Change both together.
        iconView.setId(ViewIds.iconView);
        iconView.setImageResource(DrawableIds.defaultAdLogo);
        // The icon slot is fixed at 30 by 15 dp. The title, with weight 1 and width 0, takes the
        // rest of the row.
        infoRow.addView(iconView, new LinearLayout.LayoutParams(DensityUtils2.dpToPx(context, 30.0F), DensityUtils2.dpToPx(context, 15.0F)));
        TextView titleView = new TextView(context);
        titleView.setId(ViewIds.title);
        titleView.setText(adData.getTitle());
        infoRow.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        actionButton = new TextView(context);
        actionButton.setId(ViewIds.actionButton);
        actionButton.setText(adData.getButtonText());
        actionButton.setBackgroundResource(app.ui.styles.DrawableIds.banner_mask);
        actionButton.setPadding(pad, pad / 2, pad, pad / 2);
        infoRow.addView(actionButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.addView(infoRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        TextView descView = new TextView(context);
        descView.setId(ViewIds.description);
        descView.setText(adData.getDesc());
        panel.addView(descView);
        // The description panel starts GONE and takes no space. showPanel and hidePanel switch it,
        // and a click on the icon goes to ToggleClickListener.
        panel.setVisibility(View.GONE);
        contentView.addView(panel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The card keeps its own size and is centred. The close icon is added after it, so it
        // draws on top at the top-end corner.
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        rootLp.gravity = Gravity.CENTER;
        addView(rootLayout, rootLp);

        overlayLayout = new ImageView(context);
        overlayLayout.setId(ViewIds.closeButton);
        overlayLayout.setImageResource(DrawableIds.closeIcon);
        // INVISIBLE, not GONE, keeps the close icon's 24dp slot in the layout while it is hidden.
        overlayLayout.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(DensityUtils2.dpToPx(context, 24.0F), DensityUtils2.dpToPx(context, 24.0F));
        closeLp.gravity = Gravity.TOP | Gravity.END;
        addView(overlayLayout, closeLp);

        // adInfo stays an unbuilt Builder here; bindView calls build() on it only when it is given
        // rootLayout.
        adInfo = new AdViewParams.Builder(rootLayout)
                .setCallToActionViewId(ViewIds.actionButton)
                .setMediaViewId(ViewIds.contentView)
                .setTitleViewId(ViewIds.title)
                .setDescViewId(ViewIds.description)
                .setIconViewId(ViewIds.iconView);
        // Only the media frame, title and action button are collected as clickable. The icon has
        // its own toggle listener, and the close icon calls destroy().
        clickableViews.add(container);
        clickableViews.add(titleView);
        clickableViews.add(actionButton);
        iconView.setOnClickListener(new ToggleClickListener(this));
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
        // The pre-draw listener runs each time the media frame's view tree is about to draw.
        container.getViewTreeObserver().addOnPreDrawListener(new PreDrawResizer(this, container));
        // Posts ShowBannerTask on the main handler after the delay that getTimeout reads from
        // adParam.
        MainHandler.postDelayed2(new ShowBannerTask(this), getTimeout(adParam));
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public String getAdUrl() {
        // Returns the session's platform string, not a URL.
        return adParam.getPlatform();
    }

    @Override
    public void showBigBitmap(Bitmap bitmap) {
        // The bitmap is kept before it is shown, so getBitmap and setBitmap work on the same field
        // that this call sets.
        this.bitmap = bitmap;
        ImageView imageView = createImageView(getContext(), bitmap);
        imageView.setId(ViewIds.bigImageId);
        container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void showMediaView(View mediaView) {
        container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the info panel. */
    public void showPanel(int index) {
        panel.setVisibility(View.VISIBLE);
    }

    public void hidePanel() {
        panel.setVisibility(View.GONE);
    }

    public void setListener(IndexResolver listener) {
        this.listener = listener;
    }

    /** The view that finds this ad's layout. */
    public AdPopupView getFinder() {
        return this;
    }

    public View getAdLayout() {
        return rootLayout;
    }

    /** Registers the ad's layout with the ad network. */
    public void bindView(View adLayout) {
        // Registers only when adInfo is already set and the given view is this card itself. Any
        // other view does nothing, and so does a call before initAdData.
        if (adInfo != null && adLayout == rootLayout) {
            registerViews(adInfo.build());
        }
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public AspectRatioLayout getContainer() {
        return container;
    }

    public View getContentView() {
        return contentView;
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    /**
     * getAdSettings, getAdConfig and getAdInfo all return the same adParam session.
     */
    public static UsageSession getAdSettings(AdPopupView view) {
        return view.adParam;
    }

    public static UsageSession getAdConfig(AdPopupView view) {
        return view.adParam;
    }

    public static UsageSession getAdInfo(AdPopupView view) {
        return view.adParam;
    }

    public static NativeAdSetter getAdData(AdPopupView view) {
        return view.adData;
    }

    /**
     * Stores the bitmap and returns it, so a caller can assign it and use it in one expression.
     */
    public static Bitmap setBitmap(AdPopupView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBitmap(AdPopupView view) {
        return view.bitmap;
    }

    public static int getExposureCount(AdPopupView view) {
        return view.exposureCount;
    }

    /**
     * This is a pre-increment: starting from 0, the first call returns 1 and the second returns 2,
     * and getExposureCount then reads 2.
     */
    public static int nextExposureCount(AdPopupView view) {
        return ++view.exposureCount;
    }

    public static View getContentView(AdPopupView view) {
        return view.contentView;
    }

    public static int getAdType(AdPopupView view) {
        // A null session gives type 0 instead of failing.
        return view.adParam == null ? 0 : view.adParam.getAdType();
    }

    public static View getRootView(AdPopupView view) {
        return view.rootLayout;
    }

    public static View getOverlayLayout(AdPopupView view) {
        return view.overlayLayout;
    }

    public static IndexResolver getListener(AdPopupView view) {
        return view.listener;
    }
}
