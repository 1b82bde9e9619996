/*
 * Renders a full-screen splash native ad. initAdData inflates a portrait or landscape layout from
 * the configured orientation, maps its view ids to ad roles in AdViewParams and creates a skip
 * countdown. Only with ad data does it fill the texts, app info and click listeners and attach the
 * layout. showBigBitmap or showMediaView later place the media in imageContainer with the
 * source/logo footer over it. addAdView starts the countdown and destroy cancels it. initAdData
 * must run before the media methods, which use imageContainer and footer.
 */
package com.renrato.ui;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import config2.PromoConfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ads.manager.UsageSession;
import com.ads.manager.AdHost;
import com.ads.manager.AdEventType;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.nativead.render.AdViewParams;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.widget2.AspectRatioLayout;
import com.controls.LoadingView;

public class SplashAdView2 extends NativeAdView
{
    /**
     * Only ever cleared here, in showBigBitmap when the bitmap is null.
     */
    public boolean adLoaded;
    public ViewGroup rootView;
    /**
     * Built in initAdData but attached only once media arrives, in showBigBitmap or showMediaView.
     */
    public LinearLayout footer;
    public AspectRatioLayout imageContainer;
    public TextView skipText;


    /**
     * Counts 4000 ms in 100 ms ticks, about 40 ticks. Created in initAdData, started in addAdView
     * and cancelled in destroy.
     */
    public CountDownTimer countdownTimer;

    @Override
    public void destroy()
    {
        if (countdownTimer != null)
        {
            // Cancelling first keeps further ticks or a finish callback from reaching this view
            // once it is torn down.
            countdownTimer.cancel();
        }
        super.destroy();
    }

    /**
     * Reads the host app's own label, versionName and icon through PackageManager for its own
     * package name with flags 0. On NameNotFoundException the stack trace is printed and the three
     * views keep their layout content.
     */
    public final void fillAppInfo()
    {
        TextView appTv = rootView.findViewById(ViewIds.appNameId);
        TextView versionTv = rootView.findViewById(ViewIds.versionId);
        ImageView iconIv = rootView.findViewById(ViewIds.iconId);

        PackageManager pm;
        try
        {
            pm = getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getContext().getPackageName(), 0);
            appTv.setText(packageInfo.applicationInfo.loadLabel(pm));
            versionTv.setText(packageInfo.versionName);
            iconIv.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void initAdData()
    {

        // Orientation 0 selects the portrait layout and container mode 0; any other value selects
        // landscape and mode 1.
        int orientation = PromoConfig.getInstance().getScreenOrientation();
        if (orientation == 0)
        {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.portraitLayout, null);
        } else
        {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.landscapeLayout, null);
        }

        TextView titleText = rootView.findViewById(ViewIds.titleTextId);
        skipText = rootView.findViewById(ViewIds.skipTextId);

        imageContainer = rootView.findViewById(ViewIds.imageContainerId);
        TextView minimalText = rootView.findViewById(ViewIds.descriptionId);
        LoadingView callToAction = rootView.findViewById(ViewIds.loadingId);

        // The label gets labelIconId so that the call-to-action id passed to AdViewParams resolves
        // to this label, not to the LoadingView around it.
        callToAction.getLabel().setId(ViewIds.labelIconId);

        // The footer gets footerId so it can serve as the logo view in AdViewParams.
        footer = new LinearLayout(getContext());
        footer.setOrientation(LinearLayout.HORIZONTAL);
        footer.setId(ViewIds.footerId);

        adInfo = new AdViewParams.Builder(rootView)
                .setCallToActionViewId(ViewIds.labelIconId)
                .setTitleViewId(ViewIds.titleTextId)
                .setDescViewId(ViewIds.descriptionId)
                .setMediaViewId(ViewIds.imageContainerId)
                .setLogoViewId(ViewIds.footerId);

        if (orientation == 0)
        {
            imageContainer.setMode(0);
        } else
        {
            imageContainer.setMode(1);
        }


        countdownTimer = new SkipCountdownTimer(this, 4000L, 100L);

