/*
 * Builds a snapshot of one ad request from an AdInfo plus caller options. Callers set options on
 * the nested Builder and call build(). The constructor reads the builder through its static
 * accessors and takes the placement id and URL either from the slot at the builder's retry index
 * or from the AdInfo defaults. It derives most flags from the AdInfo. It also captures the build
 * time, the application context, a report sink for the ad and the session count from
 * ActiveSessionHolder.
 */
package net.valmedex.browser;

import appcontext.AppContext;

import app.util.ScheduleUtils;
import app.util.UrlUtils;

import app.format.AdFormat;

import entry.AdInfo;
import entry.AdSettings;
import entry.AdSlot;
import entry.PageAdInfo;
import entry.ServerConfig;

import event.ReportSink;

import model.CacheKey;
import model.Marker;

import signature.SignatureProvider;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

public class AdRequest {
    public final AdInfo adInfo;
    public final CacheKey sourceInfo;
    public final int maxRetry;
    public final String placementId;
    public final boolean cacheEnabled;
    public final String finalUrl;
    public final boolean hasVideo;
    public final int videoType;
    public final Boolean preloadStrategy;
    public final ServerConfig serverConfig;
    public final boolean closeOnFinish;
    public final boolean isPageType;
    public final boolean isSingleType;
    public final String sourceTag;
    public final int sourceIndex;
    public final boolean skipCacheCheck;
    public final boolean forceRefresh;
    public final Integer maxCount;
    public final long timestamp;
    public final boolean debugMode;
    public final boolean hasValidUrl;
    public final boolean enableDeepLink;
    public final boolean isPreloadAllowed;
    public final Context appContext;
    public final ReportSink requestParams;
    public final long startTimeMillis;
    public final int sdkVersionCode;
    public final int adType;
    public final boolean showCloseButton;
    public boolean enabledByDefault;
    public boolean muted;
    public int errorCode;

    /**
     * The builder's adInfo must be non-null, because its cache key and retry limit are read at
     * once.
     */
    public AdRequest(Builder builder) {
        enabledByDefault = true;
        // startTimeMillis is the wall-clock time of construction, while timestamp comes from the
        // builder and defaults to the AdInfo creation time.
        startTimeMillis = System.currentTimeMillis();
        muted = false;
        adInfo = Builder.getAdInfo(builder);
        sourceInfo = adInfo.getCacheKey();
        maxRetry = adInfo.getMaxRetry();
        String finalUrl = null;
        String placementId = null;
        // The slot is chosen by retryCount. The builder default of -1, or an index at or past the
        // end of the slot list, falls back to the AdInfo defaults. Otherwise the slot at that
        // index supplies the placement id and URL, and each falls back to its default on its own
        // when empty. Example: with three slots, retryCount 1 uses slot 1, and retryCount 3 uses
        // the defaults.
        if (Builder.getRetryCount(builder) > -1) {
            List<AdSlot> slots = adInfo.getSlots();
            if (slots != null && slots.size() > Builder.getRetryCount(builder)) {
                AdSlot adSlot = slots.get(Builder.getRetryCount(builder));
                placementId = adSlot.getPlacementId();
                if (TextUtils.isEmpty(placementId)) {
                    placementId = adInfo.getDefaultPlacementId();
                }
                finalUrl = adSlot.getUrl();
                if (TextUtils.isEmpty(finalUrl)) {
                    finalUrl = adInfo.getDefaultUrl();
                }
            } else {
                placementId = adInfo.getDefaultPlacementId();
                finalUrl = adInfo.getDefaultUrl();
            }
        } else {
            placementId = adInfo.getDefaultPlacementId();
            finalUrl = adInfo.getDefaultUrl();
        }
        this.placementId = placementId;
        cacheEnabled = adInfo.isCacheEnabled();
        // A URL that UrlUtils.isPlainText rejects is dropped, so finalUrl is null whenever
        // hasValidUrl is false.
        hasValidUrl = UrlUtils.isPlainText(finalUrl);
        this.finalUrl = hasValidUrl ? finalUrl : null;
        hasVideo = adInfo.hasVideo();
        AdSettings settings = adInfo.getSettings();
        // videoType is resolved from the settings' placement id, and is 0 when there are no
        // settings or that id is empty.
        if (settings != null && !TextUtils.isEmpty(settings.getPlacementId())) {
            videoType = SignatureProvider.getInstance().resolveType(settings.getPlacementId());
        } else {
            videoType = 0;
        }
        // The result has three states. It is TRUE when hasSpecialType matches, FALSE when only
        // hasTypeThree matches, and null when neither does. The special-type check wins when both
        // hold.
        if (ScheduleUtils.hasSpecialType(adInfo)) {
            preloadStrategy = Boolean.TRUE;
        } else if (ScheduleUtils.hasTypeThree(adInfo)) {
            preloadStrategy = Boolean.FALSE;
        } else {
            preloadStrategy = null;
        }

        serverConfig = adInfo.getServerConfig();
        closeOnFinish = adInfo.isCloseOnFinish();
        // Both conditions must hold: the AdInfo must be a PageAdInfo and its format must be PAGE.
        // Any other AdInfo type gives false.
        isPageType = (adInfo instanceof PageAdInfo) && ((PageAdInfo) adInfo).getFormat() == AdFormat.PAGE;
        isSingleType = adInfo.getAdType() == 1;
        sourceTag = Builder.getSourceTag(builder);
        sourceIndex = Builder.getSourceIndex(builder);

        Builder.getLegacyConfig(builder);
        skipCacheCheck = Builder.isShowCloseButton(builder);
        forceRefresh = Builder.isSkipCache(builder);
        maxCount = Builder.getMaxCount(builder);
        timestamp = Builder.getStartTime(builder);
        debugMode = Builder.isForceRefresh(builder);
        enableDeepLink = Builder.isDownloadAllowed(builder);
        isPreloadAllowed = Builder.isAllowPreload(builder);
        appContext = AppContext.getInstance().getContext();
        requestParams = ReportSink.forAd(adInfo);
        // On the first request of a process this reads and writes shared preferences; later
        // requests get the cached count.
        sdkVersionCode = ActiveSessionHolder.getActiveSessions();
        adType = Builder.getIndex(builder);
        showCloseButton = Builder.isPreloadOnly(builder);
        Builder.getExtra(builder);
        errorCode = Builder.getErrorCode(builder);
    }

