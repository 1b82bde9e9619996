/*
 * Builds and sizes a popup native-ad view. initAdData chooses between a plain white FrameLayout
 * around an AspectRatioLayout and an inflated layout that also has help, close, drag, corner and
 * icon views, wires listeners, and adds the root centered. isAutoLoad then reads sizes, margins
 * and a weighted offset pair from adParam, picks one of three layout paths from the placement
 * stored in mode, and applies the resulting FrameLayout params. It uses the views initAdData set
 * up, so initAdData must run first. showBigBitmap and showMediaView place the creative inside
 * contentView.
 */
package com.renrato.ui;

import app.provider.ProviderContract;

import app.support.IntPair;
import app.support.Logger;
import app.support.ScreenMetricsProvider;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.display.BooleanResolver;
import app.display.DensityUtils2;

import app.ui.styles.DrawableIds;
import app.ui.styles.LayoutIds;
import app.ui.styles.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ads.manager.AdManager2;
import com.ads.nativead.render.AdViewParams;
import com.ads.nativead.render.NativeAdSetter;
import com.ads.manager.UsageSession;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.NativeAdView;
import com.widget2.AspectRatioLayout;

import app.ads.util.AdWidthHelper;
import app.settings.DisplaySettings;
import app.startup2.SdkAgent;
import app.host.HostRegistry;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;
import android.content.res.Configuration;

public class PopupAdView extends NativeAdView {
    /**
     * Set to true only in isAutoLoad, when the counter value read for one template is positive;
     * nothing here resets it.
     */
    public boolean hasCounter = false;
    public ImageView closeButton;
    public AspectRatioLayout contentView;
    public ImageView helpButton;
    /**
     * Holds the placement from initAdData; the middle branch of isAutoLoad overwrites it with a
     * decoded constant, and onClick compares against the current value.
     */
    public String mode;
    public ViewGroup rootView;
    public RelativeLayout contentContainer;

    public ImageView dragHandle;
    public ImageView cornerImage;
    public ImageView iconView;

    public PopupAdView(@NonNull Context context, NativeAdSetter nativeAdSetter) {
        super(context, nativeAdSetter);

    }

    @Override
    public void initAdData() {
        // getAdUrl returns this same placement, so it matches mode until isAutoLoad overwrites
        // mode.
        mode = adParam.getPlacement();

        FrameLayout.LayoutParams rootLp;
        // TextUtils.equals returns false for a null mode against a non-null constant, so a null
        // placement takes the inflated path.
        if (TextUtils.equals(mode, StringDecoderB.decrypt(new byte[]{}, 78))) {
            // This path fills only rootView and contentView; the help, close, drag, corner, icon
            // and container fields stay null, which is why setListeners null-checks each one.
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            contentView = new AspectRatioLayout(getContext());
            rootView.addView(contentView);
            rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with no parent, so rootView has no layout params until addView at the end
            // of this method gives it rootLp.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.popupLayout, null);
            contentContainer = (RelativeLayout) rootView.findViewById(ViewIds.contentContainer);
            contentView = (AspectRatioLayout) rootView.findViewById(ViewIds.contentView);
            helpButton = (ImageView) rootView.findViewById(ViewIds.helpButton);
            closeButton = (ImageView) rootView.findViewById(ViewIds.closeButton);
            dragHandle = (ImageView) rootView.findViewById(ViewIds.dragHandle);
            cornerImage = (ImageView) rootView.findViewById(ViewIds.cornerImage);
            iconView = (ImageView) rootView.findViewById(ViewIds.iconView);

            rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        }

        // The call-to-action id points at contentView, the same view that holds the bitmap or
        // media creative.
        adInfo = new AdViewParams.Builder(rootView).setCallToActionViewId(ViewIds.contentView);
        // Must follow the findViewById calls, because setListeners reads the fields they assign.
        setListeners();
        clickableViews.add(contentContainer);
        clickableViews.add(contentView);

        // Both branches end with WRAP_CONTENT params centered in this view.
        rootLp.gravity = Gravity.CENTER;
        addView(rootView, rootLp);
    }

