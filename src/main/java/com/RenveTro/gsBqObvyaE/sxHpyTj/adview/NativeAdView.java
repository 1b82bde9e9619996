/*
 * Native ad view that picks the ad's media, lays out its source label and logo, and hands the
 * finished view to a host. If isAutoLoad returns true, the constructor calls showMedia straight
 * away. showMedia tries the ad's media view first, then its big bitmap, then an async load of the
 * first usable image URL, and otherwise reports the missing URL. The mediaLoaded flag gates
 * loadAd. loadAd registers the clickable views and calls addAdView, which advances the usage
 * session and attaches the view through the given host or the shared AdManager2.
 */
package com.RenveTro.gsBqObvyaE.sxHpyTj.adview;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.util.DensityUtils2;

import app.ui.styles.DrawableIds;
import app.ui.styles.ViewIds;

import app.cache.BitmapLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ads.manager.AdEventType;
import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;

import java.util.List;

/**
 * Unified Native Ad View Protocol
 */
public abstract class NativeAdView extends BaseAdView {

    /**
     * Appends an optional source label and then a logo image to the layout. Nothing is added when
     * adData is null.
     */
    public void addAdSourceAndLogo(LinearLayout layout) {
        if (adData == null)
            return;
        if (!TextUtils.isEmpty(adData.getAdSource())) {  //Source Text
            TextView textView = new TextView(getContext());
            textView.setId(ViewIds.adSourceId);
            textView.setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 186)));
            textView.setText(adData.getAdSource());
            textView.setPadding(DensityUtils2.dp2px(getContext(), 5.0F), 0, DensityUtils2.dp2px(getContext(), 5.0F), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10.0F);
            textView.setText(adData.getAdSource());
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        //Ad Logo
        int height = DensityUtils2.dp2px(getContext(), 15.0F);
        int width;
        ImageView imageView = new ImageView(getContext());
        if (adData.getAdLogo() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = adData.getAdLogo().getWidth() * height / adData.getAdLogo().getHeight();
            imageView.setImageBitmap(adData.getAdLogo());
        } else {
            // With no logo bitmap, the bundled default logo is used at a fixed width of 30 dp.
            width = DensityUtils2.dp2px(getContext(), 30.0F);
            imageView.setImageResource(DrawableIds.defaultAdLogo);
        }
        imageView.setId(ViewIds.adLogoId);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, DensityUtils2.dp2px(getContext(), 15.0F));
        layoutParams.leftMargin = DensityUtils2.dp2px(getContext(), 10.0F);
        layout.addView(imageView, layoutParams);
    }

    /**
     * Returns a center-cropped, tagged image. A null bitmap gets a solid placeholder background
     * instead of an image.
     */
    public ImageView createImageView(Context activity, Bitmap bitmap) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecoderB.decrypt2(new byte[]{}, 136));
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else {  //placeholder
            imageView.setBackgroundColor(Color.parseColor(StringDecoderB.decrypt2(new byte[]{}, 76)));
        }
        return imageView;
    }

    /**
     * Returns the first non-empty entry in the image list. It falls back to the icon URL when the
     * list is null, empty or holds only empty strings. It returns null when adData is null.
     */
    public String getImageUrl() {
        if (adData != null) {
            List<String> imageList = adData.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            }
            return adData.getIconUrl();
        }
        return null;
    }

    public NativeAdView(@NonNull Context context, NativeAdSetter adData) {
        this(context, null, adData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdSetter adData) {
        this(context, attrs, 0, adData);
    }

    /**
     * isAutoLoad runs after the base constructor, which has already called initAdData. The host
     * passed to showMedia is null here. showMedia dereferences adData, so adData must be non-null
     * whenever auto-load is on.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdSetter adData) {
        super(context, attrs, defStyleAttr, adData);
        if (isAutoLoad())
            showMedia(null);
    }

    /**
     * Requires a non-null adData. The listener holds both this view and the text view.
     */
    public void bindDownloadListener(TextView downloadTextView) {
        this.adData.setDownloadListener(new DownloadStatusListener(this, downloadTextView));
    }

    public void loadImage(String url, BitmapLoader.ImageCallback callback){
        BitmapLoader bitmapLoader = BitmapLoader.obtain();
        bitmapLoader.loadImage(getContext(), url, callback);
    }

    /**
     * The default is 1000. A session value of 0 or more replaces it: 0 gives 0, and -1 keeps 1000.
     */
    public int getTimeout(UsageSession usageSession){
        int timeout = 1000;
        int customTimeout = usageSession.getIntParam(StringDecoder.decrypt2(new byte[]{}, 129));
        if(customTimeout >= 0)
            timeout = customTimeout;
        return timeout;
    }

    @Override
    public void addAdView(AdHost adHost, String url) {
        // startFirst and handleTimeout run on the session before the view is handed to a host.
        if (adParam != null) {
            adParam.startFirst();
            adParam.handleTimeout();
            // checkAndRun runs only when none of the four session strings equals its paired
            // string, ignoring case. A session id of -1 reports LOAD_FAILED, but the view is still
            // added below.
            if(adParam.getSessionId() != -1){
                if(!StringDecoder.decrypt2(new byte[]{}, 150).equalsIgnoreCase(adParam.getString(StringDecoder.decrypt2(new byte[]{}, 239)))
                        && !StringDecoderB.decrypt2(new byte[]{}, 195).equalsIgnoreCase(adParam.getString(StringDecoder.decrypt2(new byte[]{}, 28)))
                        && !StringDecoder.decrypt2(new byte[]{}, 124).equalsIgnoreCase(adParam.getString(StringDecoder.decrypt2(new byte[]{}, 57)))
                        && !StringDecoderB.decrypt2(new byte[]{}, 202).equalsIgnoreCase(adParam.getString(StringDecoderB.decrypt2(new byte[]{}, 13))))
                    adParam.checkAndRun();
            } else
                UsageSession.reportState(adParam.getString(StringDecoderB.decrypt2(new byte[]{}, 169)),
                        AdEventType.LOAD_FAILED, adParam.getSource());
        }

        try {
            // Uses the given host when there is one, and otherwise the shared AdManager2.
            // Exceptions are logged and not rethrown.
            if (adHost != null)
                adHost.addADView(this, url);
            else
                AdManager2.getSharedInstance().addAdView(this, url);
        } catch (Exception e) {
            Logger.logThrowable(StringDecoderB.decrypt2(new byte[]{}, 83),
                    StringDecoderB.decrypt2(new byte[]{}, 69), e);
        }
    }

    @Override
    public void loadAd(AdHost adHost) {
        // Until a media view or bitmap has been shown, this call has no effect.
        if (mediaLoaded) {
            // If the builder is null, registration is skipped but the view is still added.
            if(adInfo != null)
                registerViews(adInfo.build());
            addAdView(adHost, getAdUrl());
        }
    }

    @Override
    public void registerViews(AdViewParams adInfo) {
        // Each registerView overload is tried on its own. If the click view's params are not
        // FrameLayout.LayoutParams, the cast fails, the error is logged, and the second call still
        // runs.
        try {
            adData.registerView(adInfo, clickableViews, (FrameLayout.LayoutParams) adInfo.getClickView().getLayoutParams());
        } catch (Exception e) {
            Logger.logThrowable(StringDecoderB.decrypt2(new byte[]{}, 244),
                    StringDecoderB.decrypt2(new byte[]{}, 192), e);
        }

        try {
            adData.registerView((ViewGroup) adInfo.getClickView(), clickableViews, adInfo.getClickView().getLayoutParams());
        } catch (Exception e) {
            Logger.logThrowable(StringDecoderB.decrypt2(new byte[]{}, 106),
                    StringDecoderB.decrypt2(new byte[]{}, 57), e);
        }
    }

    @Override
    public void showMedia(AdHost adHost) {
        // Sources are tried in order: media view, big bitmap, image URL, then a report that no URL
        // exists.
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, so it is detached from its previous parent first.
            // Otherwise, adding it again would throw.
            if (mediaView.getParent() != null)
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            mediaLoaded = true;
            showMediaView(mediaView);
        } else {
            String imageUrl = getImageUrl();
            if (adData.getBigBitmap() != null) {
                mediaLoaded = true;
                showBigBitmap(adData.getBigBitmap());
            } else if (!TextUtils.isEmpty(imageUrl)) {
                // The load is asynchronous, and mediaLoaded is not set here. The host is passed on
                // to the callback.
                loadImage(imageUrl, new BigImageLoadCallback(this, adHost));
            }
            else {
                // This branch dereferences adParam, so a session must exist when the ad has
                // neither media nor an image URL.
                if(adParam.getSessionId() != -1)
                    adParam.queueEvent(StringDecoderB.decrypt2(new byte[]{}, 100), StringDecoderB.decrypt2(new byte[]{}, 253), "", "");
                else
                    UsageSession.reportState(adParam.getString(StringDecoderB.decrypt2(new byte[]{}, 174)), AdEventType.NO_URL, adParam.getSource());
            }
        }
    }
}
