/*
 * Renders a native ad as a card with a media area, title, description, action button and close
 * button. inflateLayout picks and inflates a layout from the session's style. initAdData then
 * fills the text views and registers clickable views. showBigBitmap or showMediaView fill the
 * media area with a background, the content and a bottom-right logo strip. addAdView reveals the
 * close button, either at once or after the session timeout, and starts an endless pulse
 * animation. backgroundBitmap is written by showBigBitmap and the static setter and recycled by
 * destroy().
 */
package com.renrato.ui;

import strings.StringDecoder;
import app.strings2.StringDecoderB;
import support.Logger;
import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ads.manager.AdHost;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.widget2.AspectRatioLayout;
import android.view.Gravity;

public class NativeAdCardView extends NativeAdView {
    
    public TextView actionButton;
    
    public TextView titleView;
    
    public TextView descView;
    
    public AspectRatioLayout mediaLayout;
    
    public ImageView closeView;
    
    public LinearLayout logoContainer;
    
    /**
     * Mutable copy owned by this view; destroy() recycles it.
     */
    public Bitmap backgroundBitmap;
    
    public View contentView;
    
    /**
     * Session style after inflateLayout, forced to 16 when unsupported; splitButtonText reads it.
     */
    public int layoutStyle;
    
    public int layoutId;
    
    public NativeAdCardView(@NonNull Context context, @NonNull NativeAdSetter adModel) {
        super(context, adModel);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The field is cleared only when this view recycles it; an already-recycled bitmap stays
        // referenced.
        if( backgroundBitmap!=null && !backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
            backgroundBitmap=null;
        }
    }

