/*
 * Factory contract through which callers obtain every ad format and its helper objects from a
 * single provider. The factories for splash, interstitial, native, reward, feed and event objects
 * each take a slot key, a slot token and an extra string that identify the placement. All of them
 * except the feed factory also take an AdListener for callbacks, and the splash factory also needs
 * an AppInfo. The provider also turns parameter maps into strings, decodes strings and reports
 * JSON payloads.
 */
package ad;

import appinfo.AppInfo;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import java.util.Map;

import params.AdParams;

import callback.AdListener;

import org.json.JSONObject;

/**
 * ad provider
 */
public interface AdProvider {
    /**
     * encode params to string
     */
    String encodeParams(Map<String, Object> map);

    /**
     * create splash ad
     */
    SplashAd createSplashAd(AppInfo app, Activity activity, String slotKey, String slotToken, String extra, AdListener adListener);

    /**
     * create interstitial ad
     */
    InterstitialAd createInterstitialAd(Activity activity, String slotKey, String slotToken, String extra, AdListener adListener);

    /**
     * create native ad
     */
    NativeAd createNativeAd(Context context, String slotKey, String slotToken, String extra, AdListener adListener);

    /**
     * create reward listener
     */
    RewardAdListener createRewardAd(Context context, String slotKey, String slotToken, String extra, AdListener adListener);

    /**
     * create feed ad
     */
    FeedAd createFeedAd(Context context, String slotKey, String slotToken, String extra);

    /**
     * create ad holder
     */
    AdHolder createAdHolder(String pagePosition, Activity activity);


    /**
     * create ad marker
     */
    AdMarker createAdMarker(Service service);

    /**
     * create event listener
     */
    AdEventListener createEventListener(Context context, AdParams params, String slotKey, String slotToken, String extra, AdListener adListener);

    /**
     * Returns the decoded form of the input string; the scheme is left to the implementation.
     */
    String decodeString(String input);

    /**
     * Hands a JSON object to whatever reporting channel the provider uses.
     */
    void report(JSONObject jsonObject);
}
