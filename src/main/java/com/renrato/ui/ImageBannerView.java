/*
 * Native ad view showing a banner image with a body area held at an aspect ratio and sized from
 * the ad's step count. initAdData inflates the layout and wires the call-to-action, logo and
 * clickable views; isAutoLoad then sizes the banner, its image and close button and may widen the
 * shared ad container, saving its old width. destroy restores that width before the base teardown.
 * Loaded media views and big bitmaps are placed inside bodyLayout.
 */
package com.renrato.ui;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import display.DensityUtils2;

import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.ads.manager.AdManager2;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.bumptech.glide.Glide;
import com.widget2.AspectRatioLayout;

public class ImageBannerView extends NativeAdView {
    public View rootView;
    public AspectRatioLayout bodyLayout;
    public ImageView closeButton;
    public ImageView iconImage;
    /**
     * Container width from before isAutoLoad widened it; 0 means no widening happened.
     */
    public int savedWidth;

    public ImageBannerView(@NonNull Context context, NativeAdSetter adSetter) {
        super(context, adSetter);
    }

    @Override
    public void destroy() {

        View adContainer = AdManager2.getSharedInstance().createAdContainer(StringDecoderB.decrypt2(new byte[]{
        }, 101));
        // Only a positive saved width is restored, so a container that was never widened is left
        // alone.
        if (adContainer != null && savedWidth > 0) {
            ViewGroup.LayoutParams containerLayoutParams = adContainer.getLayoutParams();
            containerLayoutParams.width = savedWidth;
            adContainer.setLayoutParams(containerLayoutParams);
        }

        super.destroy();
    }

    @Override
    public void initAdData() {
        // Inflating with a null parent leaves the root without parent layout params; addView then
        // attaches it to this view.
        rootView = LayoutInflater.from(getContext()).inflate(LayoutIds.image_banner, null);
        addView(rootView);

        bodyLayout = rootView.findViewById(ViewIds.body_layout);
        closeButton = rootView.findViewById(ViewIds.close_button);
        LinearLayout logoLayout = rootView.findViewById(ViewIds.logo_layout);

        iconImage = rootView.findViewById(ViewIds.icon_image);

        // The body serves as call-to-action and the logo layout as logo view; BigImageLoadCallback
        // builds this and registers the views after the big image is shown.
        adInfo = new AdViewParams.Builder(rootView)
                .setCallToActionViewId(ViewIds.body_layout)
                .setLogoViewId(ViewIds.logo_layout);
        bodyLayout.setRatio((float) 1.6);
        bodyLayout.setMode(0);


        Glide.with(getContext()).load(DrawableIds.banner_image).into(iconImage);
        addAdSourceAndLogo(logoLayout);
        // Both the root and the body go into clickableViews.
        clickableViews.add(rootView);
        clickableViews.add(bodyLayout);
        closeButton.setOnClickListener(new CloseClickListener2(this));
    }

    @Override
    public void showMediaView(View mediaView) {
        bodyLayout.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isAutoLoad() {

        int layoutWidth;
        int layoutHeight;

        // Step count picks the banner height: 7 gives 80dp, 8 gives 100dp, any other value 50dp;
        // the width is always six times the height.
        int stepCount = adParam.getStepCount();

        layoutWidth = layoutHeight = DensityUtils2.dpToPx(getContext(), 50);

        ViewGroup.LayoutParams closeButtonLayoutParams = closeButton.getLayoutParams();

        if (stepCount == 7) {
            layoutWidth = layoutHeight = DensityUtils2.dpToPx(getContext(), 80);
            // The close button's height is a fraction of the banner height, 80dp/4 = 20dp for step
            // 7 and 100dp/5 = 20dp for step 8; for other steps its layout height is left as is.
            closeButtonLayoutParams.height = layoutHeight / 4;
            closeButton.setLayoutParams(closeButtonLayoutParams);
        } else if (stepCount == 8) {
            layoutWidth = layoutHeight = DensityUtils2.dpToPx(getContext(), 100);
            closeButtonLayoutParams.height = layoutHeight / 5;
            closeButton.setLayoutParams(closeButtonLayoutParams);
        }

        // Example: step 7 with dpToPx giving 2px per dp yields a height of 160px and a width of
        // 960px.
        layoutWidth *= 6;


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(layoutWidth, layoutHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL; // 水平居中

        this.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams imageLayoutParams = iconImage.getLayoutParams();
        imageLayoutParams.width = layoutWidth;
        imageLayoutParams.height = layoutHeight;

        iconImage.setLayoutParams(imageLayoutParams);

        View adContainer = AdManager2.getSharedInstance().createAdContainer(StringDecoder.decrypt2(new byte[]{
        }, 87));
        // The shared container is only ever widened; if it is already at least as wide as the
        // banner, its width and savedWidth stay unchanged.
        if (adContainer != null) {
            ViewGroup.LayoutParams containerLayoutParams = adContainer.getLayoutParams();

            if (layoutWidth > containerLayoutParams.width) {
                savedWidth = containerLayoutParams.width;
                containerLayoutParams.width = layoutWidth;
                adContainer.setLayoutParams(containerLayoutParams);
            }

        }

        // Always returns true; the resizing is a side effect of this call.
        return true;
    }

    @Override
    public String getAdUrl() {
        return StringDecoder.decrypt2(new byte[]{
        }, 167);
    }

    @Override
    public void showBigBitmap(Bitmap bitmap) {

        // Each call adds a new ImageView to bodyLayout without removing earlier children;
        // FIT_CENTER keeps the bitmap's proportions within the body's height.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        bodyLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

}
