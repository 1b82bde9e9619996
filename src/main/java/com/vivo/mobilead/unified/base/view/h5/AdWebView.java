/*
 * Shows an ad's H5 content in a WebView and turns clicks made inside the page into app download,
 * deep-link or app-open actions, each followed by click reports. bindAd stores the ad and its
 * reporting context, then setupWebView registers the JS bridges and web clients, then the URL is
 * loaded. setInteract and setSmartH5 must be called before bindAd, because both decide which
 * bridges are registered and which URL loads. interactMode wins over smartH5. In interactive mode
 * a main-looper handler calls WebCallback.onTick every second while the ad is shown, and focus and
 * mute messages are pushed to the page through loadUrl. Window focus drives the visible flag that
 * the page can query.
 */
package com.vivo.mobilead.unified.base.view.h5;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.DeepLink;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.parser.ResponseParser;
import com.vivo.mobilead.request.RequestParams;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.unified.base.view.bridge.InteractJsBridge;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.AppLauncher;
import com.vivo.mobilead.util.ButtonTextUtils;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadHelper;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.action.ActionEvent;
import com.vivo.mobilead.util.action.ActionListener;
import com.vivo.mobilead.util.action.ActionManager;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.JsLoader;
import com.vivo.mobilead.web.BridgeWebClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import android.content.res.Configuration;

public class AdWebView extends CommonWebView implements IView, S5View {

    /**
     * Context passed to the constructor. The bridges use it for button text and downloads, and
     * bindAd uses it to read the screen orientation.
     */
    private Context context;
    private BackUrlInfo backUrlInfo;
    /**
     * Defaults to true, so unless setSmartH5(false) or setInteract(true) is called first, bindAd
     * takes the smart-page path.
     */
    private boolean smartH5 = true;
    private String positionId;
    private com.vivo.ad.model.AdItem2 adInfo;

    /**
     * Exposed to the page only in smart mode. setPreloadFlag writes its flag.
     */
    private PreloadJsBridge preloadHelper = new PreloadJsBridge();
    /**
     * Starts from the view's visibility at construction and afterwards follows window focus.
     * isViewable ANDs it with the current view visibility.
     */
    private boolean visible = false;
    /**
     * Posts to the main looper, so pollRunnable ticks on the UI thread. destroy sets it to null,
     * which is why every use checks for null first.
     */
    private Handler handler;
    private boolean interactMode = false;
    /**
     * Passed to DownloadHelper.startDirectDownload. The constructor sets it to 1 and setFrom can
     * change it.
     */
    private int from;
    /**
     * Shared by the JsBridge click methods, handleDownloadRequest and reportDownloadEvent. Each
     * click resets it to -1 and then stores the outcome code.
     */
    private int downloadState;
    private int adType;
    private int requestCode;
    private WebCallback webCallback;
    private String encodedStr1 = StringDecoder.decrypt2(new byte[]{}, 43);
    private String encodedStr2 = StringDecoder.decrypt2(new byte[]{}, 188);
    private String encodedStr3 = StringDecoderB.decrypt2(new byte[]{}, 252);



    public AdWebView(Context context) {
        this(context,  null);
    }

    public AdWebView(Context context, AttributeSet attrs) {
        this(context, attrs,  0);
    }

