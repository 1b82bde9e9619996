/*
 * Builds, sizes and fills a splash-style native ad view. initAdData first picks a layout from the
 * session's step count, inflates it and caches its child views. It then binds the title,
 * description, action text and the optional app-info block, registers the clickable views and adds
 * the inflated root to this view. isAutoLoad reads sizing parameters from the session, computes
 * the container size and margins, and tunes text and button sizes for each layout mode. It writes
 * the results back into the session and reads fields that initAdData fills. showMediaView or
 * showBigBitmap then put a background and the ad content into adContainer, and destroy recycles
 * the bitmap copy this view owns.
 */
package com.renrato.ui;

import app.support.IntPair;
import support.Logger;
import app.support.ScreenMetricsProvider;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import res.Drawables;
import res.Layouts;
import app.ui.styles.ViewIds;

import util.BooleanResolver;
import util.DensityUtils2;



import app.startup2.SdkAgent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.UsageSession;
import com.ads.nativead.render.AdClickType;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.bumptech.glide.Glide;
import com.widget2.AspectRatioLayout;

public class SplashAdView extends NativeAdView {

    /**
     * Display size in pixels, read from the default display's metrics in initAdData; isAutoLoad
     * clamps against these fields rather than its own same-named locals.
     */
    public int screenWidth;
    /**
     * Layout resource chosen by resolveLayoutRes from layoutMode; it must be set before initAdData
     * inflates it.
     */
    public int layoutRes;
    public int screenHeight;
    /**
     * Root of the inflated layout; every child view below is looked up inside it.
     */
    public ViewGroup rootView;

    /**
     * Holds the background image, the mask and then the media view or bitmap, in that stacking
     * order.
     */
    public AspectRatioLayout adContainer;
    /**
     * Hidden in initAdData; addAdView shows it at once or posts a ShowViewRunnable after the
     * timeout.
     */
    public ImageView skipButton;
    public TextView titleView;
    public ImageView iconView;
    public TextView descView;
    public TextView actionButton;

    public LinearLayout bottomBar;

    /**
     * Mutable RGB_565 copy made in showBigBitmap; it is recycled and cleared in destroy, and the
     * static setters at the end can replace it.
     */
    public Bitmap backgroundBitmap;
    /**
     * width, leftMargin, topMargin and imageHeight are computed in isAutoLoad and written back
     * into the session; imageHeight equals width except in modes 1 and 3.
     */
    public int width;
    public int leftMargin;
    public int topMargin;
    public int imageHeight;

    /**
     * App-info views, looked up and filled only by bindAdInfo when the ad has a non-empty name.
     */
    public TextView nameView;
    public TextView companyView;
    public TextView versionView;
    public TextView privacyView;
    public TextView permissionView;
    public TextView introduceView;
    /**
     * Layout mode from 0 to 6; resolveLayoutRes maps any other step count to 0.
     */
    public int layoutMode;

    public SplashAdView(@NonNull Context context, @NonNull NativeAdSetter nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void showMediaView(View mediaView) {
        // The media keeps full width and wrapped height, centered. setupBackground runs first, so
        // its image and mask sit underneath the media, which is added after them and draws above.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setupBackground(adContainer, adData.getBigBitmap());
        adContainer.addView(mediaView, params);
        addAdSourceAndLogo(bottomBar);
    }

    @Override
    public String getAdUrl() {
        return StringDecoder.decode(new byte[]{}, 45);
    }

    @Override
    public void showBigBitmap(Bitmap origin) {
        // The original bitmap is shown with FIT_CENTER on top of a CENTER_CROP background made
        // from a copy of itself.
        ImageView bmpView = new ImageView(getContext());
        bmpView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bmpView.setImageBitmap(origin);
        bmpView.setId(ViewIds.ad_iv_bg);
        int w = origin.getWidth();
        int h = origin.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Images smaller than 150 px on either side keep their native pixel size instead of
        // filling the container. For example, 120x400 gets 120x400 params, centered, while 600x400
        // fills the container.
        if (w < 150f || h < 150f) {
            params.width = w;
            params.height = h;
        }
        Logger.logNotice(StringDecoderB.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 148) + layoutMode + StringDecoder.decode(new byte[]{}, 94) + adContainer.getRatio());
        // The copy, not the original, is stored in backgroundBitmap, so destroy only recycles the
        // bitmap this view created.
        backgroundBitmap = origin.copy(Bitmap.Config.RGB_565, true);
        setupBackground(adContainer, backgroundBitmap);
        adContainer.addView(bmpView, params);
        addAdSourceAndLogo(bottomBar);
    }

