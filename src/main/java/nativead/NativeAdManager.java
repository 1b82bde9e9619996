/*
 * Keeps a process-wide registry of native ad data and their on-screen views, keyed by session id,
 * and picks, builds and shows a view for each ad request. dispatchNativeAd turns a session into ad
 * data through AdManager2. It maps the app id, then the open type and level, to a concrete view
 * class. It then hands the view to show, which registers it and sets a close listener that clears
 * both registries. The close methods only look up views and call destroy, leaving removal to that
 * listener. A separate slot holds the one splash view made by showNatSplash.
 */
package nativead;

import app.support.MainHandler;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ads.manager.UsageSession;
import com.ads.manager.AdHost;
import com.ads.manager.AdManager2;
import com.ads.nativead.render.NativeAdData;
import com.ads.manager.NativeAdBridge;
import com.ads.manager.NativeAdCache;
import com.ads.nativead.render.NativeAdSetter;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.AdViewCallback;
import com.RenveTro.gsBqObvyaE.sxHpyTj.adview.CloseCallback;
import com.renrato.ui.ImageBannerView;
import com.renrato.ui.SplashAdView;
import com.renrato.ui.PopupAdView;
import com.renrato.ui.PromoBannerView;
import com.renrato.ui.SplashAdView2;
import com.renrato.ui.AdPopupView;
import com.renrato.ui.OverlayPopupView;
import com.renrato.ui.NativeAdView2;
import com.renrato.ui.SplashAdView3;
import com.renrato.ui.NativeAdCardView;
import com.brarolia.AdActivity;

import java.util.List;

import app.startup2.SdkAgent;

/**
 * Acts both as the bridge that opens and closes native ads and as the cache of their data and
 * views. All state lives on the single instance.
 */
