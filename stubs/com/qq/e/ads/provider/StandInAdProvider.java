// Stand-in for the Tencent ad SDK's ad factory behind ad.AdProvider (the ad network can't be had). Every
// request is answered with one plain ad made from the request: it keeps its slot and its listeners, is valid
// once loaded, and records showing and closing. Strings are encoded as URL query text.
package com.qq.e.ads.provider;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.AdEventListener;
import ad.AdHolder;
import ad.AdMarker;
import ad.AdProvider;
import ad.FeedAd;
import ad.InterstitialAd;
import ad.NativeAd;
import ad.RewardAdListener;
import ad.SplashAd;
import app.ad.listener.AdPlaceholder;
import app.ads.AdEmptyHolder;
import appinfo.AppInfo;
import callback.AdListener;
import params.AdParams;
import util.HashUtil;

public class StandInAdProvider implements AdProvider {
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL = 2;
    public static final int TYPE_NATIVE = 3;
    public static final int TYPE_FEED = 4;

    /** Reports handed to {@link #report}. */
    public final List<JSONObject> reports = new ArrayList<>();

    /** The plain ad every request is answered with. */
    public static class PlainAd implements SplashAd, InterstitialAd, NativeAd, FeedAd {
        public final int type;
        public final String slotKey;
        public final String slotToken;
        public final Map<String, Object> extras = new HashMap<>();
        public AdPlaceholder listener;
        public AdEmptyHolder callback;
        public HashUtil eventListener;
        public AdListener adapter;
        public boolean loaded;
        public boolean shown;
        public int closedBy = -1;

        PlainAd(int type, String slotKey, String slotToken, String extra) {
            this.type = type;
            this.slotKey = slotKey;
            this.slotToken = slotToken;
            if (extra != null) {
                extras.put("extra", extra);
            }
        }

        @Override public int getType() { return type; }
        @Override public Map<String, Object> getExtras() { return extras; }
        @Override public boolean isValid() { return loaded && closedBy < 0; }
        @Override public void onClosed(int triggerType) { closedBy = triggerType; }
        @Override public void setListener(AdPlaceholder listener) { this.listener = listener; }
        @Override public void setCallback(AdEmptyHolder callback) { this.callback = callback; }
        @Override public void setEventListener(HashUtil eventListener) { this.eventListener = eventListener; }
        @Override public void setAdapter(AdListener adapter) { this.adapter = adapter; }
        @Override public void setOrientation(int orientation) { extras.put("orientation", orientation); }
        @Override public void setTimeout(int timeoutMs) { extras.put("timeout", timeoutMs); }
        @Override public void load() { loaded = true; }
        @Override public void prepare() { loaded = true; }
        @Override public void refresh() { loaded = true; }
        @Override public boolean isReady() { return loaded; }
        @Override public void show() { shown = loaded; }
        @Override public void showOn(Activity activity) { shown = loaded && activity != null; }
        @Override public void resume(Activity activity) { }
        @Override public void pause() { }
        @Override public void close() { onClosed(0); }
        @Override public void destroy() { loaded = false; }
        @Override public void release() { loaded = false; }
        @Override public void clear() { extras.clear(); }
        @Override public void onWindowFocusChanged(boolean hasWindowFocus) { }
        @Override public void setMuted(boolean muted) { extras.put("muted", muted); }
        @Override public void setData(byte[] param) { extras.put("data", param); }
        @Override public void attachTo(ViewGroup listView) { shown = loaded && listView != null; }
        @Override public void setCount(int count) { extras.put("count", count); }
        @Override public void setSpacing(int spacing) { extras.put("spacing", spacing); }
        @Override public void bindTop(ViewGroup container) { attachTo(container); }
        @Override public void bindBottom(ViewGroup container) { attachTo(container); }
        @Override public void bindCenter(ViewGroup container) { attachTo(container); }
    }

    /** A reward listener that keeps what it is told. */
    public static class PlainReward implements RewardAdListener {
        public final List<String> events = new ArrayList<>();

        @Override public void onLoaded(int id) { events.add("loaded " + id); }
        @Override public void onShown(int id) { events.add("shown " + id); }
        @Override public void onFailed(int code) { events.add("failed " + code); }
        @Override public void onReward(String amount) { events.add("reward " + amount); }
        @Override public void onRewardList(List<String> rewards) { events.add("rewards " + rewards); }
    }

    /** An event listener that keeps its settings. */
    public static class PlainEventListener implements AdEventListener {
        public final Map<String, Object> settings = new HashMap<>();

        @Override public void setListener(AdPlaceholder listener) { settings.put("listener", listener); }
        @Override public void setOrientation(int orientation) { settings.put("orientation", orientation); }
        @Override public void setEventListener(HashUtil eventListener) { settings.put("eventListener", eventListener); }
        @Override public void setTimeout(int timeoutMs) { settings.put("timeout", timeoutMs); }
        @Override public void setSize(int size) { settings.put("size", size); }
    }

    @Override
    public String encodeParams(Map<String, Object> map) {
        Uri.Builder builder = new Uri.Builder();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }

    @Override
    public String decodeString(String input) {
        return input == null ? null : Uri.decode(input);
    }

    @Override
    public SplashAd createSplashAd(AppInfo app, Activity activity, String slotKey, String slotToken, String extra, AdListener adListener) {
        PlainAd ad = new PlainAd(TYPE_SPLASH, slotKey, slotToken, extra);
        ad.adapter = adListener;
        return ad;
    }

    @Override
    public InterstitialAd createInterstitialAd(Activity activity, String slotKey, String slotToken, String extra, AdListener adListener) {
        PlainAd ad = new PlainAd(TYPE_INTERSTITIAL, slotKey, slotToken, extra);
        ad.adapter = adListener;
        return ad;
    }

    @Override
    public NativeAd createNativeAd(Context context, String slotKey, String slotToken, String extra, AdListener adListener) {
        PlainAd ad = new PlainAd(TYPE_NATIVE, slotKey, slotToken, extra);
        ad.adapter = adListener;
        return ad;
    }

    @Override
    public RewardAdListener createRewardAd(Context context, String slotKey, String slotToken, String extra, AdListener adListener) {
        return new PlainReward();
    }

    @Override
    public FeedAd createFeedAd(Context context, String slotKey, String slotToken, String extra) {
        return new PlainAd(TYPE_FEED, slotKey, slotToken, extra);
    }

    @Override
    public AdHolder createAdHolder(String pagePosition, Activity activity) {
        return new AdHolder() {
        };
    }

    @Override
    public AdMarker createAdMarker(Service service) {
        return new AdMarker() {
        };
    }

    @Override
    public AdEventListener createEventListener(Context context, AdParams params, String slotKey, String slotToken, String extra, AdListener adListener) {
        return new PlainEventListener();
    }

    @Override
    public void report(JSONObject jsonObject) {
        if (jsonObject != null) {
            reports.add(jsonObject);
        }
    }
}
