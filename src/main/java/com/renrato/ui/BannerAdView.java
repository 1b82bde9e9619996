/*
 * Renders a native banner ad that sits at the bottom of its parent and is defaultHeight dp tall.
 * initAdData inflates the layout, fills the title, description and button text from adData and
 * registers the clickable views and listeners. Later, showBigBitmap or showMediaView puts a
 * background and the ad content into the 16:9 image container through fillLayout, then adds the
 * source and logo tags. addAdView starts a looping swing on the download button, and destroy
 * recycles the kept background bitmap. Static accessors let helpers such as ImageLoadCallback
 * reach adData, adParam and backgroundBitmap.
 */
package com.renrato.ui;

import app.strings2.ByteTextDecoder;
import app.strings2.StringDecoder;
import app.support.Logger;
import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;
import app.util.DensityUtils2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.widget2.AspectRatioLayout;
import android.animation.ValueAnimator;
import android.view.Gravity;

public class BannerAdView extends NativeAdView {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 9);
    /**
     * Size in dp, used both for the banner's height in isAutoLoad and for the image container's
     * width in initAdData; it is static, so changing it affects every instance.
     */
    public static int defaultHeight = 100;
    /**
     * Holds either the RGB_565 copy made in showBigBitmap or the bitmap delivered to
     * ImageLoadCallback; destroy recycles it.
     */
    public Bitmap backgroundBitmap;
    public RelativeLayout bannerFrameLayout;
    public AspectRatioLayout bannerView;
    public TextView downloadBtnTxt;
    public ViewGroup rootView;
    public LinearLayout tagLayout;

    /**
     * getAdData, getAdMeta, getAdConfig and getAdSpec all return the same adData field.
     */
    public static NativeAdSetter getAdData(BannerAdView bannerAdView) {
        return bannerAdView.adData;
    }

    /**
     * getAdSettings and getTrackingSettings both return adParam; ImageLoadCallback uses a null
     * result to skip touching views.
     */
    public static UsageSession getAdSettings(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    public static NativeAdSetter getAdMeta(BannerAdView bannerAdView) {
        return bannerAdView.adData;
    }

    public static NativeAdSetter getAdConfig(BannerAdView bannerAdView) {
        return bannerAdView.adData;
    }

    public static NativeAdSetter getAdSpec(BannerAdView bannerAdView) {
        return bannerAdView.adData;
    }

    public static UsageSession getTrackingSettings(BannerAdView bannerAdView) {
        return bannerAdView.adParam;
    }

    /**
     * Returns the bitmap it was given, not the old value, and does not recycle the bitmap it
     * replaces.
     */
    public static Bitmap setBackgroundBitmap(BannerAdView bannerAdView, Bitmap bitmap) {
        bannerAdView.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBackgroundBitmap(BannerAdView bannerAdView) {
        return bannerAdView.backgroundBitmap;
    }

    public BannerAdView(@NonNull Context context, NativeAdSetter adData) {
        super(context, adData);
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void initAdData() {
        // The layout is inflated with no parent, so its root layout params are ignored; the
        // explicit params below make it full width, wrap its height and pin it to the bottom.
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.banner_ad_layout, (ViewGroup) null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        addView(this.rootView, params);
        this.bannerFrameLayout = (RelativeLayout) findViewById(ViewIds.banner_frame);
        TextView downloadBtnTxt = (TextView) findViewById(ViewIds.download_button);
        this.downloadBtnTxt = downloadBtnTxt;
        TextView titleView = (TextView) findViewById(ViewIds.title_text);
        TextView mDescView = (TextView) findViewById(ViewIds.desc_text);
        this.bannerView = (AspectRatioLayout) findViewById(ViewIds.banner_image_container);
        ImageView mIconView = (ImageView) findViewById(ViewIds.icon_image);
        // The tag row is built in code and given ViewIds.tag_layout so the builder below can refer
        // to it as the logo view; it sits at the bottom right of the banner frame.
        LinearLayout linearLayout = new LinearLayout(getContext());
        this.tagLayout = linearLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.tagLayout.setId(ViewIds.tag_layout);
        RelativeLayout.LayoutParams tagParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tagParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.bannerFrameLayout.addView(this.tagLayout, tagParam);
        // Records which view ID fills each ad role; the builder itself is stored in adInfo.
        this.adInfo = new AdViewParams.Builder(this.rootView).setIconViewId(ViewIds.download_button).setCallToActionViewId(ViewIds.banner_image_container).setLogoViewId(ViewIds.tag_layout).setTitleViewId(ViewIds.title_text).setDescViewId(ViewIds.desc_text);
        // The banner image keeps a 16:9 ratio relative to the view height
        ViewGroup.LayoutParams bannerParams = this.bannerView.getLayoutParams();
        // Multiplying before the integer division keeps precision: at density 3.0, 100 dp is 300
        // px, so the width is 300 * 16 / 9 = 533 px.
        bannerParams.width = (DensityUtils2.dpToPx(getContext(), defaultHeight) * 16) / 9;
        this.bannerView.setLayoutParams(bannerParams);
        // The description and icon are left out of this list; the icon gets its own listener
        // below.
        this.clickableViews.add(this.bannerFrameLayout);
        this.clickableViews.add(this.bannerView);
        this.clickableViews.add(this.downloadBtnTxt);
        this.clickableViews.add(titleView);
        String descView = !TextUtils.isEmpty(this.adData.getDesc()) ? this.adData.getDesc() : "";
        // An empty description makes the view INVISIBLE rather than GONE, so it still takes up its
        // space in the layout.
        if (!TextUtils.isEmpty(descView)) {
            mDescView.setText(descView);
        } else {
            mDescView.setVisibility(View.INVISIBLE);
        }
        String callToAction = this.adData.getButtonText();
        if (!TextUtils.isEmpty(callToAction)) {
            this.downloadBtnTxt.setText(callToAction);
        } else {
            // With no button text in adData, a built-in default label is used.
            this.downloadBtnTxt.setText(StringDecoder.decode(new byte[]{}, 49));
        }
        String title = !TextUtils.isEmpty(this.adData.getTitle()) ? this.adData.getTitle() : StringDecoder.decode(new byte[]{}, 64);
        titleView.setText(title);
        // The whole banner gets one listener and the icon another; both are given this view.
        setOnClickListener(new CloseClickListener(this));
        mIconView.setOnClickListener(new ActionClickListener(this));
        // Runs after the button text is set, and passes the same button view to the listener.
        bindDownloadListener(this.downloadBtnTxt);
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void addAdView(AdHost tracking, String url) {
        // The base class handles the view first; the animation is added afterwards.
        super.addAdView(tracking, url);
        AnimatorSet animatorSet = new AnimatorSet();
        // The 13 keyframes swing the value between +15 and -15 three times and end at 0; the set's
        // 1000 ms duration overrides the child's own duration.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(this.downloadBtnTxt, StringDecoder.decode(new byte[]{}, 250), 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f, 15.0f, 0.0f, -15.0f, 0.0f);
        // With infinite repeats the set never ends by itself; it is kept in the inherited animator
        // field.
        rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(rotateAnim);
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void showBigBitmap(Bitmap bitmap) {
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(ViewIds.big_image);
        int actimg = bitmap.getWidth();
        int acHeight = bitmap.getHeight();
        FrameLayout.LayoutParams bitmapParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        bitmapParams.gravity = Gravity.CENTER;
        // Small square images are shown at their own size
        if (actimg == acHeight && (actimg < 150.0f || acHeight < 150.0f)) {
            bitmapParams.width = actimg;
            bitmapParams.height = acHeight;
        }
        // The mutable RGB_565 copy is the bitmap that destroy later recycles; the bitmap given to
        // bitmapView is not recycled here.
        this.backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background and mask are added first so that the content view added next draws above
        // them.
        fillLayout(this.bannerView, this.backgroundBitmap);
        this.bannerView.addView(bitmapView, bitmapParams);
        addAdSourceAndLogo(this.tagLayout);
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public boolean isAutoLoad() {
        // Sets a fixed height of defaultHeight dp in pixels and full width; it always returns
        // true.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils2.dpToPx(getContext(), defaultHeight)));
        return true;
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public String getAdUrl() {
        return ByteTextDecoder.decode(new byte[]{}, 136);
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void showMediaView(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // If adData has no big bitmap, fillLayout falls back to the image URL or a plain colour.
        fillLayout(this.bannerView, this.adData.getBigBitmap());
        this.bannerView.addView(mediaView, params);
        addAdSourceAndLogo(this.tagLayout);
    }

    /**
     * Adds the background layers to the container in one of three ways: a given bitmap with a mask
     * over it, an empty placeholder with a mask that is filled later from getImageUrl, or a solid
     * colour when there is neither. The notice is logged in every case.
     */
    public final void fillLayout(FrameLayout viewFrameLayout, Bitmap bitmap) {
        if (bitmap != null) {
            ImageView mBgView = createImageView(getContext(), bitmap);
            viewFrameLayout.addView(mBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(DrawableIds.banner_mask);
            viewFrameLayout.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String bgPath = getImageUrl();
            if (!TextUtils.isEmpty(bgPath)) {
                ImageView mBgView2 = createImageView(getContext(), null);
                viewFrameLayout.addView(mBgView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView2 = new ImageView(getContext());
                maskView2.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView2.setImageResource(DrawableIds.banner_mask);
                viewFrameLayout.addView(maskView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Loading starts only after the placeholder is in the container, so the callback
                // can fill it or colour the container.
                loadImage(bgPath, new ImageLoadCallback(this, viewFrameLayout, mBgView2));
            } else {
                viewFrameLayout.setBackgroundColor(Color.parseColor(ByteTextDecoder.decode(new byte[]{}, 27)));
            }
        }
        Logger.logNotice(ByteTextDecoder.decode(new byte[]{}, 95), ByteTextDecoder.decode(new byte[]{}, 167));
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void destroy() {
        super.destroy();
        Bitmap bitmap = this.backgroundBitmap;
        // A null or already recycled bitmap is skipped; the field is set to null only when it is
        // recycled here.
        if (bitmap != null && !bitmap.isRecycled()) {
            this.backgroundBitmap.recycle();
            this.backgroundBitmap = null;
        }
    }

    @Override // com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView
    public void bindDownloadListener(TextView downloadBtn) {
        // The listener is given both this view and the button, so it can update the button's text
        // later.
        this.adData.setDownloadListener(new DownloadButtonListener(this, downloadBtn));
    }
}