public class NativeAdManager implements NativeAdBridge, NativeAdCache {
    private static final NativeAdManager instance = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return instance;
    }

    /**
     * Log tag used by most messages in this class. It is public and not final.
     */
    public String TAG = StringDecoder.decrypt2(new byte[]{}, 18);
    /**
     * Ad data per session id. putNativeData keeps the first entry stored for an id and ignores
     * later ones.
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    /**
     * Views per session id, filled by show through putBaseNativeView. A later view for the same id
     * replaces the earlier one.
     */
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();
    /**
     * The splash view from showNatSplash, held outside the registries so a new splash can destroy
     * the previous one.
     */
    private SplashAdView2 nativeSplashView;

    /**
     * Copies state from the given session into the one AdManager2 stores under the same id, then
     * destroys the registered view. If AdManager2 has no stored session, nothing is destroyed even
     * when a view exists. Returns false in every case.
     */
    public boolean closeEmbeddedAd(UsageSession session) {
        UsageSession storedSession = AdManager2.getInstance().getAdParam(session.getSessionId());
        if (storedSession != null) {
            storedSession.updateFrom(session);
            AdViewCallback nativeView = nativeViewArray.get(session.getSessionId());
            if (nativeView != null) {
                nativeView.destroy();
            }
        }
        return false;
    }

    /**
     * Scans stored ad data for the first entry whose platform equals the argument and that also
     * has a registered view, and closes only that one. Entries that match but have no view are
     * passed over. TextUtils.equals treats two nulls as equal, so a null platform matches entries
     * with a null platform.
     */
    public void closeNativeAD(String platform) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                UsageSession adParam = this.nativeDataArray.valueAt(i).getADParam();
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 26),
                        StringDecoder.decrypt2(new byte[]{}, 238) + adParam.getPlatform());
                if (TextUtils.equals(adParam.getPlatform(), platform)) {
                    AdViewCallback nativeView = this.nativeViewArray.get(adParam.getSessionId());
                    if (null != nativeView) {
                        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 28),
                                StringDecoderB.decrypt(new byte[]{}, 18) + adParam.getSessionId());
                        closeNativeAdById(adParam.getSessionId());
                        return;
                    }
                }
                // The index only advances when the current entry was not closed, because a close
                // returns at once.
                i++;
            } catch (Exception e) {
                Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 37),
                        StringDecoder.decrypt2(new byte[]{}, 31), e);
                return;
            }
        }
    }

    /**
     * Only destroys the view. Removing it and its data from the registries is left to the close
     * listener that show installed.
     */
    public void closeNativeAdById(int sessionId) {
        AdViewCallback nativeView = getBaseNativeViewById(sessionId);
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

    /**
     * Returns true when a view has been shown or scheduled, or when a null view from the open-type
     * lookup counts as handled. Returns false, after setting a failure status and dropping the
     * stored data, when the app id is unknown or no view could be built.
     */
    public boolean dispatchNativeAd(final UsageSession session, final AdHost adHost) {
        int appIdIndex = -1;
        Logger.logNotice(this.TAG,
                StringDecoder.decrypt2(new byte[]{}, 79) + session.getSessionId());
        String appId = session.getAppId();
        NativeAdData adData = AdManager2.getInstance().createAdFromParam(session);
        final Application context = SdkAgent.getInstance().getApplication();
        // Casting null yields null, so doing this before the null check does not throw. Non-null
        // data that does not implement NativeAdSetter would throw ClassCastException here.
        final NativeAdSetter adSetter = (NativeAdSetter) adData;
        String currentKey = session.getCurrentKey();
        if (adData == null) {
            Logger.logNotice(this.TAG, StringDecoderB.decrypt(new byte[]{}, 239));
            return false;
        }
        AdViewCallback finalView;
        // The hash code narrows the app id and equals confirms it. An id whose hash matches a case
        // but whose text differs leaves appIdIndex at -1, which falls to the default branch below.
        switch (appId.hashCode()) {
            case 108417:
                if (appId.equals(StringDecoder.decrypt2(new byte[]{}, 121))) {
                    appIdIndex = 2;
                    break;
                }
                break;
            case 115328330:
                if (appId.equals(StringDecoderB.decrypt(new byte[]{}, 185))) {
                    appIdIndex = 0;
                    break;
                }
                break;
            case -1643404568:
                if (appId.equals(StringDecoder.decrypt2(new byte[]{}, 101))) {
                    appIdIndex = 1;
                    break;
                }
                break;
        }
        switch (appIdIndex) {
            case 0:
                if (session.getOpenType().equals(StringDecoderB.decrypt(new byte[]{}, 158))) {
                    finalView = getMsgViewByOpentype(context, session, adSetter);
                    break;
                } else {
                    // Copies the value stored under one parameter key to another key before the
                    // popup view is built. A fixed value is written under a third key after the
                    // view is built.
                    session.putParam(StringDecoderB.decrypt(new byte[]{}, 230), session.getParam(StringDecoder.decrypt2(new byte[]{}, 72)));
                    finalView = new PopupAdView(context, (NativeAdSetter) adData);
                    session.putParam(StringDecoderB.decrypt(new byte[]{}, 147), StringDecoder.decrypt2(new byte[]{}, 62));
                    break;
                }
            case 1:
                finalView = new SplashAdView2(context, adSetter);
                break;
            // When the lookup gives no view and the open type equals the decoded value, the
            // request is treated as handled and returns true without a failure status. Any other
            // null view falls through to the failure check below.
            case 2:
                finalView = getMsgViewByOpentype(context, session, adSetter);
                if (finalView == null) {
                    if (StringDecoder.decrypt2(new byte[]{}, 198).equals(session.getOpenType())) {
                        return true;
                    }
                    break;
                }
                break;
            default:
                session.setStatus(StringDecoderB.decrypt(new byte[]{}, 154),
                        StringDecoder.decrypt2(new byte[]{}, 234) + currentKey);
                Logger.logNotice(this.TAG, StringDecoderB.decrypt(new byte[]{}, 109) + currentKey);
                removeNativeData(session.getSessionId());
                return false;

        }
        if (finalView == null) {
            session.setStatus(StringDecoder.decrypt2(new byte[]{}, 249),
                    StringDecoder.decrypt2(new byte[]{}, 237));
            Logger.logNotice(this.TAG, StringDecoder.decrypt2(new byte[]{}, 34));
            removeNativeData(session.getSessionId());
            return false;
        }
        // Sessions whose current key equals the decoded value are shown at once. All others are
        // shown 200 ms later through MainHandler, with the session, host and view captured by the
        // runnable.
        if (TextUtils.equals(session.getCurrentKey(), StringDecoder.decrypt2(new byte[]{}, 51))) {
            show(session, adHost, finalView);
        } else {
            final AdViewCallback viewToShow = finalView;
            MainHandler.postDelayed2(new Runnable() {
                public void run() {
                    NativeAdManager.this.show(session, adHost, viewToShow);
                }
            }, 200);
        }
        return true;
    }

    /**
     * Only actionId 1 has an effect: it forwards a click to the view registered for the session.
     * Unknown ids or sessions without a view do nothing.
     */
    public void eventCallBack(int sessionId, int actionId, Object obj) {
        AdViewCallback nativeAdView = this.nativeViewArray.get(sessionId);
        switch (actionId) {
            case 1:
                if (nativeAdView != null) {
                    nativeAdView.onClick();
                }
            default:
        }
    }

    /**
     * Negative ids give null without a lookup, matching the puts, which never store them.
     */
    public Object getNativeDataById(int sessionId) {
        if(sessionId<0) return null;
        return this.nativeDataArray.get(sessionId);
    }
    public AdViewCallback getBaseNativeViewById(int sessionId) {
        if(sessionId<0) return null;
        return this.nativeViewArray.get(sessionId);
    }

    /**
     * Picks a view class from the open type and then the level, and returns null for unknown
     * types. For one type, level 27 parses the list held under a parameter key. A non-empty key
     * with exactly two parsed sessions gives SplashAdView3, fewer than two gives AdPopupView, and
     * other counts give null. Other levels give NativeAdCardView for 16 to 18 and AdPopupView
     * otherwise. For another type, level 5 gives NativeAdView, 6 to 8 give ImageBannerView, and
     * any other level gives NativeAdView2.
     */
    private AdViewCallback getMsgViewByOpentype(Context context, UsageSession session, NativeAdSetter adSetter) {
        String openType = session.getOpenType();
        int level = session.getLevel();
        switch (openType.hashCode()) {
            case -985760068:
                if (openType.equals(StringDecoder.decrypt2(new byte[]{}, 12))) {
                    if (level == 27) {
                        String keys = session.getParam(StringDecoder.decrypt2(new byte[]{}, 205));
                        List<UsageSession> duplicateAdParamList = AdManager2.getInstance().parseAdList(keys);
                        if (TextUtils.isEmpty(keys) || duplicateAdParamList.size() != 2) {
                            if (duplicateAdParamList != null && duplicateAdParamList.size() < 2) {
                                return new AdPopupView(context, adSetter);
                            }
                        } else {
                            return new SplashAdView3(context, keys);
                        }
                    } else {
                        switch (level) {
                            case 16:
                            case 17:
                            case 18:
                                return new NativeAdCardView(context, adSetter);
                            default:
                                return new AdPopupView(context, adSetter);
                        }
                    }
                }
                break;
            case -1396342996:
                if (openType.equals(StringDecoder.decrypt2(new byte[]{}, 117))) {
                    if (level == 5) {
                        return new com.renrato.ui.NativeAdView(context, adSetter);
                    }
                    if (level > 5 && level < 9) {
                        return new ImageBannerView(context, adSetter);
                    }
                    return new NativeAdView2(context, adSetter);
                }
                break;
            case 112202875:
                if (openType.equals(StringDecoder.decrypt2(new byte[]{}, 118))) {
                    // Opens AdActivity with the session id as an extra. FLAG_ACTIVITY_NEW_TASK is
                    // needed because the context here can be the Application rather than an
                    // Activity. Returns null, so the caller gets no view for this type.
                    Intent intent = new Intent(context, AdActivity.class);
                    intent.putExtra(StringDecoderB.decrypt(new byte[]{}, 0), session.getSessionId());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return null;
                }
                break;
            case 108417:
                if (openType.equals(StringDecoder.decrypt2(new byte[]{}, 126))) {
                    return new SplashAdView(context, adSetter);
                }
                break;
            case -895866265:
                if (openType.equals(StringDecoderB.decrypt(new byte[]{}, 8))) {
                    return new SplashAdView2(context, adSetter);
                }
                break;
            case 3226745:
                if (openType.equals(StringDecoderB.decrypt(new byte[]{}, 188))) {
                    return new OverlayPopupView(context, adSetter);
                }
                break;
            default:
                return null;
        }
        return null;
    }

    private AdViewCallback getMsgViewByOpentype(Context context, List<UsageSession> sessions, List<NativeAdSetter> adSetters) {
        for (int i = 0; i < sessions.size(); i++) {
            if (!sessions.get(i).getOpenType()
                    .equals(StringDecoder.decrypt2(new byte[]{}, 92))) {
                return null;
            }
        }
        return null;
    }

    /**
     * Shows the data in a PromoBannerView using the data's own session. Any Throwable, including a
     * failed cast, is printed and reported as false.
     */
    public boolean openEmbeddedAd(final NativeAdData adData, final AdHost adHost) {
        try {
            show(adData.getADParam(), adHost,
                    new PromoBannerView(SdkAgent.getInstance().getApplication(), (NativeAdSetter) adData)
            );
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Ignores negative ids and ids that already hold data, so the first data stored for a session
     * stays until removeNativeData.
     */
    public void putNativeData(int sessionId, Object data) {
        if (sessionId >= 0 && this.nativeDataArray.get(sessionId) == null) {
            this.nativeDataArray.put(sessionId, (NativeAdData) data);
        }
    }

    public void putBaseNativeView(int sessionId, AdViewCallback adView) {
        if (sessionId >= 0) {
            this.nativeViewArray.put(sessionId, adView);
        }
    }

    /**
     * Removes the data only if present, logging the map size before and after. It does not check
     * for negative ids, but a missing id only logs.
     */
    public void removeNativeData(int sessionId) {
        Logger.logDebug(this.TAG, StringDecoder.decrypt2(new byte[]{}, 198));
        if (this.nativeDataArray.get(sessionId) != null) {
            Logger.logDebug(this.TAG, StringDecoderB.decrypt(new byte[]{}, 245) + sessionId
                    + StringDecoderB.decrypt(new byte[]{}, 198) + this.nativeDataArray.size());
            this.nativeDataArray.remove(sessionId);
            Logger.logDebug(this.TAG, StringDecoderB.decrypt(new byte[]{}, 124) + this.nativeDataArray.size());
            return;
        }
        Logger.logDebug(this.TAG, StringDecoder.decrypt2(new byte[]{}, 226) + sessionId);
    }

    /**
     * Negative ids are ignored, which includes the -1 used for splash sessions.
     */
    public void removeBaseNativeView(int sessionId) {
        if (sessionId >= 0) {
            this.nativeViewArray.remove(sessionId);
        }
    }

    /**
     * Destroys any earlier splash view first, so at most one is held in the slot. A view is then
     * built from the data and shown with a callback from AdManager2.
     */
    public void showNatSplash(NativeAdData adData) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.destroy();
        }
        UsageSession session = adData.getADParam();
        this.nativeSplashView = new SplashAdView2(SdkAgent.getInstance().getApplication(), (NativeAdSetter) adData);
        show(session, AdManager2.getInstance().createCallback(session), this.nativeSplashView);
    }

    /**
     * Sets the close listener before registering and showing the view. On close, a session id of
     * -1 clears the splash slot, and any other id removes both the view and the data for that id.
     */
    private void show(final UsageSession session, AdHost adHost, AdViewCallback adView) {
        adView.setCloseListener(new CloseCallback() {
            public void onClose() {
                if (session.getSessionId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(session.getSessionId());
                    NativeAdManager.this.removeNativeData(session.getSessionId());
                } else {
                    NativeAdManager.this.nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(session.getSessionId(), adView);
        // A null host is replaced by a callback that AdManager2 builds from the session.
        if (adHost != null) {
            adView.showAd(adHost);
        } else {
            adView.showAd(AdManager2.getInstance().createCallback(session));
        }
    }
}