    public AdWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        handler = new Handler(Looper.getMainLooper());
        from = 1;
        this.context = context;
        visible = getVisibility() == VISIBLE;
    }

    /**
     * Fields are assigned before setupWebView runs, because the bridges and the download listener
     * it installs read adInfo, positionId, requestCode and adType.
     */
    public void bindAd(com.vivo.ad.model.AdItem2 adItem, String positionId, BackUrlInfo backUrlInfo, int requestCode, int adType) {
        this.adInfo = adItem;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.adType = adType;
        this.requestCode = requestCode;

        setupWebView(getContext(), adItem);

        // In interactive mode nothing loads when the interact info or its URL is missing, and the
        // tick handler is not started. Otherwise the page loads, pauseShow sends focus false, and
        // setMute(false) sends the unmuted state.
        if(interactMode) {//互动广告
            if (adItem.getInteractInfo() != null  && !TextUtils.isEmpty(adItem.getInteractInfo().getUrl())) {
                loadUrl(adItem.getInteractInfo().getUrl());
                pauseShow();
                setMute(false);
            }
        } else if (smartH5) {
            String smartUrl = adItem.getSmartH5Url();
            if (!TextUtils.isEmpty(smartUrl)) {
                HashMap<String, String> bundleMap = new HashMap<>();
                // Portrait puts one key/value pair into the URL parameters; any other orientation
                // puts a different pair. replaceParams then applies the pair to the smart URL.
                if(DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT){
                    bundleMap.put(StringDecoderB.decrypt2(new byte[]{}, 138), StringDecoderB.decrypt2(new byte[]{}, 162));
                } else {
                    bundleMap.put(StringDecoder.decrypt2(new byte[]{}, 101), StringDecoderB.decrypt2(new byte[]{}, 216));
                }
                smartUrl = RequestParams.replaceParams(smartUrl, bundleMap);
            }
            // Checked again so that an ad without a smart URL loads nothing. When it does load,
            // the preload flag is set to 1 and the fixed smart page is requested before the ad's
            // own URL.
            if (!TextUtils.isEmpty(smartUrl)) {
                setPreloadFlag(1);
                loadSmartPage();
                loadUrl(smartUrl);
            }
        }
    }

    /**
     * Page-side bridge registered only in smart mode. scene comes from the ad config, or 1 when
     * the config is missing, and both click methods return at once when
     * ClickChecker.isClickAllowed rejects that scene.
     */
    public final class JsBridge {
        private CommonWebView webView;
        private int scene;

        public JsBridge(CommonWebView cwv, int scene) {
            this.webView = cwv;
            this.scene = scene;
        }

        @JavascriptInterface
        public String getDownloadBtnStr () {
            try{
                return ButtonTextUtils.getDownloadBtnText(context, adInfo);
            } catch(Exception e) {
                VOpenLog.w(StringDecoder.decrypt2(new byte[]{}, 236),StringDecoderB.decrypt2(new byte[]{}, 236) + e.getMessage());
                return "";
            }
        }

        @JavascriptInterface
        public void streamDownloadApp() {
            if(!ClickChecker.isClickAllowed(scene, webView)) {
                return;
            }
            // The listener is attached before the download starts, so action events raised during
            // handling reach actionListener.
            ActionManager.setListener(adInfo, actionListener);
            // Reset so that a click where neither the direct-download branch nor
            // handleDownloadRequest sets a code reports -1. Example: no deep link with status 1
            // and no app info gives a return of the field, which is -1.
            downloadState = -1;
            boolean isDeepLink = AdUtils.isDeepLink(adInfo);
            AdClickParams adClickParams = new AdClickParams().setPositionId(positionId)
                    .setAdType(adType).setRequestCode(requestCode).setView(AdWebView.this);
            if(DownloadHelper.isDirectDownload(adInfo)){
                downloadState = DownloadHelper.startDirectDownload(context, adInfo, from, adClickParams);
            } else {
                adClickParams.setDeepLink(isDeepLink);
                downloadState = handleDownloadRequest(adClickParams);
            }
            // Page clicks carry no trigger, so the trigger type is -1. The event type is fixed at
            // 2 and the click is counted as a button click.
            adClickParams.setDownloadState(downloadState).setTriggerType(-1).setEventType(2).setClickArea(ReportConstants.ClickArea.BUTTON);
            reportDownloadEvent(adClickParams, StringDecoder.decrypt2(new byte[]{}, 138));
        }

        @JavascriptInterface
        public void streamDownloadApp(int eventType, boolean isDeepLink) {
            if(!ClickChecker.isClickAllowed(scene, webView)) {
                return;
            }
            ActionManager.setListener(adInfo, actionListener);
            downloadState = -1;
            AdClickParams adClickParams = new AdClickParams().setPositionId(positionId)
                    .setAdType(adType).setRequestCode(requestCode)
                    .setView(AdWebView.this);
            if(DownloadHelper.isDirectDownload(adInfo)) {
                downloadState = DownloadHelper.startDirectDownload(context, adInfo, from, adClickParams);
            } else {
                adClickParams.setDeepLink(isDeepLink);
                downloadState = handleDownloadRequest(adClickParams);
            }
            adClickParams.setDownloadState(downloadState).
                    setClickArea(ReportConstants.ClickArea.BUTTON).setTriggerType(-1).setEventType(eventType);
            reportDownloadEvent(adClickParams,
                    StringDecoder.decrypt2(new byte[]{}, 239));
        }
    }

    /**
     * visible tracks window focus rather than view visibility. Losing focus, for example under a
     * dialog, makes isViewable return false.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(final boolean hasFocus) {
            visible = hasFocus;
        }
    };


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if(viewTreeObserver != null) {
            viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    private void unregisterFocusListener() {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if(viewTreeObserver != null) {
            viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * Removes the named JS interfaces, detaches from the parent and clears child views before the
     * WebView is torn down. super.destroy runs last, after this view's own cleanup.
     */
    @Override
    public void destroy() {
        removeJavascriptInterface(StringDecoder.decrypt2(new byte[]{}, 193));
        removeJavascriptInterface(StringDecoder.decrypt2(new byte[]{}, 195));
        removeJavascriptInterface(StringDecoderB.decrypt2(new byte[]{}, 149));
        if(this.getParent() instanceof ViewGroup){
            ((ViewGroup)this.getParent()).removeView(this);
        }
        removeAllViews();
        unregisterFocusListener();

        // Clearing callbacks and nulling the handler stops pollRunnable from rescheduling itself.
        // It also turns pauseShow, resumeShow and later ticks into no-ops.
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.destroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    /**
     * The IView methods delegate to the normal View measure and layout calls, so a virtual-view
     * container can size and place this WebView. onComMeasure calls onMeasure directly rather than
     * measure.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    @Override
    public int getComMeasuredHeight() {
        return this.getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return this.getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        this.measure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Has effect only in smart mode. In any other mode the preload bridge's flag is left as it
     * was.
     */
    public void setPreloadFlag(int preloadFlag){
        if(smartH5) {
            preloadHelper.setFlag(preloadFlag);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * Loads a fixed page, and only in smart mode. bindAd calls it just before loading the ad's
     * smart URL.
     */
    public void loadSmartPage() {
        if(smartH5) {
            loadUrl(StringDecoderB.decrypt2(new byte[]{}, 81));
        }
    }

    public void setInteract(boolean interact) {
        interactMode = interact;
    }

    public void setWebCallback(WebCallback cb) {
        webCallback = cb;
    }

    /**
     * Interactive mode only. Removing every pending callback stops the one-second tick, and the
     * page is then told it lost focus.
     */
    public void pauseShow() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            notifyFocusChanged(false);
        }
    }

    /**
     * Clears pending callbacks before posting, so repeated resumes never stack ticks. The first
     * tick fires 1000 ms later and then repeats through pollRunnable.
     */
    public void resumeShow() {
        if (interactMode) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pollRunnable,1000);
            }
            notifyFocusChanged(true);
        }
    }

    /**
     * Builds a JSON object with a type field and the focus boolean, wraps it between two fixed
     * strings and hands it to loadUrl, so the page receives the state. A JSONException is only
     * printed, and the object is still sent with whatever was added.
     */
    public void notifyFocusChanged(boolean focus) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoderB.decrypt2(new byte[]{}, 52), StringDecoder.decrypt2(new byte[]{}, 192));
                jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 28), focus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            loadUrl(StringDecoder.decrypt2(new byte[]{}, 197) + jsonObject.toString() + StringDecoderB.decrypt2(new byte[]{}, 47));
        }
    }

    /**
     * Follows the same pattern as notifyFocusChanged, but the JSON carries the mute boolean under
     * a different type value.
     */
    public void setMute(boolean isMute) {
        if (interactMode) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoderB.decrypt2(new byte[]{}, 91), StringDecoder.decrypt2(new byte[]{}, 43));
                jsonObject.put(StringDecoderB.decrypt2(new byte[]{}, 162), isMute);
            } catch (JSONException e){
                e.printStackTrace();
            }
            loadUrl(StringDecoderB.decrypt2(new byte[]{}, 56) + jsonObject.toString() + StringDecoderB.decrypt2(new byte[]{}, 25));
        }
    }

    /**
     * Calls onTick and then reposts itself every 1000 ms. The loop ends only when the handler's
     * callbacks are cleared by pauseShow or resumeShow, or when destroy nulls the handler.
     */
    private SafeRunnable pollRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if(handler != null) {
                handler.postDelayed(pollRunnable, 1000);
            }
        }
    };

    /**
     * Action events are handled only when this view's context is an Activity. With any other
     * context the event is dropped.
     */
    private ActionListener actionListener = new ActionListener() {
        @Override
        public void onAction(ActionEvent event) {
            Context context = AdWebView.this.getContext();
            if (context instanceof Activity) {
                ActionManager.handleAction(event, adInfo, (Activity) context);
            }
        }
    };

    private void setupWebView(Context context, com.vivo.ad.model.AdItem2 adItem2) {
        // the bridge object must be registered before the page can call it
        int scene = adItem2 != null && adItem2.getAdConfig() != null ? adItem2.getAdConfig().getScene() : 1;
        // Interactive mode exposes only jsAdBridge, smart mode exposes JsBridge plus the preload
        // helper, and with both flags off no bridge is registered.
        if (interactMode) {
            addJavascriptInterface(jsAdBridge, StringDecoder.decrypt2(new byte[]{}, 191));
        } else if(smartH5) {
            addJavascriptInterface(new JsBridge(this, scene), StringDecoder.decrypt2(new byte[]{}, 225));
            addJavascriptInterface(preloadHelper, StringDecoder.decrypt2(new byte[]{}, 77));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Reports download start with 0 when isClick() is true and 1 otherwise.
                ErrorReporter.reportDownloadStart(adItem2, positionId, isClick() ? 0 : 1);
            }
        });

        // Errors, SSL errors and page finish are forwarded to webCallback after BridgeWebClient's
        // own handling. Both error kinds map to onError.
        setWebViewClient(new BridgeWebClient(context, this, this, false, false, adItem2) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // In smart mode, once the page first becomes visible, the script named in the ad
                // config is injected at the configured version. Nothing is injected without an ad
                // config.
                if(smartH5) {
                    if(adItem2 != null && adItem2.getAdConfig() != null) {
                        view.evaluateJavascript(JsLoader.getScript(context,
                                adItem2.getAdConfig().getScriptName(),
                                adItem2.getAdConfig().getScriptVersion()), null);
                    }
                }
            }
        });
    }

    /**
     * Bridge for interactive pages. downloadApp marks the ad clicked, lets
     * DownloadHelper.handleClick decide the action, and passes the result code and deep-link flag
     * to webCallback as a button click.
     */
    private InteractJsBridge jsAdBridge = new InteractJsBridge() {
        @JavascriptInterface
        public void downloadApp() {
            boolean isDeepLink = AdUtils.isDeepLink(adInfo);
            AdClickParams adClickParams = new AdClickParams().setAutoClick(false).setPositionId(positionId)
                    .setAdId(adInfo.getAdId()).setBackUrlInfo(backUrlInfo)
                    .setRequestCode(requestCode).setAdType(adType).setView(AdWebView.this);
            adInfo.markClicked();
            int downloadState = DownloadHelper.handleClick(AdWebView.this.getContext(), adInfo, adClickParams);
            if (webCallback != null) {
                webCallback.onDownloadClick(downloadState, isDeepLink, ReportConstants.ClickArea.BUTTON);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            return AdWebView.this.getVisibility() == View.VISIBLE && visible;
        }

        @JavascriptInterface
        public void reportAdEvent(String arg0, String arg1) {
            ErrorReporter.reportAdEvent(adInfo, arg0, arg1);
        }
    };

    /**
     * A deep link with status 1 is tried first. It returns 1 when the app opens; otherwise it
     * opens the app detail page and returns 2, and either way it reports the deep-link outcome.
     * Without such a link, app info decides: an installed package is opened and gives 1, otherwise
     * the detail page opens and gives 2. With neither, the method returns the field, which the
     * callers have set to -1.
     */
    private int handleDownloadRequest(AdClickParams adClickParams) {
        AppInfo apkInfo = adInfo.getAppInfo();
        DeepLink deepLinkInfo = adInfo.getDeepLink();
        String adId = adInfo.getAdId();
        adClickParams.setPositionId(positionId).setRequestCode(requestCode);
        if (deepLinkInfo != null && 1 == deepLinkInfo.getStatus()) {
            int status = 2;
            DeepLinkResult result = AppLauncher.openDeepLink(context, adInfo, backUrlInfo, requestCode);
            if (result.success) {
                status = 1;
                // A success is reported with flag 0, code 0 and an empty message. A failure is
                // reported with flag 1 and the launcher's code and message.
                ErrorReporter.reportDeepLink(adInfo, 0, 0, "", positionId, -1, -1, adId);
            } else {
                AppLauncher.openAppDetail(getContext(), adInfo, adClickParams);
                ErrorReporter.reportDeepLink(adInfo, 1, result.code, result.message,
                        positionId, -1, -1, adId);
            }
            return status;

        } else if (apkInfo != null){
            boolean isInstalled = AppLauncher.isAppInstalled(getContext(), apkInfo.getPackageName());
            if(isInstalled){
                ReportUtil.reportEvent(adInfo, StringDecoder.decrypt2(new byte[]{}, 215), String.valueOf(requestCode));
                AppLauncher.openApp(getContext(), apkInfo.getPackageName(), adInfo, positionId, String.valueOf(adType), String.valueOf(requestCode));
                // Unlike the deep-link branch, this branch writes the shared field directly, and
                // the method then returns that field.
                downloadState = 1;
            } else {
                AppLauncher.openAppDetail(getContext(), adInfo, adClickParams);
                downloadState = 2;
            }
        }
        return downloadState;
    }

    /**
     * Does nothing when no ad is bound. Otherwise it records a click track, then a click report
     * carrying the button text and the default response code.
     */
    private void reportDownloadEvent(AdClickParams adClickParams, String thirdErrMsg) {
        com.vivo.ad.model.AdItem2 adItem2 = adInfo;
        if(adItem2 == null) return;

        // A page-triggered click has no touch point, so -999 fills every numeric slot here and
        // every down/up coordinate below.
        TrackUtil.trackClick(adItem2, ReportConstants.AdModel.CLICK, -999, -999, -999, -999, -999, -999, -999, -999, positionId, adClickParams.extraInfo, null);

        adClickParams.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setDownloadState(downloadState).setPositionId(positionId);
        // The request code is overwritten with 1 for this report, whatever bindAd stored.
        // downloadState is reapplied from the shared field just before.
        adClickParams.setAdId(adItem2.getAdId()).setRequestCode(1);
        ErrorReporter.reportClick(adItem2, ButtonTextUtils.getButtonText(context, adItem2), adClickParams, String.valueOf(ResponseParser.Code.DEFAULT), false, thirdErrMsg);
    }
}
