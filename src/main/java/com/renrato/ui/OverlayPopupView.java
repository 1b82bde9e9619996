package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import util.DensityUtils2;

import app.ui.styles.DrawableIds;
import app.ui.styles.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.nativead.render.AdViewParams;
import com.widget2.AspectRatioLayout;

import pl.droidsonroids.gif.GifImageView;

public class OverlayPopupView extends NativeAdView {

    public FrameLayout frameLayout;
    public LinearLayout linearLayout;
    public AspectRatioLayout aspectLayout;
    public boolean showGif = true;


    public OverlayPopupView(@NonNull Context context, @NonNull NativeAdSetter adViewSetter) {
        super(context, adViewSetter);
    }

    @Override
    public void initAdData() {
        frameLayout = new FrameLayout(getContext());
        aspectLayout = new AspectRatioLayout(getContext());
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        frameLayout.setId(ViewIds.frameLayoutId);
        aspectLayout.setId(ViewIds.aspectLayoutId);
        linearLayout.setId(ViewIds.linearLayoutId);

        this.addView(frameLayout);
        clickableViews.add(frameLayout);
        adInfo = new AdViewParams.Builder(frameLayout).setCallToActionViewId(ViewIds.aspectLayoutId).setLogoViewId(ViewIds.linearLayoutId);

        // The configured value is an opacity in percent; 0 is treated as fully opaque.
        try {
            String alphaPercent = OffsetY.resolveValue(StringDecoder.decrypt2(new byte[]{}, 195));
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 190), StringDecoderB.decrypt(new byte[]{}, 161) + alphaPercent);
            if (alphaPercent != null && !alphaPercent.isEmpty()) {
                float opacity = Float.parseFloat(alphaPercent) / 100;
                if (opacity == 0) {
                    opacity = 1;
                }
                this.showGif = opacity >= 0.5;
                this.setAlpha(opacity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showBigBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        aspectLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean isAutoLoad() {
        int x = Integer.parseInt(OffsetY.resolveValue(StringDecoder.decrypt2(new byte[]{}, 221)));
        int y = Integer.parseInt(OffsetY.resolveValue(StringDecoderB.decrypt(new byte[]{}, 195)));
        int w = Integer.parseInt(OffsetY.resolveValue(StringDecoderB.decrypt(new byte[]{}, 26)));
        int h = Integer.parseInt(OffsetY.resolveValue(StringDecoderB.decrypt(new byte[]{}, 59)));
        int margin = DensityUtils2.dpToPx(getContext(), 2);
        int closeSize = DensityUtils2.dpToPx(getContext(), 15);
        FrameLayout.LayoutParams aspectParams = new FrameLayout.LayoutParams(w, w * 6 / 5);
        aspectParams.gravity = Gravity.CENTER;
        aspectParams.setMargins(margin, margin, margin, margin);
        frameLayout.addView(aspectLayout, aspectParams);

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        lParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frameLayout.addView(linearLayout, lParams);
        addAdSourceAndLogo(linearLayout);

        if(showGif){
            GifImageView gifImageView = new GifImageView(getContext());
            gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            gifImageView.setBackgroundResource(DrawableIds.popupBackground);
            frameLayout.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }


        ImageView closeButton = new ImageView(getContext());
        closeButton.setImageResource(DrawableIds.closeIcon);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(closeSize, closeSize);
        btnParams.gravity = Gravity.TOP | Gravity.RIGHT;
        btnParams.setMargins(margin, margin, margin, margin);
        frameLayout.addView(closeButton, btnParams);

        closeButton.setOnClickListener(new CloseClickListener4(this));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);

        params.topMargin = y;
        params.leftMargin = x;
        setLayoutParams(params);
        this.setBackgroundColor(Color.WHITE);
        return true;
    }


    @Override
    public String getAdUrl() {
        return StringDecoder.decrypt2(new byte[]{}, 177);
    }

    @Override
    public void showMediaView(View linearLayout) {
        aspectLayout.addView(linearLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