        View content = rootView.findViewById(ViewIds.contentId);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(0, 0, 0, 0);
        // The cast requires the content view's parent in both layouts to be a FrameLayout, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        content.setLayoutParams(lp);
        // The content area is registered before the ad data check, so it is clickable even when
        // the method returns early.
        clickableViews.add(content);


        // Without ad data the method stops here: texts, app info and click listeners stay unset
        // and rootView is never added to this view.
        if (adData == null)
        {
            return;
        }

        callToAction.setCenterColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{},171)));
        callToAction.setCircleColor(Color.parseColor(StringDecoderB.decrypt(new byte[]{},71)));

        // The description defaults to empty, while the title and button text fall back to fixed
        // defaults when the ad supplies none.
        String desc = "";
        String title = "";
        String ctaText = "";
        if (!TextUtils.isEmpty(adData.getDesc()))
        {
            desc = adData.getDesc();
        }
        if (!TextUtils.isEmpty(adData.getTitle()))
        {
            title = adData.getTitle();
        } else
        {
            title = StringDecoderB.decrypt(new byte[]{},147);
        }
        if (!TextUtils.isEmpty(adData.getButtonText()))
        {
            ctaText = adData.getButtonText();
        } else
        {
            ctaText = StringDecoderB.decrypt(new byte[]{},94);
        }


        // titleText is null-checked, unlike minimalText, which is used without a check.
        if (titleText != null)
        {
            if (!TextUtils.isEmpty(title))
            {
                titleText.setText(title);
            }
        }

        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title))
        {

            // The title fills in for a missing description, so an ad titled "Sale" with no
            // description shows "Sale" in both views.
            if (TextUtils.isEmpty(desc))
            {
                desc = title;
            }

            minimalText.setVisibility(View.VISIBLE);
            minimalText.setText(desc);
        }
        // The image area and the button become clickable only when ad data exists.
        clickableViews.add(imageContainer);
        clickableViews.add(callToAction);
        callToAction.getLabel().setText(ctaText);

        // Both calls rely on rootView and skipText, found above.
        fillAppInfo();
        bindClickListeners(callToAction);


        Logger.logNotice(StringDecoder.decrypt2(new byte[]{},218),
                StringDecoderB.decrypt(new byte[]{},47));

        // The fully populated layout is attached last, filling this view.
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(rootView, rootLp);
    }

    /**
     * Puts an image and an overlay on top of it into the container, added in that order so the
     * overlay draws above the image. A given bitmap is shown at once. Otherwise an empty image
     * view is added and filled asynchronously from the ad's image URL. With no bitmap and an empty
     * URL nothing is added, but the log line still runs.
     */
    public final void addImage(AspectRatioLayout container, Bitmap preBitmap)
    {
        if (preBitmap != null)
        {

            ImageView iv = createImageView(getContext(), preBitmap);
            FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(iv, imgLp);

            ImageView outerGif = new ImageView(getContext());
            outerGif.setScaleType(ImageView.ScaleType.FIT_XY);
            outerGif.setImageResource(DrawableIds.imageOverlay);
            FrameLayout.LayoutParams gifLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(outerGif, gifLp);

        } else
        {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl))
            {
                ImageView iv = createImageView(getContext(), null);
                FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(iv, imgLp);

                ImageView outerGif = new ImageView(getContext());
                outerGif.setScaleType(ImageView.ScaleType.FIT_XY);
                outerGif.setImageResource(DrawableIds.imageOverlay);
                FrameLayout.LayoutParams gifLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                container.addView(outerGif, gifLp);

                // The load starts only after the target view is in the container, and
                // ImageLoadListener receives the result for that view.
                loadImage(imgUrl, new ImageLoadListener(this,iv));
            }
        }

        Logger.logNotice(StringDecoderB.decrypt(new byte[]{},112),
                StringDecoderB.decrypt(new byte[]{},133));
    }

    /**
     * The whole ad view gets SkipClickListener, skipText gets ActionClickListener3 and the button
     * label gets the download listener. skipText must already be set by initAdData.
     */
    public final void bindClickListeners(LoadingView callToAction)
    {
        setOnClickListener(new SkipClickListener(this));
        skipText.setOnClickListener(new ActionClickListener3(this));
        bindDownloadListener(callToAction.getLabel());
    }

    @Override
    public void addAdView(AdHost adHost, String posId)
    {
        super.addAdView(adHost, posId);
        if (countdownTimer != null)
        {
            // The timer is null if initAdData never ran, so the countdown only starts for an
            // initialized view, after the base class has added it.
            countdownTimer.start();
        }
    }

    @Override
    public void showBigBitmap(Bitmap bitmap)
    {
        // A null bitmap marks both ad and media as not loaded. A session id other than -1 queues
        // an event through adParam; -1 sends LOAD_FAILED through UsageSession's static report
        // instead.
        if (bitmap == null)
        {
            Logger.logNotice(StringDecoderB.decrypt(new byte[]{},37),
                    StringDecoderB.decrypt(new byte[]{},7));
            adLoaded = false;
            if (adParam.getSessionId() != -1)
            {
                adParam.queueSimpleEvent(StringDecoderB.decrypt(new byte[]{},82), "");

            } else
            {
                UsageSession.reportState(adParam.getString(StringDecoderB.decrypt(new byte[]{},244)), AdEventType.LOAD_FAILED, adParam.getSource());
            }
            mediaLoaded = false;
            return;
        }

        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
        iv.setId(ViewIds.bigImageId);

        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        float min = 150.0F;
        FrameLayout.LayoutParams imgLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgLp.gravity = Gravity.CENTER;
        // The image fills the container unless either side is under 150 px. In that case it keeps
        // its natural size, centered, so a 120 by 300 bitmap is laid out at 120 by 300.
        if (iWidth < min || iHeight < min)
        {
            imgLp.width = iWidth;
            imgLp.height = iHeight;
        }
        // Only landscape bitmaps change the container ratio, for example 1280 by 720 gives
        // 1.7777778. Square or portrait bitmaps leave the mode's ratio in place.
        if (iWidth > iHeight)
        {
            float ratio = (float) iWidth * 1.0f / iHeight;
            imageContainer.setRatio(ratio);
        }
        imageContainer.addView(iv, imgLp);

        // Adding the footer after the image puts the source and logo on top, in the bottom-right
        // corner.
        FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(footer, mLp);
        addAdSourceAndLogo(footer);
    }

    /**
     * Besides returning true, this call sets this view's own layout params to fill its parent,
     * centered.
     */
    @Override
    public boolean isAutoLoad()
    {
        FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLp.gravity = Gravity.CENTER;
        setLayoutParams(rootLp);
        return true;
    }

    @Override
    public String getAdUrl()
    {
        // Returns a fixed decoded value and does not read adData.
        return StringDecoderB.decrypt(new byte[]{},238);
    }

    @Override
    public void showMediaView(View view)
    {
        // The media view is full width but wraps its height, centered in the container.
        FrameLayout.LayoutParams vLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vLp.gravity = Gravity.CENTER;
        // A fixed 4:3 ratio is used for media, whatever the content's own size.
        float videoRatio = 1.3333334F;
        imageContainer.setRatio(videoRatio);
        Logger.logNotice(
                StringDecoder.decrypt2(new byte[]{},151),
                StringDecoder.decrypt2(new byte[]{},50) + videoRatio);
        // When the ad has an image URL, the image and overlay are added before the media view, so
        // they sit beneath it in drawing order.
        addImage(imageContainer,null);
        imageContainer.addView(view, vLp);
        FrameLayout.LayoutParams mLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(footer, mLp);
        addAdSourceAndLogo(footer);
    }

    public SplashAdView2(Context myContext, NativeAdSetter withAdData)
    {
        super(myContext, withAdData);
    }

    /**
     * Static accessors let code outside the instance read skipText and adParam.
     */
    public static TextView getSkipText(SplashAdView2 view)
    {
        return view.skipText;
    }

    public static UsageSession getSession(SplashAdView2 view)
    {
        return view.adParam;
    }

}