    @Override
    public void destroy() {
        // Runs super.destroy first, then recycles the bitmap. Clearing the field afterwards,
        // together with the isRecycled check, keeps a second destroy call from recycling the
        // bitmap twice.
        Logger.logInfo(StringDecoderB.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 255) + adParam.getSessionId());
        super.destroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void initAdData() {
        // Must come first, because layoutRes decides which layout is inflated a few steps below.
        resolveLayoutRes();
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 154));
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        // Inflated without a parent, so the root's own layout params are ignored; explicit
        // MATCH_PARENT params are given when it is added at the end of this method.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        skipButton = rootView.findViewById(ViewIds.splash_skip);
        adContainer = rootView.findViewById(ViewIds.ad_container);
        descView = rootView.findViewById(ViewIds.ad_desc);
        actionButton = rootView.findViewById(ViewIds.ad_action);
        iconView = rootView.findViewById(ViewIds.app_icon);
        titleView = rootView.findViewById(ViewIds.ad_title);
        bottomBar = rootView.findViewById(ViewIds.button_bar);
        // This local shadows the companyView field. It is the ViewIds.company view registered as
        // clickable, not the app-info company text that bindAdInfo stores in the field.
        View companyView = rootView.findViewById(ViewIds.company);
        // Needs rootView to be inflated; any failure inside is caught there, so setup here
        // continues.
        bindAdInfo();
        // The builder is also kept in adInfo. It maps the container as the call-to-action view and
        // the bottom bar as the logo view, and gets more ids only for views that exist in this
        // layout.
        AdViewParams.Builder builder = adInfo = new AdViewParams.Builder(rootView)
                .setCallToActionViewId(ViewIds.ad_container).setLogoViewId(ViewIds.button_bar);
        if (iconView != null) {
            builder.setMediaViewId(iconView.getId());
        }
        adContainer.setMode(1);
        clickableViews.add(companyView);
        clickableViews.add(adContainer);
        // The icon loads asynchronously and only when both the view and an icon URL are present.
        if (iconView != null && !TextUtils.isEmpty(adData.getIconUrl())) {
            loadImage(adData.getIconUrl(), new OwnerImageCallback(this));
        }

        // Title and button text fall back to fixed strings when empty, and the description falls
        // back to an empty string.
        String title = TextUtils.isEmpty(adData.getTitle()) ? StringDecoder.decode(new byte[]{}, 114) : adData.getTitle();
        String desc = TextUtils.isEmpty(adData.getDesc()) ? "" : adData.getDesc();
        String actionText = TextUtils.isEmpty(adData.getButtonText()) ? StringDecoder.decode(new byte[]{}, 148) : adData.getButtonText();
        if (titleView != null) {
            titleView.setText(title);
            builder.setTitleViewId(titleView.getId());
        }
        // An empty description takes the title text, so the description view shows the title when
        // the ad gives no description.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
                builder.setDescViewId(descView.getId());
            }
        }
        if (actionButton != null) {
            clickableViews.add(actionButton);
            actionButton.setText(actionText);
            builder.setIconViewId(ViewIds.ad_action);
        }
        // Kept invisible until addAdView decides when the skip button may appear.
        skipButton.setVisibility(INVISIBLE);
        // Runs after all views are looked up, because it attaches listeners to skipButton and
        // actionButton.
        bindClickListeners();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    @Override
    public void addAdView(AdHost nativeAdModel, String desc) {
        // The timeout is in milliseconds for postDelayed; for example, 3000 shows the skip button
        // path after three seconds, while 0 or a negative value shows it immediately. new
        // Handler() binds to the calling thread's looper.
        super.addAdView(nativeAdModel, desc);
        int time = getTimeout(adParam);
        if (time > 0) {
            new Handler().postDelayed(new ShowViewRunnable(this), time);
        } else {
            skipButton.setVisibility(VISIBLE);
        }
    }

    public final void bindClickListeners() {
        // The whole view gets a NoOpClickListener and the skip button a HostClickListener; the
        // action button is handed to bindDownloadListener only when the layout has one.
        setOnClickListener(new NoOpClickListener(this));
        skipButton.setOnClickListener(new HostClickListener(this));
        if (actionButton != null) {
            bindDownloadListener(actionButton);
        }
    }

    public final void resolveLayoutRes() {
        // Maps the session step count 0 to 6 onto seven layouts. Any other value, such as 7 or -1,
        // resets layoutMode to 0, so the mode checks in isAutoLoad only ever see 0 to 6.
        layoutMode = adParam.getStepCount();
        switch (layoutMode) {
            case 0:
                layoutRes = Layouts.splash_item_full;
                break;
            case 1:
                layoutRes = Layouts.splash_item_fullscreen;
                break;
            case 2:
                layoutRes = Layouts.splash_item_center;
                break;
            case 3:
                layoutRes = Layouts.splash_item_ltcrop;
                break;
            case 4:
                layoutRes = Layouts.splash_item_cmedia;
                break;
            case 5:
                layoutRes = Layouts.splash_card_media;
                break;
            case 6:
                layoutRes = Layouts.splash_card;
                break;
            default:
                layoutMode = 0;
                layoutRes = Layouts.splash_item_full;
                break;
        }
    }

    /**
     * 绑定广告信息
     */
    public final void bindAdInfo() {
        // The app-info block is shown and filled only when the ad name is non-empty. Any
        // throwable, for example a layout without info_container, is caught and logged so
        // initAdData goes on.
        try {
            String appName = adData.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout infoContainer = rootView.findViewById(ViewIds.info_container);
                nameView = rootView.findViewById(ViewIds.ad_name);
                companyView = rootView.findViewById(ViewIds.ad_company);
                versionView = rootView.findViewById(ViewIds.ad_version);
                privacyView = rootView.findViewById(ViewIds.ad_privacy);
                permissionView = rootView.findViewById(ViewIds.ad_permission);
                introduceView = rootView.findViewById(ViewIds.ad_introduce);
                infoContainer.setVisibility(VISIBLE);

                String appCompany = adData.getAdCompany();
                String appVersion = adData.getAdVersion();
                nameView.setText(appName);
                companyView.setText(appCompany);
                versionView.setText(appVersion);
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 202) + appName + StringDecoderB.decode(new byte[]{}, 77) + appCompany + StringDecoderB.decode(new byte[]{}, 8) + appVersion);

                // The privacy, permission and introduce links each get fixed text and report their
                // own click type through adData.onViewClick.
                privacyView.setText(StringDecoder.decode(new byte[]{}, 120));
                privacyView.setOnClickListener(this::onPrivacyClick);
                permissionView.setText(StringDecoderB.decode(new byte[]{}, 195));
                permissionView.setOnClickListener(this::onPermissionClick);
                introduceView.setText(StringDecoderB.decode(new byte[]{}, 198));
                introduceView.setOnClickListener(this::onIntroduceClick);
            } else {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 17));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logNotice(StringDecoderB.decode(new byte[]{}, 195), StringDecoderB.decode(new byte[]{}, 209) + t);
        }
    }

    /**
     * Each link handler forwards the clicked view to adData with its AdClickType.
     */
    private void onPrivacyClick(View view) {
        adData.onViewClick(AdClickType.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adData.onViewClick(AdClickType.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adData.onViewClick(AdClickType.INTRODUCE, view);
    }

    @Override
    public boolean isAutoLoad() {
        Logger.logNotice(StringDecoder.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 2) + adParam.getSessionId());
        try {
            // These locals shadow the screenWidth and screenHeight fields. The locals feed the
            // fallback square size and LayoutPositionListener, while the clamp below uses the
            // fields from initAdData.
            IntPair pair = ScreenMetricsProvider.getScreenSize(AdManager2.getSharedInstance().getApplication());
            final int screenWidth = pair.getFirst();
            final int screenHeight = pair.getSecond();
            // Integer.parseInt throws NumberFormatException for a missing or non-numeric
            // parameter, including null. The outer catch then queues an event and the method
            // returns false.
            int opt1 = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 130)));
            int opt2 = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 127)));
            // The portrait check runs only when either option is 0; otherwise vertical stays
            // false.
            boolean vertical = opt1 == 0 || opt2 == 0 ? BooleanResolver.isPortrait(SdkAgent.getInstance().currentContext()) : false;
            final String distributionCode = adParam.getParam(StringDecoderB.decode(new byte[]{}, 224));
            // The weighted entry picked from the distribution parameter supplies the preferred
            // width and height that go to LayoutPositionListener.
            Pair<Integer, Integer> distPair = PopupAdView.pickWeightedEntry(distributionCode);
            final int preferWidth = distPair.first;
            final int preferHeight = distPair.second;
            // One percent of each screen side; for example, 1080 px gives 10.8.
            final float screenWidthPercent = (float) (screenWidth) / 100;
            final float screenHeightPercent = (float) (screenHeight) / 100;

            // These container margins are applied at the end to this view's own layout params and
            // overwrite the margins set from topMargin and leftMargin.
            final int containerLeftMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 115)));
            final int containerTopMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 34)));
            width = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 88)));
            leftMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 57)));
            topMargin = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 81)));
            // If the square would run past the display bottom, its side shrinks to fit and it is
            // centered horizontally. For example, with a 1080x1920 display, width 1000 and top
            // 1200, width becomes 720 and leftMargin becomes (1080 - 720) / 2 = 180.
            if ((width + topMargin) > this.screenHeight) {
                width = this.screenHeight - topMargin;
                leftMargin = (this.screenWidth - width) / 2;
            } else {
                if (topMargin > this.screenHeight) {
                    String dx = StringDecoder.decode(new byte[]{}, 152);
                    // Queues an event, marks the media as not loaded and refuses the auto load.
                    adParam.queueEvent(dx, StringDecoder.decode(new byte[]{102, 74, 107, 90, 112, 85, 68, 107, 81, 54, 99, 100, 107, 51, 98, 72, 83, 75, 48, 85, 103, 87, 106, 68, 87, 119, 61, 61, 10}, 5), "", "");
                    mediaLoaded = false;
                    return false;
                }
            }
            // The image area starts as a square whose side equals width.
            imageHeight = width;

            FrameLayout.LayoutParams llp;
            // A non-zero width gives explicit params. With width 0, the view becomes a square of
            // screen width in portrait or screen height otherwise, and a global-layout listener is
            // added to place it after layout.
            if (width != 0 && imageHeight != 0) {
                llp = new FrameLayout.LayoutParams(width, imageHeight);
            } else {
                if (vertical) {
                    llp = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                } else {
                    llp = new FrameLayout.LayoutParams(screenHeight, screenHeight);
                }
                getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositionListener(this, preferHeight, preferWidth, screenWidth, screenHeight, screenHeightPercent, screenWidthPercent));
            }
            llp.topMargin = topMargin;
            llp.leftMargin = leftMargin;
            // Modes 4 to 6 size the action button from width. In mode 4, width 700 gives a button
            // 300 wide and 133 high. Mode 5 only sets the height to a sixth of imageHeight, and
            // mode 6 also pushes the container down by imageHeight / 20.
            if (layoutMode > 3 && layoutMode < 7) {
                final ViewGroup.LayoutParams alp = actionButton.getLayoutParams();
                int alpWidth = alp.width;
                int alpHeight = alp.height;
                if (layoutMode == 4) {
                    alpWidth = width * 3 / 7;
                    alpHeight = alpWidth * 4 / 9;
                } else if (layoutMode == 5) {
                    alpHeight = imageHeight / 6;
                } else if (layoutMode == 6) {
                    try {
                        // The cast fails if the container is not inside a RelativeLayout; the
                        // local catch lets button sizing continue.
                        RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
                        clp.topMargin = imageHeight / 20;
                        adContainer.setLayoutParams(clp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    alpWidth = width * 3 / 7;
                    alpHeight = alpWidth * 4 / 9;
                }
                // The button height is only lowered, never raised, while its width is always
                // replaced.
                if (alp.height > alpHeight) {
                    alp.height = alpHeight;
                }
                alp.width = alpWidth;
                // Text size is two fifths of the button height, converted from px to sp. The
                // button caps it at 18, the description uses it uncapped and the title gets 5
                // more.
                float alpTextSize = DensityUtils2.pxToSp(getContext(), alp.height * 2 / 5);
                actionButton.setTextSize(alpTextSize > 18 ? 18 : alpTextSize);
                actionButton.setLayoutParams(alp);
                descView.setTextSize(alpTextSize);
                // Looked up again locally, shadowing the field of the same name.
                TextView titleView = rootView.findViewById(ViewIds.ad_title);
                if (null != titleView) {
                    titleView.setTextSize(alpTextSize + 5);
                }
            } else {
                // Mode 1 fills the parent with no margins, records the display size as the image
                // size and sets a 16:9 container ratio.
                if (layoutMode == 1) {
                    llp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    llp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    llp.topMargin = 0;
                    llp.leftMargin = 0;
                    this.width = this.screenWidth;
                    imageHeight = this.screenHeight;
                    leftMargin = 0;
                    topMargin = 0;
                    adContainer.setRatio(16.0f / 9.0f);
                } else if (layoutMode == 2) {
                    // center 布局
                } else if (layoutMode == 3) {
                    // Mode 3 makes the image 3/4 as high as it is wide, so width 720 gives 540.
                    // Text sizes are scaled against a 720 px reference: 40 px for the title and 33
                    // px for the description at width 720.
                    llp.height = imageHeight = llp.width * 3 / 4;
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 40 / 720);
                    }
                    if (descView != null) {
                        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                    }
                    if (actionButton != null) {
                        ViewGroup.LayoutParams alp = actionButton.getLayoutParams();
                        // The button is half as wide as the image and width * 110 / 598 high, so
                        // width 598 gives 110 px. Its text is four tenths of that height in sp.
                        alp.width = width / 2;
                        alp.height = width * 110 / 598;

                        float alpTextSize = width * 110f / 598f;
                        alpTextSize = DensityUtils2.pxToSp(getContext(), alpTextSize);
                        alpTextSize = alpTextSize * 4 / 10;
                        actionButton.setTextSize(alpTextSize);
                        actionButton.setLayoutParams(alp);
                    }
                    ImageView logo = rootView.findViewById(ViewIds.ad_logo);
                    // Glide loads the bundled logo drawable into the layout's ad_logo view.
                    Glide.with(getContext()).load(Drawables.logo).into(logo);
                } else {
                    // Only mode 0 reaches here, since layoutMode is 0 to 6 and modes 1 to 6 are
                    // handled above. It uses the same 720 px scaling as mode 3, with a 30 px
                    // title.
                    if (titleView != null) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 30 / 720);
                    }
                    if (descView != null) {
                        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 33 / 720);
                    }
                    if (iconView != null) {
                        ViewGroup.LayoutParams ilp = iconView.getLayoutParams();
                        // The icon is a square 54/720 of width, so width 720 gives 54 px.
                        ilp.width = width * 18 * 3 / 720;
                        ilp.height = width * 18 * 3 / 720;
                        iconView.setLayoutParams(ilp);
                    }
                    if (actionButton != null) {
                        ViewGroup.LayoutParams alp = actionButton.getLayoutParams();
                        alp.width = width / 2;
                        alp.height = width * 110 / 598;

                        float alpTextSize = width * 110f / 598f;
                        alpTextSize = DensityUtils2.pxToSp(getContext(), alpTextSize);
                        alpTextSize = alpTextSize * 4 / 10;
                        actionButton.setTextSize(alpTextSize);
                        actionButton.setLayoutParams(alp);
                    }
                    ImageView logo = rootView.findViewById(ViewIds.ad_logo);
                    Glide.with(getContext()).load(Drawables.logo).into(logo);
                }
            }

            // Only the margins are replaced here; the width and height chosen above stay in llp.
            llp.topMargin = containerTopMargin;
            llp.leftMargin = containerLeftMargin;
            setLayoutParams(llp);

            // Publishes the final size and margins as strings in the session. Mode 1 publishes the
            // display size and zero margins.
            adParam.putParam(StringDecoder.decode(new byte[]{}, 226), width + "");
            adParam.putParam(StringDecoderB.decode(new byte[]{}, 141), imageHeight + "");
            adParam.putParam(StringDecoder.decode(new byte[]{}, 0), leftMargin + "");
            adParam.putParam(StringDecoder.decode(new byte[]{}, 22), topMargin + "");

            return true;
        } catch (Exception e) {
            // Any exception above, such as a parse failure, a missing view or a failed cast, lands
            // here; after logging, the method returns false.
            adParam.queueEvent(StringDecoderB.decode(new byte[]{}, 193), StringDecoderB.decode(new byte[]{}, 74), "", "");
            Logger.logThrowable(StringDecoderB.decode(new byte[]{}, 99), StringDecoderB.decode(new byte[]{}, 104) + adParam.getSessionId() + StringDecoder.decode(new byte[]{}, 151), e);
        }
        return false;
    }

    public final void setupBackground(AspectRatioLayout adContainer, Bitmap bitmap) {
        // A given bitmap becomes a CENTER_CROP background with a mask over it. Without one, a
        // non-empty image URL gets an empty image view plus mask, filled asynchronously, and
        // otherwise the container gets a solid color.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView bgView = createImageView(getContext(), bitmap);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The background goes in before the mask, so the mask draws above it; callers add
            // their content after this returns, so it lands on top.
            adContainer.addView(bgView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(Drawables.mask_bg);
            adContainer.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            String bigUrl = getImageUrl();
            if (!TextUtils.isEmpty(bigUrl)) {
                ImageView bgView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                adContainer.addView(bgView, params);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(Drawables.mask_bg);
                adContainer.addView(maskView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The view is added before loading starts so ImageViewLoadCallback has a target
                // already in place.
                loadImage(bigUrl, new ImageViewLoadCallback(this, adContainer, bgView));
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and nothing here catches it.
                adContainer.setBackgroundColor(Color.parseColor(StringDecoderB.decode(new byte[]{}, 221)));
            }
        }
        Logger.logNotice(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 245));
    }

    // Accessors used by the helper classes in this package.

    public static Bitmap setBackgroundBitmap(SplashAdView view, Bitmap bitmap) {
        // Static accessors let helper classes in this package read or replace fields. The two
        // setters replace backgroundBitmap without recycling the previous bitmap, so the old one
        // stays with the caller.
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    /**
     * getParams, paramsOf, readParams, accessParams, fetchParams and obtainParams all return the
     * same adParam session.
     */
    public static UsageSession getParams(SplashAdView view) {
        return view.adParam;
    }

    public static UsageSession paramsOf(SplashAdView view) {
        return view.adParam;
    }

    /**
     * Returns the skip button without changing its visibility.
     */
    public static ImageView getSkipButton(SplashAdView view) {
        return view.skipButton;
    }

    public static UsageSession readParams(SplashAdView view) {
        return view.adParam;
    }

    public static ImageView getIconView(SplashAdView view) {
        return view.iconView;
    }

    public static UsageSession accessParams(SplashAdView view) {
        return view.adParam;
    }

    /**
     * getBackgroundBitmap and getCoverBitmap both read the same backgroundBitmap field, which is
     * null after destroy.
     */
    public static Bitmap getBackgroundBitmap(SplashAdView view) {
        return view.backgroundBitmap;
    }

    public static UsageSession fetchParams(SplashAdView view) {
        return view.adParam;
    }

    public static UsageSession obtainParams(SplashAdView view) {
        return view.adParam;
    }

    public static Bitmap getCoverBitmap(SplashAdView view) {
        return view.backgroundBitmap;
    }

    public static Bitmap setCoverBitmap(SplashAdView view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }
}
