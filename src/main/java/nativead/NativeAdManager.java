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

public class NativeAdManager implements NativeAdBridge, NativeAdCache {
    private static final NativeAdManager instance = new NativeAdManager();

    public static NativeAdManager getInstance() {
        return instance;
    }

    public String TAG = StringDecoder.decrypt2(new byte[]{}, 18);
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();
    private SparseArray<AdViewCallback> nativeViewArray = new SparseArray<>();
    private SplashAdView2 nativeSplashView;

    public boolean closeEmbeddedAd(UsageSession sg) {
        UsageSession AdDataParam = AdManager2.getInstance().getAdParam(sg.getSessionId());
        if (AdDataParam != null) {
            AdDataParam.updateFrom(sg);
            AdViewCallback nativeView = nativeViewArray.get(sg.getSessionId());
            if (nativeView != null) {
                nativeView.destroy();
            }
        }
        return false;
    }

    public void closeNativeAD(String str) {
        int i = 0;
        while (i < this.nativeDataArray.size()) {
            try {
                UsageSession adParam = this.nativeDataArray.valueAt(i).getADParam();
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 26),
                        StringDecoder.decrypt2(new byte[]{}, 238) + adParam.getPlatform());
                if (TextUtils.equals(adParam.getPlatform(), str)) {
                    AdViewCallback nativeView = this.nativeViewArray.get(adParam.getSessionId());
                    if (null != nativeView) {
                        Logger.logInfo(StringDecoderB.decrypt(new byte[]{}, 28),
                                StringDecoderB.decrypt(new byte[]{}, 18) + adParam.getSessionId());
                        closeNativeAdById(adParam.getSessionId());
                        return;
                    }
                }
                i++;
            } catch (Exception e) {
                Logger.logThrowable(StringDecoder.decrypt2(new byte[]{}, 37),
                        StringDecoder.decrypt2(new byte[]{}, 31), e);
                return;
            }
        }
    }

    public void closeNativeAdById(int i) {
        AdViewCallback Retrunview = getBaseNativeViewById(i);
        if (Retrunview != null) {
            Retrunview.destroy();
        }
    }

    public boolean dispatchNativeAd(final UsageSession sg, final AdHost adHost) {
        int i = -1;
        Logger.logNotice(this.TAG,
                StringDecoder.decrypt2(new byte[]{}, 79) + sg.getSessionId());
        String appId = sg.getAppId();
        NativeAdData ru = AdManager2.getInstance().createAdFromParam(sg);
        final Application context = SdkAgent.getInstance().getApplication();
        final NativeAdSetter Adparam = (NativeAdSetter) ru;
        String currentKey = sg.getCurrentKey();
        if (ru == null) {
            Logger.logNotice(this.TAG, StringDecoderB.decrypt(new byte[]{}, 239));
            return false;
        }
        AdViewCallback finalView;
        switch (appId.hashCode()) {
            case 108417:
                if (appId.equals(StringDecoder.decrypt2(new byte[]{}, 121))) {
                    i = 2;
                    break;
                }
                break;
            case 115328330:
                if (appId.equals(StringDecoderB.decrypt(new byte[]{}, 185))) {
                    i = 0;
                    break;
                }
                break;
            case -1643404568:
                if (appId.equals(StringDecoder.decrypt2(new byte[]{}, 101))) {
                    i = 1;
                    break;
                }
                break;
        }
        switch (i) {
            case 0:
                if (sg.getOpenType().equals(StringDecoderB.decrypt(new byte[]{}, 158))) {
                    finalView = getMsgViewByOpentype(context, sg, Adparam);
                    break;
                } else {
                    sg.putParam(StringDecoderB.decrypt(new byte[]{}, 230), sg.getParam(StringDecoder.decrypt2(new byte[]{}, 72)));
                    finalView = new PopupAdView(context, (NativeAdSetter) ru);
                    sg.putParam(StringDecoderB.decrypt(new byte[]{}, 147), StringDecoder.decrypt2(new byte[]{}, 62));
                    break;
                }
            case 1:
                finalView = new SplashAdView2(context, Adparam);
                break;
            case 2:
                finalView = getMsgViewByOpentype(context, sg, Adparam);
                if (finalView == null) {
                    if (StringDecoder.decrypt2(new byte[]{}, 198).equals(sg.getOpenType())) {
                        return true;
                    }
                    break;
                }
                break;
            default:
                sg.setStatus(StringDecoderB.decrypt(new byte[]{}, 154),
                        StringDecoder.decrypt2(new byte[]{}, 234) + currentKey);
                Logger.logNotice(this.TAG, StringDecoderB.decrypt(new byte[]{}, 109) + currentKey);
                removeNativeData(sg.getSessionId());
                return false;

        }
        if (finalView == null) {
            sg.setStatus(StringDecoder.decrypt2(new byte[]{}, 249),
                    StringDecoder.decrypt2(new byte[]{}, 237));
            Logger.logNotice(this.TAG, StringDecoder.decrypt2(new byte[]{}, 34));
            removeNativeData(sg.getSessionId());
            return false;
        }
        if (TextUtils.equals(sg.getCurrentKey(), StringDecoder.decrypt2(new byte[]{}, 51))) {
            show(sg, adHost, finalView);
        } else {
            final AdViewCallback viewToShow = finalView;
            MainHandler.postDelayed2(new Runnable() {
                public void run() {
                    NativeAdManager.this.show(sg, adHost, viewToShow);
                }
            }, 200);
        }
        return true;
    }

    public void eventCallBack(int sessionId, int actionId, Object obj) {
        AdViewCallback nativeAdView = this.nativeViewArray.get(sessionId);
        switch (actionId) {
            case 1:
                nativeAdView.onClick();
            default:
        }
    }

    public Object getNativeDataById(int sessionId) {
        if(sessionId<0) return null;
        return this.nativeDataArray.get(sessionId);
    }
    public AdViewCallback getBaseNativeViewById(int sessionId) {
        if(sessionId<0) return null;
        return this.nativeViewArray.get(sessionId);
    }

    private AdViewCallback getMsgViewByOpentype(Context context, UsageSession utg, NativeAdSetter MsgAdparam) {
        String opentype = utg.getOpenType();
        int islevel = utg.getLevel();
        switch (opentype.hashCode()) {
            case -985760068:
                if (opentype.equals(StringDecoder.decrypt2(new byte[]{}, 12))) {
                    if (islevel == 27) {
                        String keys = utg.getParam(StringDecoder.decrypt2(new byte[]{}, 205));
                        List<UsageSession> duplicateAdParamList = AdManager2.getInstance().parseAdList(keys);
                        if (TextUtils.isEmpty(keys) || duplicateAdParamList.size() != 2) {
                            if (duplicateAdParamList != null && duplicateAdParamList.size() < 2) {
                                return new AdPopupView(context, MsgAdparam);
                            }
                        } else {
                            return new SplashAdView3(context, keys);
                        }
                    } else {
                        switch (islevel) {
                            case 16:
                            case 17:
                            case 18:
                                return new NativeAdCardView(context, MsgAdparam);
                            default:
                                return new AdPopupView(context, MsgAdparam);
                        }
                    }
                }
                break;
            case -1396342996:
                if (opentype.equals(StringDecoder.decrypt2(new byte[]{}, 117))) {
                    if (islevel == 5) {
                        return new com.renrato.ui.NativeAdView(context, MsgAdparam);
                    }
                    if (islevel > 5 && islevel < 9) {
                        return new ImageBannerView(context, MsgAdparam);
                    }
                    return new NativeAdView2(context, MsgAdparam);
                }
                break;
            case 112202875:
                if (opentype.equals(StringDecoder.decrypt2(new byte[]{}, 118))) {
                    Intent in = new Intent(context, AdActivity.class);
                    in.putExtra(StringDecoderB.decrypt(new byte[]{}, 0), utg.getSessionId());
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(in);
                    return null;
                }
                break;
            case 108417:
                if (opentype.equals(StringDecoder.decrypt2(new byte[]{}, 126))) {
                    return new SplashAdView(context, MsgAdparam);
                }
                break;
            case -895866265:
                if (opentype.equals(StringDecoderB.decrypt(new byte[]{}, 8))) {
                    return new SplashAdView2(context, MsgAdparam);
                }
                break;
            case 3226745:
                if (opentype.equals(StringDecoderB.decrypt(new byte[]{}, 188))) {
                    return new OverlayPopupView(context, MsgAdparam);
                }
                break;
            default:
                return null;
        }
        return null;
    }

    private AdViewCallback getMsgViewByOpentype(Context context, List<UsageSession> list, List<NativeAdSetter> listAdSetter) {
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getOpenType()
                    .equals(StringDecoder.decrypt2(new byte[]{}, 92))) {
                return null;
            }
        }
        return null;
    }

    public boolean openEmbeddedAd(final NativeAdData Param, final AdHost adHost) {
        try {
            show(Param.getADParam(), adHost,
                    new PromoBannerView(SdkAgent.getInstance().getApplication(), (NativeAdSetter) Param)
            );
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public void putNativeData(int sessionId, Object obj) {
        if (sessionId >= 0 && this.nativeDataArray.get(sessionId) == null) {
            this.nativeDataArray.put(sessionId, (NativeAdData) obj);
        }
    }

    public void putBaseNativeView(int sessionId, AdViewCallback anv) {
        if (sessionId >= 0) {
            this.nativeViewArray.put(sessionId, anv);
        }
    }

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

    public void removeBaseNativeView(int sessionId) {
        if (sessionId >= 0) {
            this.nativeViewArray.remove(sessionId);
        }
    }

    public void showNatSplash(NativeAdData Param) {
        if (this.nativeSplashView != null) {
            this.nativeSplashView.destroy();
        }
        UsageSession utg = Param.getADParam();
        this.nativeSplashView = new SplashAdView2(SdkAgent.getInstance().getApplication(), (NativeAdSetter) Param);
        show(utg, AdManager2.getInstance().createCallback(utg), this.nativeSplashView);
    }

    private void show(final UsageSession utg, AdHost adHost, AdViewCallback anv) {
        anv.setCloseListener(new CloseCallback() {
            public void onClose() {
                if (utg.getSessionId() != -1) {
                    NativeAdManager.this.removeBaseNativeView(utg.getSessionId());
                    NativeAdManager.this.removeNativeData(utg.getSessionId());
                } else {
                    NativeAdManager.this.nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(utg.getSessionId(), anv);
        if (adHost != null) {
            anv.showAd(adHost);
        } else {
            anv.showAd(AdManager2.getInstance().createCallback(utg));
        }
    }
}
