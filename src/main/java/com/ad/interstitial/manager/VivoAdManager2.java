/*
 * Routes ad requests from a shared ad framework to seven per-format agents: banner, native, native
 * controller, floating icon, splash, interstitial and reward video. init() must run first, because
 * it builds every agent and registers the lifecycle and SDK-init callbacks, and the other methods
 * use those fields without null checks. loadAD, openSplash, openAD and closeAD each pick an agent
 * by comparing the session's app id with decoded constants. Until the ad SDK reports a successful
 * init, load requests are held in adParamMap and splash requests in splashParam, and openSplash
 * and loadAdSource start the SDK init.
 */
package com.ad.interstitial.manager;

import strings.StringDecoder;
import strings.StringDeobfuscator;
import app.strings2.StringDecoderB;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.ads.manager.AdConfig;
import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.manager.BaseAdAgent;
import com.ads.manager.UsageSession;

import java.util.HashMap;
import java.util.Map;

import app.ad.overlay.AdSdkInitializer;

import app.startup2.SdkAgent;

import support.Logger;

public class VivoAdManager2 extends BaseAdAgent {

    /**
     * Returned by getName and put in front of every log message in this class.
     */
    public static String TAG = StringDecoder.decrypt(new byte[]{},100);

    private final int RESUME = 1;

    private boolean isFirstSplash = true;

    /**
     * Requests that arrive before SDK init succeeds, keyed by source; a later request with the
     * same source replaces the earlier one, so only the newest per source is kept.
     */
    Map<String, UsageSession> adParamMap = new HashMap<>();

    //vivo
    private BannerAdManager mVivoAgent;
    private NativeAdManager mVivoNativeAgent;
    NativeAdController mVivoNativeMAgent;

    private FloatIconAdManager mVivoIconAgent;

    SplashAdLoader mVivoSplashAgent;

    private InterstitialAdManager mVivoPlaqueAgent;

    private RewardVideoAdManager mVivoVideoAgent;



    private static VivoAdManager2 mInstance;

    public VivoAdManager2() {
    }

    /**
     * Creates the shared instance lazily on the first call; the public constructor still allows
     * separate instances, each with its own agents.
     */
    public static VivoAdManager2 getInstance() {

        if (mInstance == null) {
            mInstance = new VivoAdManager2();
        }

        return mInstance;
    }


    /**
     * Returns true exactly when the reward video agent reports a ready video; init() must have
     * run, or the field is null.
     */
    public boolean onBackPressed() {
        if(mVivoVideoAgent.isVideoReady()){
            return true;
        }
        return false;
    }

    /**
     * The native controller sees the event first, and the banner agent gets it only when the
     * controller returns false, so at most one of them handles each event.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        boolean ret = mVivoNativeMAgent.dispatchTouchEvent(event);

        if(ret){
            return;
        }
        mVivoAgent.dispatchTouchEvent(event);



    }

    /**
     * Forwards the resume to the video, splash and both native agents; the video agent receives
     * onStart rather than onResume, and the banner, icon and interstitial agents receive nothing.
     */
    public void onResume() {
        Logger.logNotice(StringDecoder.decrypt(new byte[]{},128), TAG + StringDecoder.decrypt(new byte[]{},24));
        mVivoVideoAgent.onStart();
        mVivoSplashAgent.onResume();
        mVivoNativeAgent.onResume();
        mVivoNativeMAgent.onResume();
    }

    /**
     * Only the native and icon agents are told to release their resources here.
     */
    public void onDestroy() {
        mVivoNativeAgent.onDestroy();
        mVivoIconAgent.onDestroy();
    }

    /**
     * Mirrors onResume: the video agent gets onStop, and the splash and both native agents get
     * onPause.
     */
    public void onPause() {
        Logger.logNotice(StringDecoder.decrypt(new byte[]{},109), TAG + StringDecoder.decrypt(new byte[]{},162));
        mVivoVideoAgent.onStop();
        mVivoSplashAgent.onPause();
        mVivoNativeAgent.onPause();
        mVivoNativeMAgent.onPause();

    }

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void checkAD(UsageSession adParam) {
    }

    /**
     * The activity is ignored, and setup goes through the no-argument init.
     */
    @Override
    public boolean init(android.app.Activity activity) {
        return init();
    }