    /**
     * Only adInfo is required. The setters return the builder for chaining, and options without a
     * setter, such as retryCount and allowPreload, are set through their public fields.
     */
    public static class Builder {
        public AdInfo adInfo;
        public long startTime;
        public String sourceTag;
        public int sourceIndex = -999;
        public boolean showCloseButton = false;
        public boolean skipCache = false;
        /**
         * maxCount is a boxed Integer starting at 0; setMaxCount autoboxes its int argument.
         */
        public Integer maxCount = 0;
        public boolean forceRefresh;
        public boolean downloadAllowed = true;
        public boolean allowPreload = true;
        /**
         * Left at -1, this makes the constructor use the AdInfo default placement and URL instead
         * of any slot.
         */
        public int retryCount = -1;
        public int index;
        public boolean preloadOnly = false;
        public int errorCode;
        public JSONObject extra;

        /**
         * startTime defaults to the AdInfo creation time, so the request's timestamp reflects when
         * the ad data was created rather than when build() runs.
         */
        public Builder(AdInfo adInfo) {
            this.adInfo = adInfo;
            startTime = adInfo.getCreateTime();
        }

        public Builder setMaxCount(int count) {
            maxCount = count;
            return this;
        }

        public Builder setSourceTag(String tag) {
            sourceTag = tag;
            return this;
        }

        public Builder setPreloadOnly(boolean preloadOnly) {
            this.preloadOnly = preloadOnly;
            return this;
        }


        public Builder setIndex(int i) {
            index = i;
            return this;
        }

        public Builder setSourceIndex(int index) {
            sourceIndex = index;
            return this;
        }

        public Builder setDownloadAllowed(boolean b) {
            downloadAllowed = b;
            return this;
        }

        public Builder setSkipCache(boolean skip) {
            skipCache = skip;
            return this;
        }

        /**
         * Each call constructs a new AdRequest and reads the context and session count again, so
         * one builder can produce several requests with the same options.
         */
        public AdRequest build() {
            return new AdRequest(this);
        }

        /**
         * These static accessors are how the AdRequest constructor reads the builder fields; each
         * returns the field as it stands at build time.
         */
        public static boolean isShowCloseButton(Builder obj) {
            return obj.showCloseButton;
        }

        public static boolean isSkipCache(Builder obj) {
            return obj.skipCache;
        }

        public static Integer getMaxCount(Builder obj) {
            return obj.maxCount;
        }

        public static boolean isForceRefresh(Builder obj) {
            return obj.forceRefresh;
        }

        public static boolean isDownloadAllowed(Builder obj) {
            return obj.downloadAllowed;
        }

        public static boolean isAllowPreload(Builder obj) {
            return obj.allowPreload;
        }

        public static int getRetryCount(Builder obj) {
            return obj.retryCount;
        }

        public static AdInfo getAdInfo(Builder obj) {
            return obj.adInfo;
        }

        public static long getStartTime(Builder obj) {
            return obj.startTime;
        }

        public static int getIndex(Builder obj) {
            return obj.index;
        }

        public static int getSourceIndex(Builder obj) {
            return obj.sourceIndex;
        }

        public static String getSourceTag(Builder obj) {
            return obj.sourceTag;
        }

        public static Marker getLegacyConfig(Builder obj) {
            return null;
        }

        public static boolean isPreloadOnly(Builder obj) {
            return obj.preloadOnly;
        }

        public static JSONObject getExtra(Builder obj) {
            return obj.extra;
        }

        public static int getErrorCode(Builder obj) {
            return obj.errorCode;
        }
    }

}
