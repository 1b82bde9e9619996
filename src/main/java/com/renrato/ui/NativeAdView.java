/*
 * Native ad view that builds its content from two inflated templates and binds the ad's title,
 * description and button text. It then fills an aspect-ratio container with the ad image or a
 * media view. initAdData has to run before showBigBitmap or showMediaView, since it is the only
 * place that assigns the container and icon view they write to. showBigBitmap keeps an RGB_565
 * copy of the bitmap, and destroy recycles that copy after the base class is torn down.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;

import com.bumptech.glide.Glide;
import com.widget2.AspectRatioLayout;

public class NativeAdView extends com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView {

    /**
     * Second template holding the title, icon, description and call-to-action views; it is filled
     * in initAdData but never added to this view here, only exposed through getLayout.
     */
    private RelativeLayout layout;
    private View contentView;
    private ImageView iconView;
    private AspectRatioLayout container;
    private ImageView logoView;
    /**
     * Copy made in showBigBitmap; this view owns it and recycles it in destroy.
     */
    private Bitmap bitmap;
    private static final String TAG = "";
    private View.OnClickListener closeListener2;

    @Override
    public void destroy() {
        Logger.logInfo(TAG, StringDecoderB.decrypt(new byte[]{}, 38) + this.adParam.getSessionId());
        super.destroy();
        // Recycling comes after super.destroy(), and clearing the field means a second destroy
        // call skips the already freed bitmap.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }

    /**
     * Fills the container with a center-cropped image plus a full-size overlay drawable. When no
     * bitmap is given, it uses a placeholder to be filled from getImageUrl instead, and when there
     * is no URL either it falls back to a solid color.
     */
    private void addImageLayers(AspectRatioLayout container, Bitmap bitmap) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            // FrameLayout draws children in add order, so the overlay added next sits above the
            // image.
            container.addView(imageView, params1);

            ImageView overlay = new ImageView(getContext());
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            overlay.setImageResource(DrawableIds.overlay);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            );
            container.addView(overlay, overlayParams);
        } else {
            // 如果 Bitmap 为 null，加载 URL 图片
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView placeholder = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER;
                container.addView(placeholder, params);

                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(DrawableIds.overlay);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                container.addView(overlayView, overlayParams);

                // This view, the container and the placeholder go to BitmapLoadCallback2, and
                // loadImage fetches the URL with it; the overlay is already stacked above the
                // placeholder.
                BitmapLoadCallback2 callback = new BitmapLoadCallback2(this, container, placeholder);
                loadImage(imageUrl, callback);
            } else {
                container.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{}, 134)));
            }
        }
        Logger.logNotice(TAG, StringDecoderB.decrypt(new byte[]{}, 132));
    }

    @Override
    public String getAdUrl() {
        return StringDecoder.decrypt2(new byte[]{}, 201);
    }

    @Override
    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public void initAdData() {
        contentView = View.inflate(getContext(), LayoutIds.contentLayout, null);
        AdViewParams.Builder builder = new AdViewParams.Builder(contentView);
        // The builder's setCallToActionViewId result becomes adInfo, which the later set...ViewId
        // calls configure with ids from the templates.
        adInfo = builder.setCallToActionViewId(ViewIds.containerId);
        container = (AspectRatioLayout) contentView.findViewById(ViewIds.containerId);
        logoView = (ImageView) contentView.findViewById(ViewIds.logoId);

        layout = (RelativeLayout) View.inflate(getContext(), LayoutIds.relativeLayout, null);
        TextView titleView = layout.findViewById(ViewIds.titleId);
        iconView = layout.findViewById(ViewIds.iconId);
        adInfo.setTitleViewId(ViewIds.titleId);

        TextView descView = layout.findViewById(ViewIds.descId);
        adInfo.setDescViewId(ViewIds.descId);

        TextView ctaView = layout.findViewById(ViewIds.ctaId);
        adInfo.setIconViewId(ViewIds.ctaId);
        adInfo.setCallToActionViewId(ViewIds.containerId);

        titleView.setText(adData.getTitle());
        descView.setText(adData.getDesc());
        ctaView.setText(adData.getButtonText());

        clickableViews.add(titleView);
        clickableViews.add(descView);
        clickableViews.add(ctaView);
        // The logo is set only when the ad supplies one; otherwise the template's image is left as
        // it is.
        if (adData.getAdLogo() != null) {
            logoView.setImageBitmap(adData.getAdLogo());
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Only contentView is attached to this view; the layout's views get their text but stay
        // outside the view tree unless a caller attaches getLayout().
        addView(contentView, lp);
    }

    @Override
    public void showBigBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.imageId);
        iconView.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Images under 150 pixels on either side keep their own size, centered, instead of
        // stretching: a 120x400 bitmap gets 120 by 400 params, while a 300x300 one fills the
        // container.
        boolean nonconformity = width < 150 || height < 150;
        if (nonconformity) {
            lp.width = width;
            lp.height = height;
        }
        // The copy is mutable RGB_565; the field and addImageLayers use it, while the ImageView
        // and icon set above keep the original bitmap.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bitmap;
        this.addImageLayers(this.container, bitmap);
        // Added after addImageLayers, so this image is drawn on top of the cropped layer and the
        // overlay.
        container.addView(imageView, lp);

    }

    @Override
    public void showMediaView(View mediaView) {
        this.container.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The icon is loaded with Glide only when the ad has an icon URL, using the media view's
        // context.
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            Glide.with(mediaView.getContext())
                    .load(adData.getIconUrl())
                    .into(iconView);
        }
    }

    public NativeAdView(@NonNull Context context, NativeAdSetter adSet) {
        super(context, adSet);
    }

    /**
     * Static accessors give other classes read and write access to private state; getAdData and
     * getAdDataAlt both return adParam.
     */
    public static Bitmap getBitmap(NativeAdView instance) {
        return instance.bitmap;
    }

    public static UsageSession getAdData(NativeAdView instance) {
        return instance.adParam;
    }

    public static Bitmap setBitmap(NativeAdView instance, Bitmap bitmap) {
        return instance.bitmap = bitmap;
    }




    public static UsageSession getAdDataAlt(NativeAdView instance) {
        return instance.adParam;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Returns the second template, which initAdData fills but does not attach.
     */
    public RelativeLayout getLayout() {
        return layout;
    }
}