    /**
     * Builds fresh agents on every call, so a second call discards the earlier agents and their
     * state, registers a second lifecycle watcher and replaces the init callback. It returns true
     * in every case.
     */
    public boolean init() {
        mVivoAgent = new BannerAdManager();
        mVivoNativeAgent = new NativeAdManager();
        mVivoNativeMAgent = new NativeAdController();

        mVivoIconAgent = new FloatIconAdManager();
        mVivoSplashAgent = new SplashAdLoader();

        mVivoPlaqueAgent = new InterstitialAdManager();
        mVivoVideoAgent = new RewardVideoAdManager();

        SdkAgent.getInstance().getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher(this));

        // PendingAdLoader receives this manager, and through it the package-visible adParamMap and
        // splashParam.
        AdSdkInitializer.getInstance().setInitCallback(new PendingAdLoader(this));

        return true;
    }

    /**
     * Starts SDK init with the config's secondary value as the id, and only when init has not
     * already succeeded; it loads no ad itself.
     */
    public void loadAdSource(AdConfig adConfig) {

        if(!AdSdkInitializer.getInstance().isInitSuccess()){
            String adid = adConfig.getSecondaryValue();
            AdSdkInitializer.getInstance().init(AdManager2.getSharedInstance().getApplication(), adid);
        }

    }

    /**
     * Offers the session to every agent, so whichever one holds it can drop the timed-out ad; the
     * interstitial and video agents use clearAd and removeAd for this.
     */
    public void clearTimeOutAd(UsageSession adParam) {
        mVivoAgent.clearTimeOutAd(adParam);
        mVivoSplashAgent.clearTimeOutAd(adParam);

        mVivoNativeAgent.clearTimeOutAd(adParam);
        mVivoNativeMAgent.clearTimeOutAd(adParam);

        mVivoIconAgent.clearTimeOutAd(adParam);

        mVivoPlaqueAgent.clearAd(adParam);
        mVivoVideoAgent.removeAd(adParam);

    }

    /**
     * Ignores null sessions. Before SDK init the session is only stored by source. After init, the
     * first matching constant picks the agent, and several constants lead to the same agent. An
     * app id that matches none is dropped silently, and a null app id throws at the first equals.
     */
    public void loadAD(final UsageSession adParam) {
        if(adParam == null){
            return;
        }
        boolean initOne = AdSdkInitializer.getInstance().isInitSuccess();

        if(!initOne){

            Log.i(StringDeobfuscator.decode(new byte[]{},193), TAG + StringDecoder.decrypt(new byte[]{},244) + adParam.getAppId());

            adParamMap.put(adParam.getSource(), adParam);

            return;
        }
        String appId = adParam.getAppId();
        Log.i(StringDeobfuscator.decode(new byte[]{},164), TAG + StringDeobfuscator.decode(new byte[]{},22) + appId);
        if (appId.equals(StringDeobfuscator.decode(new byte[]{},96))) {

            mVivoAgent.loadBanner(adParam);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},56))) {

            // Loads nothing through an agent; it only calls the session's own markNotNew and then
            // restartIfNeeded, in that order.
            adParam.markNotNew();

            adParam.restartIfNeeded();

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},20))) {

            mVivoNativeAgent.loadAD(adParam);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},14))) {

            mVivoNativeAgent.loadAD(adParam);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},249))) {

            mVivoPlaqueAgent.loadAd(adParam);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},125))) {

            mVivoPlaqueAgent.loadAd(adParam);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},115))) {

            mVivoNativeMAgent.loadMsg(adParam);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},188))) {

            mVivoNativeMAgent.loadMsg(adParam);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},255))) {

            mVivoNativeAgent.loadAD(adParam);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},210))) {

            mVivoIconAgent.loadIconAD(adParam);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},189))) {

            mVivoVideoAgent.loadAd(adParam);

        }

    }

    /**
     * Latest splash request made before init; each such call overwrites the previous one.
     */
    UsageSession splashParam;


    /**
     * When the SDK is not ready, stores the session, adds one extra parameter to it and starts
     * init with the session's account, so no splash is loaded in that call. Once the SDK is ready,
     * a matching app id goes to the splash loader with no host, and any other id goes to the
     * native controller.
     */
    public void openSplash(UsageSession adParam, String from) {

        boolean initOne = AdSdkInitializer.getInstance().isInitSuccess();
        if(!initOne){
            splashParam = adParam;
            adParam.putParam(StringDeobfuscator.decode(new byte[]{},1), StringDecoder.decrypt(new byte[]{},29));
            AdSdkInitializer.getInstance().init(AdManager2.getSharedInstance().getApplication(), adParam.getAccount());
            return;
        }
        if (TextUtils.equals(adParam.getAppId(), StringDecoderB.decrypt(new byte[0], 20))) {
            mVivoSplashAgent.loadSplash(adParam.getSource(), adParam, null);
        } else {
            mVivoNativeMAgent.loadMsg(adParam);
        }

    }

    /**
     * Builds a session map from the four arguments plus two fixed entries, then follows the same
     * init-or-load path. Here SDK init uses appId, and pos_id rather than the session's app id
     * picks the agent.
     */
    public void openSplash(String placementId, String appId, String source, String pos_id) {

        HashMap<String, String> adParams = new HashMap<>();
        adParams.put(StringDecoder.decrypt(new byte[]{},202), placementId);
        adParams.put(StringDecoder.decrypt(new byte[]{},232), appId);
        adParams.put(StringDeobfuscator.decode(new byte[]{},103), source);
        adParams.put(StringDeobfuscator.decode(new byte[]{},112), pos_id);

        adParams.put(StringDeobfuscator.decode(new byte[]{},237), StringDecoder.decrypt(new byte[]{},44));

        adParams.put(StringDecoder.decrypt(new byte[]{},163), StringDeobfuscator.decode(new byte[]{},88));

        UsageSession adParam = new UsageSession(adParams);

        boolean initOne = AdSdkInitializer.getInstance().isInitSuccess();
        if(!initOne){
            splashParam = adParam;

            AdSdkInitializer.getInstance().init(AdManager2.getSharedInstance().getApplication(), appId);
            return;
        }

        if(pos_id.equals(StringDecoder.decrypt(new byte[]{},113))){
            mVivoSplashAgent.loadSplash(placementId, adParam, null);
        }else {
            // Unlike the other paths, this one creates the native controller if init has not
            // already done so.
            if(mVivoNativeMAgent == null){
                mVivoNativeMAgent = new NativeAdController();
            }
            mVivoNativeMAgent.loadMsg(adParam);
        }

    }

    /**
     * Has no null or SDK-init check, so a null session throws. Unmatched app ids do nothing.
     */
    public void openAD(final UsageSession adParam, final AdHost adHost) {
        String appId = adParam.getAppId();

        Log.i(StringDeobfuscator.decode(new byte[]{},243), TAG + StringDecoder.decrypt(new byte[]{},69) + appId + StringDeobfuscator.decode(new byte[]{},53) + adParam.getLastAction());

        if (appId.equals(StringDeobfuscator.decode(new byte[]{},30))) {

            mVivoAgent.openBanner(adParam, adHost);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},111))) {
            // The splash loader gets the session's source as its placement, along with the
            // caller's host.
            mVivoSplashAgent.loadSplash(adParam.getSource(), adParam, adHost);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},53))) {
            mVivoNativeMAgent.openSplash(adParam, adHost);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},64))) {
            mVivoPlaqueAgent.openAd(adParam, adHost);

        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},3))) {
            mVivoPlaqueAgent.openAd(adParam, adHost);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},41))) {
            mVivoVideoAgent.showAd(adParam, adHost);

        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},69))) {
            mVivoIconAgent.openIconAd(adParam, adHost);
        }


    }

    /**
     * Only interstitial, video, banner and icon sessions have a close path here; native and splash
     * sessions fall through with no action.
     */
    public void closeAD(final UsageSession adParam) {
        String appId = adParam.getAppId();

        Log.i(StringDecoder.decrypt(new byte[]{},82), TAG + StringDeobfuscator.decode(new byte[]{},94) + appId + StringDeobfuscator.decode(new byte[]{},152) + adParam.getLastAction());

        if (appId.equals(StringDecoder.decrypt(new byte[]{},74))) {
            mVivoPlaqueAgent.closeAd(adParam);
        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},101))) {
            mVivoVideoAgent.finishAd(adParam);
        } else if (appId.equals(StringDeobfuscator.decode(new byte[]{},246))) {
            mVivoPlaqueAgent.closeAd(adParam);
        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},90))) {
            mVivoAgent.closeBanner(adParam);
        } else if (appId.equals(StringDecoder.decrypt(new byte[]{},49))) {
            mVivoIconAgent.closeIconAd(adParam);
        }
    }

}