    @Override
    public void initAdData() {
        // Must run first, since contentView and every findViewById below depend on the inflated
        // layout.
        inflateLayout();
        AdViewParams.Builder build = new AdViewParams.Builder( contentView);
        adInfo = build.setIconViewId(ViewIds.actionButton)
                .setCallToActionViewId(ViewIds.mediaContainer)
                .setLogoViewId(ViewIds.logoContainer)
                .setTitleViewId(ViewIds.title)
                .setDescViewId(ViewIds.description);
        closeView = (ImageView) findViewById(ViewIds.closeButton);
        // Created here rather than found, and given the logo id so the builder's logo id matches
        // once showBigBitmap or showMediaView adds it.
        logoContainer = new LinearLayout(getContext());
        titleView = (TextView) findViewById(ViewIds.title);
        mediaLayout = (AspectRatioLayout) findViewById(ViewIds.mediaContainer);
        descView = (TextView) findViewById(ViewIds.description);
        actionButton = (TextView) findViewById(ViewIds.actionButton);
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(ViewIds.logoContainer);
        clickableViews.add( contentView);
        clickableViews.add(mediaLayout);
        clickableViews.add(actionButton);
        // A null or empty description hides the view with INVISIBLE, so it still takes up its
        // space.
        String desc = !TextUtils.isEmpty(adData.getDesc()) ? adData.getDesc() : "";
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }
        String buttonText = adData.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            // Without button text from the ad, a fixed fallback text still goes through
            // splitButtonText.
            actionButton.setText(splitButtonText(buttonText));
        } else {
            actionButton.setText(splitButtonText(StringDecoderB.decode(new byte[]{}, 202)));
        }
        // Only the title view is null-checked; it gets a fallback text and becomes clickable only
        // when it exists.
        if (titleView != null) {
            String title = !TextUtils.isEmpty(adData.getTitle()) ? adData.getTitle() : StringDecoder.decrypt2(new byte[]{}, 117);
            titleView.setText(title);
            clickableViews.add(titleView);
        }
        bindListeners(actionButton);
        // Kept hidden until addAdView decides when to show it.
        closeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showBigBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(ViewIds.mainImage);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The RGB_565 mutable copy, not the caller's bitmap, is stored and later recycled by
        // destroy().
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // Children added later draw above earlier ones, so the order is background and mask, then
        // the image, then the logo strip.
        addBackground( mediaLayout,  backgroundBitmap);
        mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // 85 is Gravity.BOTTOM (80) | Gravity.RIGHT (5), pinning the logo strip to the
        // bottom-right corner.
        layoutParams2.gravity = 85;
        mediaLayout.addView( logoContainer, layoutParams2);
        addAdSourceAndLogo( logoContainer);
    }

    @Override
    public boolean isAutoLoad() {
        // Sets this view's own layout params to fill and center as a side effect, then reports
        // auto-load as enabled.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void addAdView(AdHost adItem, String adId) {
        super.addAdView(adItem, adId);
        // A positive timeout delays showing the close button by that many milliseconds on the
        // current thread's looper; zero or less shows it at once.
        int closeDelay = getTimeout( adParam);
        if (closeDelay > 0) {
            new Handler().postDelayed(new ShowViewTask(this), closeDelay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        View findViewById = contentView.findViewById(ViewIds.pulseView);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators scale the pulse view 1.0 to 0.8 and back, repeat forever and run
        // together, with the set's 1000 ms duration applied to each.
        ValueAnimator animator = ObjectAnimator.ofFloat( findViewById, StringDecoderB.decode(new byte[]{}, 189), new float[]{1.0f, 0.8f, 1.0f});
        ValueAnimator ofFloat = ObjectAnimator.ofFloat( findViewById, StringDecoder.decrypt2(new byte[]{}, 84), new float[]{1.0f, 0.8f, 1.0f});
        animator.setRepeatCount(ValueAnimator.INFINITE);
        ofFloat.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(animator).with(ofFloat);
        // Kept in the inherited animator field so the running set stays reachable after this
        // method returns.
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void showMediaView(View videoView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Fixes the media area at a 1.6 ratio before the video is added.
        mediaLayout.setRatio(1.6f);
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 87), StringDecoder.decrypt2(new byte[]{}, 48) + 1.6f);
        // The big bitmap may be null, in which case addBackground loads from the image URL or
        // falls back to a colour.
        addBackground( mediaLayout, adData.getBigBitmap());
        // A ConstraintLayout keeps its own layout params; any other view is stretched to fill and
        // centered.
        if (videoView instanceof ConstraintLayout) {
            mediaLayout.addView(videoView);
        } else {
            mediaLayout.addView(videoView, layoutParams);
        }
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = 85;
        mediaLayout.addView( logoContainer, layoutParams2);
        addAdSourceAndLogo( logoContainer);
    }

    @Override
    public String getAdUrl() {
        // Returns a fixed string that does not depend on the ad data.
        return StringDecoderB.decode(new byte[]{}, 231);
    }

    // Picks the card layout for the session's style; unsupported styles fall back to 16.
    public final void inflateLayout() {
        layoutStyle = adParam.getLayoutStyle();
        // 16 keeps the default layout, 17 takes the alternate one, and any other value writes a
        // parameter back into the session and is treated as 16.
        if (layoutStyle != 16) {
            if (layoutStyle != 17) {
                layoutStyle = 16;
                adParam.putParam( StringDecoder.decrypt2(new byte[]{}, 165), StringDecoder.decrypt2(new byte[]{}, 40));
                layoutId = LayoutIds.cardLayoutDefault;
            } else {
                layoutId = LayoutIds.cardLayoutAlt;
            }
        } else {
            layoutId = LayoutIds.cardLayoutDefault;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated without a parent, then added full width with wrapped height and centered.
        addView(LayoutInflater.from(getContext()).inflate(layoutId, null), layoutParams);
        setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 229)));
        contentView = findViewById(ViewIds.contentRoot);
    }

    public final void bindListeners(TextView btnAccept) {
        // The card itself gets a click listener, as do the close button and, through the download
        // listener, the action button.
        setOnClickListener(new NoOpClickListener3(this));
        adData.setDownloadListener(new ButtonTextListener(this, btnAccept));
        // The layout listener is attached to contentView, so it fires on each global layout of
        // that subtree.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeLayoutListener(this));
        closeView.setOnClickListener(new DismissClickListener(this));
    }

    // Adds the blurred/background image and its mask, loading it from the URL when no bitmap is given.
    public final void addBackground(AspectRatioLayout container, Bitmap bitmap) {
        // With a bitmap, the image and mask are added synchronously.
        if (bitmap != null) {
            container.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(DrawableIds.imageMask);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty( imageUrl)) {
                // An empty holder and the mask are added before loading, so layering is fixed and
                // the callback only fills the holder.
                ImageView imageViewHolder = createImageView(getContext(), null);
                container.addView(imageViewHolder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView imageView2 = new ImageView(getContext());
                imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView2.setImageResource(DrawableIds.imageMask);
                container.addView(imageView2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage( imageUrl, new BannerImageCallbackAlt(this, container, imageViewHolder));
            } else {
                // With neither bitmap nor URL, only a solid colour is set and no mask is added.
                container.setBackgroundColor(Color.parseColor( StringDecoderB.decode( new byte[]{}, 39)));
            }
        }
        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 217), StringDecoder.decrypt2(new byte[]{}, 38));
    }

    // For style 16, a four-character button text gets a separator between its two halves.
    public final String splitButtonText(String accessToken) {
        // Example: "ABCD" with style 16 becomes "AB" + separator + "CD"; a 3-character text, style
        // 17, or null/empty text is returned unchanged.
        if (!TextUtils.isEmpty( accessToken) && accessToken.length() == 4 &&  layoutStyle == 16) {
            return accessToken.substring(0, 2) + StringDecoderB.decode(new byte[]{}, 105) + accessToken.substring(2);
        }
        return accessToken;
    }

    /**
     * Static accessors return this view's fields; getAdData, adDataOf, adDataFor and peekAdData
     * all return the same adData.
     */
    public static NativeAdSetter getAdData(NativeAdCardView view) {
        return view.adData;
    }

    public static NativeAdSetter adDataOf(NativeAdCardView view) {
        return view.adData;
    }

    public static String formatButtonText(NativeAdCardView view, String text) {
        return view.splitButtonText(text);
    }

    public static ImageView getCloseView(NativeAdCardView view) {
        return view.closeView;
    }

    public static NativeAdSetter adDataFor(NativeAdCardView view) {
        return view.adData;
    }

    public static UsageSession getUsageSession(NativeAdCardView view) {
        return view.adParam;
    }

    public static UsageSession usageSessionOf(NativeAdCardView view) {
        return view.adParam;
    }

    /**
     * A bitmap stored here is recycled by destroy() like the showBigBitmap copy; returns the same
     * bitmap for chaining.
     */
    public static Bitmap setBackgroundBitmap(NativeAdCardView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static View getContentView(NativeAdCardView view) {
        return view.contentView;
    }

    public static NativeAdSetter peekAdData(NativeAdCardView view) {
        return view.adData;
    }
}