    // Picks one entry at random, weighted by the parallel array of weights.
    public static Pair<Integer, Integer> pickWeightedEntry(String jsonConfig) {
        // Returns (-1, -1) on empty arrays, on length mismatch, on bad JSON, on a missing array
        // (optJSONArray yields null and the length call throws), or on a non-positive weight sum.
        // A single entry is returned without drawing a random number.
        try {
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 240), StringDecoder.decrypt2(new byte[]{}, 12) + jsonConfig);
            JSONObject entry = new JSONObject(jsonConfig);
            Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 241), StringDecoderB.decrypt(new byte[]{}, 117) + entry);
            JSONArray entries = entry.optJSONArray(StringDecoder.decrypt2(new byte[]{}, 54));
            JSONArray weights = entry.optJSONArray(StringDecoderB.decrypt(new byte[]{}, 113));
            // Entries and weights are parallel arrays, so weight i belongs to entry i; a mismatch
            // throws into the catch below.
            if (weights.length() != entries.length()) {
                throw new Exception(StringDecoderB.decrypt(new byte[]{}, 123));
            }
            int totalWeight = 0;
            if (entries.length() == 0) {
                return new Pair<>(-1, -1);
            } else if (entries.length() == 1) {

                JSONObject onlyEntry = entries.getJSONObject(0);
                int firstValue = onlyEntry.optInt(StringDecoder.decrypt2(new byte[]{}, 99), -1);
                int secondValue = onlyEntry.optInt(StringDecoderB.decrypt(new byte[]{}, 193), -1);
                return new Pair<>(firstValue, secondValue);
            } else {
                // Weights are summed as plain ints. Random.nextInt throws IllegalArgumentException
                // when the sum is zero or negative, and the catch turns that into (-1, -1).
                for (int i = 0; i < weights.length(); i++) {
                    totalWeight += weights.getInt(i);
                }
                Random random = new Random();
                // roll lies in [0, totalWeight).
                int roll = random.nextInt(totalWeight);


                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 157), StringDecoderB.decrypt(new byte[]{}, 62) + totalWeight);
                Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 251), StringDecoder.decrypt2(new byte[]{}, 219) + roll);
                int cumulative = 0;
                for (int index = 0; index < weights.length(); index++) {
                    cumulative += weights.getInt(index);
                    // Example with weights [1, 3]: total 4, roll 0 gives cumulative 1 > 0 and
                    // picks index 0; rolls 1 to 3 pass index 0 and pick index 1, so the odds are 1
                    // in 4 and 3 in 4. An entry of weight 0 never raises cumulative and is never
                    // picked.
                    if (roll < cumulative) {
                        JSONObject picked = entries.getJSONObject(index);
                        int firstValue = picked.optInt(StringDecoderB.decrypt(new byte[]{}, 246), -1);
                        // A missing key in the chosen entry yields -1 for that half of the pair.
                        int secondValue = picked.optInt(StringDecoder.decrypt2(new byte[]{}, 226), -1);

                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 116), StringDecoder.decrypt2(new byte[]{}, 63) + firstValue);
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 237), StringDecoderB.decrypt(new byte[]{}, 70) + secondValue);
                        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 95), StringDecoder.decrypt2(new byte[]{}, 64) + index);
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 138), StringDecoder.decrypt2(new byte[]{}, 26) + weights.getInt(index));
                        return new Pair<>(firstValue, secondValue);
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 40), StringDecoder.decrypt2(new byte[]{}, 41) + e.getMessage(), e);
        }

        // With a positive total the loop always returns, since at the last index cumulative equals
        // totalWeight, which exceeds roll; this line is reached only after the catch.
        return new Pair<>(-1, -1);
    }


    @Override
    public void showBigBitmap(Bitmap bitmap) {
        // Each call adds a new ImageView, so repeated calls stack images in contentView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(imageView, layoutParams);
    }

    @Override
    public boolean isAutoLoad() {
        FrameLayout.LayoutParams rootLp;


        // The view is made non-enabled and non-clickable before sizing, whether or not sizing
        // succeeds.
        setEnabled(false);
        setClickable(false);

        IntPair screenDimensions = ScreenMetricsProvider.getMetrics(AdManager2.getSharedInstance().getCurrentActivity());

        // Integer.parseInt runs outside the try, so a missing or non-numeric config value throws
        // NumberFormatException to the caller instead of returning false.
        int a = Integer.parseInt(adParam.getConfigValue(StringDecoder.decrypt2(new byte[]{}, 78)));
        int c = Integer.parseInt(adParam.getConfigValue(StringDecoder.decrypt2(new byte[]{}, 20)));
        int b = screenDimensions.getFirst();
        int d = screenDimensions.getSecond();

        // When either configured size is zero, a tablet gets a = b and c = -2, the WRAP_CONTENT
        // value; other devices get a square on the smaller screen side, e.g. b=1080, d=2340 gives
        // a=c=1080.
        if (a == 0 || c == 0){

            if (BooleanResolver.isTablet(SdkAgent.getInstance().currentContext())){
                c = -2;
                a = b;
            }else{
                a = Math.min(b, d);
                c = a;
            }
        }

        // The pair is (-1, -1) when pickWeightedEntry fails; it is handed to LayoutPositioner in
        // swapped order, second value first.
        Pair<Integer, Integer> val = pickWeightedEntry(adParam.getConfigValue(StringDecoder.decrypt2(new byte[]{}, 103)));
        int pickedFirst = (int) val.first;
        int pickedSecond = (int) val.second;

        // One-percent units, e.g. d=2340 gives 23.4 and b=1080 gives 10.8.
        float heightUnit = ((float) d) / 100.0f;
        float widthUnit = ((float) b) / 100.0f;

        // Parsed outside the try like the sizes above, so bad values throw out of the method.
        int leftMargin = Integer.parseInt(adParam.getConfigValue(StringDecoderB.decrypt(new byte[]{}, 59)));
        int topMargin = Integer.parseInt(adParam.getConfigValue(StringDecoder.decrypt2(new byte[]{}, 72)));

        // Two position values get WRAP_CONTENT width; any other position starts at MATCH_PARENT
        // width.
        if (adParam.getPosition().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 43)) ||
                adParam.getPosition().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 252))
        ) {
            rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 192), StringDecoderB.decrypt(new byte[]{}, 232) + adParam.getStatus());
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 181), StringDecoderB.decrypt(new byte[]{}, 210) + b);
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 166), StringDecoder.decrypt2(new byte[]{}, 35) + d);

        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 248), StringDecoderB.decrypt(new byte[]{}, 173) + a);
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 77), StringDecoderB.decrypt(new byte[]{}, 213) + c);
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 17), StringDecoder.decrypt2(new byte[]{}, 240) + pickedFirst);
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 95), StringDecoder.decrypt2(new byte[]{}, 255) + pickedSecond);

        try {

            String template = "";
            if (!TextUtils.isEmpty(adParam.getTemplate())) {
                template = adParam.getTemplate().toLowerCase();
            }
            // A null mode throws on hashCode below and is caught, returning false.
            String currentMode = mode;

            char modeIndex = 65535;
            // Matching compares the hash first, then confirms with equals. modeIndex stays 65535
            // when neither matches, and that value goes to the middle branch together with the
            // second match (0 goes to the first, 1 to the last).
            switch (currentMode.hashCode()) {
                case -1396342996:
                    if (currentMode.equals(StringDecoderB.decrypt(new byte[]{}, 138))) {
                        modeIndex = 1;
                        break;
                    }
                    break;
                case -985760068:
                    if (currentMode.equals(StringDecoderB.decrypt(new byte[]{}, 210))) {
                        modeIndex = 0;
                        break;
                    }
                    break;
            }

            if (modeIndex == 0) {
                int padding = DensityUtils2.dpToPx(getContext(), 10.0F);
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 88), StringDecoder.decrypt2(new byte[]{}, 223) + adParam.getPosition());
                // Positions other than two decoded values get a background color parsed from a
                // decoded string and full height; parseColor throws on a malformed color, which
                // the catch reports.
                if (!adParam.getPosition().equalsIgnoreCase(StringDecoder.decrypt2(new byte[]{}, 45))
                        && !adParam.getPosition().equalsIgnoreCase(StringDecoderB.decrypt(new byte[]{}, 180))) {
                    setBackgroundColor(Color.parseColor(StringDecoder.decrypt2(new byte[]{}, 199)));
                    rootLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                } else {
                    rootLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    rootLp.gravity = Gravity.CENTER;
                }

                // Makes contentContainer a square on the first screen dimension.
                if (TextUtils.equals(template, StringDecoder.decrypt2(new byte[]{}, 222))) {
                    ViewGroup.LayoutParams containerLp = contentContainer.getLayoutParams();
                    containerLp.height = containerLp.width = screenDimensions.getFirst();
                    contentContainer.setLayoutParams(containerLp);
                }

                String displayOptions = adParam.getDisplayOptions();
                int orientation = SdkAgent.getInstance().activityContext().getResources().getConfiguration().orientation;
                if (TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 87))
                        && displayOptions.contains(StringDecoderB.decrypt(new byte[]{}, 17)) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ViewGroup.LayoutParams containerLp = contentContainer.getLayoutParams();
                    // Width becomes three quarters of the first dimension and height three
                    // quarters of that, with integer division, e.g. 1080 gives width 810 and
                    // height 607.
                    containerLp.height = (containerLp.width = screenDimensions.getFirst() * 3 / 4) * 3 / 4;
                    contentContainer.setLayoutParams(containerLp);
                }

                if (TextUtils.equals(template, StringDecoder.decrypt2(new byte[]{}, 18))
                        || TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 242))
                        || TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 62))) {
                    contentContainer.setPadding(padding, padding, padding, padding);
                    contentContainer.setBackgroundResource(DrawableIds.frameBackground);
                    // Button style 0 shows the close button; any other style shows the help frame
                    // and help button instead.
                    if (DisplaySettings.getInstance().getButtonStyle() == 0) {
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        rootView.findViewById(ViewIds.helpFrame).setVisibility(View.VISIBLE);
                        helpButton.setVisibility(View.VISIBLE);
                    }
                }

                if (TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 186))) {
                    int counterSize = adParam.getIntValue(StringDecoderB.decrypt(new byte[]{}, 122));
                    Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 68), StringDecoder.decrypt2(new byte[]{}, 143) + counterSize);
                    // A counter of zero or less leaves the drag, corner and icon views hidden and
                    // hasCounter false.
                    if (counterSize > 0) {
                        hasCounter = true;
                        dragHandle.setVisibility(View.VISIBLE);
                        cornerImage.setVisibility(View.VISIBLE);
                        iconView.setVisibility(View.VISIBLE);
                        // Keep the icon size between 10 and 20 dp
                        if (counterSize >= 20) {
                            counterSize = 20;
                        } else if (counterSize < 10) {
                            counterSize = 10;
                        }
                        setIconSize(counterSize);
                    }
                }

            } else if (modeIndex != 1) {
                // Overwriting mode here changes what onClick later compares against.
                mode = StringDecoder.decrypt2(new byte[]{}, 83);
                // For one template, unless the position contains a decoded substring, enforces a
                // minimum 240 dp square; at density 3 that is 720 px, so a=600 becomes a=c=720.
                if (!adParam.getPosition().contains(StringDecoder.decrypt2(new byte[]{}, 175))
                        && TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 221))
                        && a < DensityUtils2.dpToPx(SdkAgent.getInstance().currentContext(), 240.0F)) {
                    a = DensityUtils2.dpToPx(SdkAgent.getInstance().currentContext(), 240.0F);
                    c = a;
                }
                if (adParam.getPosition().contains(StringDecoder.decrypt2(new byte[]{}, 202))) {
                    ProviderContract provider = HostRegistry.provider;
                    // If a provider is registered and rejects this position and placement, the
                    // size drops to a square a third of the first dimension, e.g. 1080 gives 360.
                    if (provider != null && !provider.accepts(adParam.getPosition(), adParam.getPlacement(), true, true, false)) {
                        Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 0), StringDecoderB.decrypt(new byte[]{}, 55));
                        a = screenDimensions.getFirst() / 3;
                        c = a;
                    }
                }

                // Zero becomes -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT.
                if (c == 0)
                    c = -2;

                if (a == 0)
                    a = -2;

                rootLp.width = a;
                rootLp.height = c;

                // Zero margins leave the params' existing margins in place.
                if (leftMargin != 0)
                    rootLp.leftMargin = leftMargin;

                if (topMargin != 0)
                    rootLp.topMargin = topMargin;

                if (TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 6))) {
                    // rootView's params are the FrameLayout.LayoutParams from initAdData's
                    // addView, so the cast holds; both heights become 90% of a, e.g. a=1000 gives
                    // 900.
                    FrameLayout.LayoutParams rootViewLp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    rootLp.height = rootViewLp.height = (int) (a * 0.9);
                    rootView.setLayoutParams(rootViewLp);
                }

                // The resolved size and margins are written back into adParam as strings, so later
                // readers see the final values, not the configured ones.
                adParam.putConfigValue(StringDecoder.decrypt2(new byte[]{}, 14), "" + a);
                adParam.putConfigValue(StringDecoder.decrypt2(new byte[]{}, 56), "" + c);
                adParam.putConfigValue(StringDecoder.decrypt2(new byte[]{}, 109), "" + leftMargin);
                adParam.putConfigValue(StringDecoderB.decrypt(new byte[]{}, 167), "" + topMargin);

                if (TextUtils.equals(template, StringDecoderB.decrypt(new byte[]{}, 204))
                        || TextUtils.equals(template, StringDecoder.decrypt2(new byte[]{}, 234))) {
                    // Same framed look as the first branch, but with 5 dp padding instead of 10,
                    // and the close button always shown.
                    int padding = DensityUtils2.dpToPx(getContext(), 5.0F);
                    contentContainer.setPadding(padding, padding, padding, padding);
                    contentContainer.setBackgroundResource(DrawableIds.frameBackground);
                    closeButton.setVisibility(View.VISIBLE);
                }

                ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
                // On phones contentView is held to a 1:1 aspect ratio with resize mode 0; tablets
                // only get full width and keep their ratio settings.
                if (!BooleanResolver.isTablet(SdkAgent.getInstance().activityContext())) {
                    contentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    contentView.setAspectRatio(1.0F);
                    contentView.setResizeMode(0);
                } else {
                    contentLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                contentView.setLayoutParams(contentLp);
                // A new global layout listener is added on each successful call through this
                // branch; it receives the screen values, percent units, margins and the swapped
                // pair.
                getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPositioner(this, pickedSecond, pickedFirst,
                        b, d, heightUnit, widthUnit, topMargin, leftMargin));

            } else {


                // This branch discards the earlier params, margins and sizes: full width, a fixed
                // 200 px height, centered.
                rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 200);
                rootLp.gravity = Gravity.CENTER;
            }

            // Params are applied only when no step above threw.
            setLayoutParams(rootLp);
            return true;
        } catch (Exception e3) {
            // On any failure an event is reported and logged and false is returned; the disabled
            // and non-clickable state set earlier stays.
            adParam.reportEvent(StringDecoder.decrypt2(new byte[]{}, 101), StringDecoder.decrypt2(new byte[]{}, 118), "", "");
            Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 120),
                    StringDecoderB.decrypt(new byte[]{}, 110) + adParam.getStatus()
                    + StringDecoderB.decrypt(new byte[]{}, 119), e3);
            return false;
        }
    }

    @Override
    public void onClick() {
        super.onClick();

        // A null or empty template compares as "", which is assumed to match none of the decoded
        // templates.
        String lowerCase = !TextUtils.isEmpty(adParam.getTemplate()) ? adParam.getTemplate().toLowerCase() : "";
        if (TextUtils.equals(lowerCase, StringDecoderB.decrypt(new byte[]{}, 161)) && StringDecoder.decrypt2(new byte[]{}, 177).equals(mode)) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 39), StringDecoder.decrypt2(new byte[]{}, 15));
            // After the base click handling, one template in one mode grows the icon to the 20 dp
            // upper limit used in isAutoLoad.
            setIconSize(20);

        }

    }

    @Override
    public void showMediaView(View view) {
        // Unlike showBigBitmap, the media view keeps its own size (WRAP_CONTENT) and is centered;
        // its width is then passed to AdWidthHelper.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentView.addView(view, layoutParams);
        AdWidthHelper.trackLayoutWidth(view);
    }

    public final void setListeners() {
        ImageView imageView = helpButton;
        if (imageView != null) {
            imageView.setOnClickListener(new ForwardClickListener(this));
        }
        ImageView imageView2 = closeButton;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new CloseClickListener3(this));
        }
        if (dragHandle != null) {
            dragHandle.setOnTouchListener(new TouchConsumer(this));
        }

        if (iconView != null) {
            iconView.setOnClickListener(new ActionClickListener2(this));
        }


        // A listener is set on the whole view as well, separate from the per-button listeners
        // above.
        setOnClickListener(new IgnoreClickListener(this));
    }

    public final void setIconSize(float dp) {


        // At 10 dp or less the icon's params are replaced by a copy with 22 px top and left
        // margins (setMargins takes pixels); the clamp in isAutoLoad makes 10 the only value that
        // reaches this from there.
        if (dp <= 10) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconView.getLayoutParams());
            params.setMargins(22, 22, 0, 0);
            iconView.setLayoutParams(params);
        }

        // Width and height are converted from dp to px on whichever params object is now attached,
        // e.g. 20 dp at density 2 gives 40 px.
        iconView.getLayoutParams().width = DensityUtils2.dpToPx(SdkAgent.getInstance().getApplication(), dp);
        iconView.getLayoutParams().height = DensityUtils2.dpToPx(SdkAgent.getInstance().getApplication(), dp);
        iconView.requestLayout();
    }

    /**
     * All four static accessors return the same adParam field with no other work.
     */
    public static UsageSession readConfig(PopupAdView view) {
        return view.adParam;
    }

    public static UsageSession fetchConfig(PopupAdView view) {
        return view.adParam;
    }

    public static UsageSession obtainConfig(PopupAdView view) {
        return view.adParam;
    }

    public static UsageSession lookupConfig(PopupAdView view) {
        return view.adParam;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override
    public String getAdUrl() {
        return adParam.getPlacement();
    }
}
