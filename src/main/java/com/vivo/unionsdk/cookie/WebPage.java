/*
 * Hosts a full-screen WebView page inside a host activity and reports login and payment outcomes
 * to the SDK managers. onCreate builds the layout and configures the WebView, in that order. It
 * then reads the login mode and start URL from params and loads the URL only if checkHostTrusted
 * accepts it. JsBridge exposes callbacks to the page's scripts, and most of them first re-check
 * currentUrl, which shouldOverrideUrlLoading and loadUrl keep up to date. The flags
 * accountLoginDone, clearHistoryPending and loginMode are shared between the bridge, the WebView
 * callbacks and onDestroy. onDestroy reports any unfinished login or payment before it tears the
 * WebView down.
 */
package com.vivo.unionsdk.cookie;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.PluginController;
import com.vivo.sdkplugin.plugin.PluginInfo;
import com.vivo.sdkplugin.plugin.PluginRegistry;
import com.vivo.unionsdk.auth.AccountCookieSync;
import com.vivo.unionsdk.auth.LoginManager;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.dynamic.stability.CrashReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * 该页面用来展示网页。
 *
 */
public class WebPage extends BasePage {
    /**
     * Thin bar along the top edge: shown when each page starts, advanced by the chrome client's
     * progress callback, hidden when the page finishes.
     */
    private ProgressBar progressBar;
    private WebView webView;
    private TextView errorView;
    /**
     * Set by JsBridge.clearHistory for any non-zero mode and consumed once, on the next
     * visited-history update.
     */
    private boolean clearHistoryPending;

    /**
     * Stays -1 unless setLoginMode parses a number; handleLoginMode acts only on 0 (login) and 1
     * (pay), so any other value reports nothing on close.
     */
    private int loginMode = -1;
    /**
     * 账号是否已登录
     */
    private boolean accountLoginDone;
    /**
     * 初始 加载的URL
     */
    private String url;
    /**
     * 当前url加载都web页面
     */
    private volatile String currentUrl;

    /**
     * Changed only when the params carry a value for it; when true, a back press that finds no web
     * history kills the process.
     */
    private boolean killOnBack = false;

    public WebPage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    /**
     * 设置界面布局
     */
    private void setupLayout() {

        // Resize rather than pan, so the layout shrinks above the soft keyboard and input fields
        // in the page stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        RelativeLayout layout = new RelativeLayout(activity);

        webView = new WebView(activity);
        RelativeLayout.LayoutParams wvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.addView(webView, wvParams);

        errorView = new TextView(activity);
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(errorView, tvParams);
        errorView.setText(StringDecoderB.decode(new byte[]{}, 223));
        errorView.setBackgroundColor(0xffffffff);
        errorView.setGravity(Gravity.CENTER);
        // Sits on top of the WebView at full size and stays hidden until a main-frame load fails.
        errorView.setVisibility(View.GONE);

        webView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the error overlay is hidden, the listener returns false so the WebView
                // handles touches normally; while it is shown, every touch is consumed, and only
                // the finger lift hides it and retries the load.
                if (errorView.getVisibility() != View.VISIBLE) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    errorView.setVisibility(View.GONE);
                    if (webView != null) {
                        webView.reload();
                    }
                }
                return true;
            }
        });

        // Its height is 2dp converted to pixels for this screen density; it is added last, so it
        // draws above both the WebView and the error view.
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 2.0F));
        layout.addView(progressBar, progressParams);
        // This must run before configureWebView, which dereferences the webView created here.
        activity.setContentView(layout);
    }

    /**
     * 配置webview
     */
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        // 支持javascript脚本执行
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName(StringDecoderB.decode(new byte[]{}, 40));
        settings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        settings.setDomStorageEnabled(true);
        // 不使用UA密码保存
        settings.setSavePassword(false);
        settings.setAppCacheEnabled(true);
        // This later call replaces the LOAD_DEFAULT mode set above, so pages are requested with
        // LOAD_NO_CACHE.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 隐藏网页的滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // 过滤掉非法jsbridge
        webView.removeJavascriptInterface(StringDecoder.decrypt2(new byte[]{}, 94));
        webView.removeJavascriptInterface(StringDecoderB.decode(new byte[]{}, 127));
        webView.removeJavascriptInterface(StringDecoder.decrypt2(new byte[]{}, 124));
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // 延迟清空历史记录的请求在此执行
                if (clearHistoryPending && webView != null) {
                    clearHistoryPending = false;
                    webView.clearHistory();
                }
            }

            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                String page = StringDecoderB.decode(new byte[]{}, 218) + url;
                LOG.d(StringDecoder.decrypt2(new byte[]{}, 131), page);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest,
                    final WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Only failures of the main document swap in the placeholder URL and show the
                // overlay; failed images or scripts leave the partly loaded page as it is.
                if (webResourceRequest.isForMainFrame()) {
                    webView.loadUrl(StringDecoder.decrypt2(new byte[]{}, 39));
                    errorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                String msg = StringDecoder.decrypt2(new byte[]{}, 135) + url;
                LOG.d(StringDecoder.decrypt2(new byte[]{}, 76), msg);

                if (URLUtil.isNetworkUrl(url)) {
                    if (HostChecker.isTrustedUrl(url)) {
                        // currentUrl is updated before the load starts, so bridge calls made by
                        // the new page are checked against its URL.
                        currentUrl = url;
                        String lastUrl = view.getUrl();
                        String lMsg = StringDecoder.decrypt2(new byte[]{}, 59) + lastUrl;
                        LOG.d(StringDecoder.decrypt2(new byte[]{}, 88), lMsg);
                        // On a first navigation there is no previous page, so the load goes out
                        // without headers; otherwise a header built from the current page's URL,
                        // passed through UrlHelpers.getPureUrl, is attached.
                        if (TextUtils.isEmpty(lastUrl)) {
                            //直接加载
                            view.loadUrl(url);
                        } else {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            try {
                                String refer = UrlHelpers.getPureUrl(view.getUrl());
                                headers.put(StringDecoderB.decode(new byte[]{}, 140), refer);
                                view.loadUrl(url, headers);
                            } catch (Exception e) {
                                LOG.d(StringDecoderB.decode(new byte[]{}, 243),
                                        StringDecoderB.decode(new byte[]{}, 217), e);
                                // If the header cannot be built, navigation still happens as a
                                // plain load, so a failure here never strands the user on the old
                                // page.
                                view.loadUrl(url);
                            }
                        }
                    } else {
                        LOG.e(StringDecoder.decrypt2(new byte[]{}, 34),
                                StringDecoderB.decode(new byte[]{}, 217));
                        // Returning true here without loading cancels navigation to an untrusted
                        // http(s) URL, and the current page stays shown.
                        return true;
                    }
                } else {
                    String action = StringDecoderB.decode(new byte[]{}, 51);
                    try {
                        // Non-network schemes are handed to another activity through an intent; if
                        // no activity can take it, the exception is only logged and the WebView
                        // stays where it was.
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(action, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        String lastErrorMsg = e.getMessage();
                        LOG.d(StringDecoderB.decode(new byte[]{}, 199), lastErrorMsg);
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, which matches the bar's default maximum,
                // so the value is passed through unchanged.
                progressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                    long contentLength) {
                // Downloads are handed to an outside handler through Helpers.openByBrowser; if the
                // download URL is the current page itself, the WebView steps back to the previous
                // history entry.
                Helpers.openByBrowser(activity, url);
                if (TextUtils.equals(url, webView.getUrl())) {
                    webView.goBack();
                }
            }
        });
    }

    /**
     * 页面关闭时通知登录或支付结果
     */
    private void handleLoginMode() {
        // Reached from onDestroy. In mode 0, closing without a successful onVivoAccountLogin
        // reports login result 1 with no account info. In mode 1, an unfinished payment is
        // reported through notifyPayResult.
        if (loginMode == 0) {
            if (!accountLoginDone) {
                LoginManager.getInstance().notifyLoginResult(1, null, -1);
            }
        } else if (loginMode == 1) {
            if (PayManager.getInstance().isPaying()) {
                PayManager.getInstance().notifyPayResult(activity);
            }
        }

    }

    /**
     * An empty URL is ignored. A URL that fails the trust check removes a bridge name and returns
     * without loading anything. A trusted URL registers JsBridge, gets a fixed parameter appended,
     * and has its cookies synced before loading.
     */
    public void loadUrl(String url) {
        //校验是否受信任
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (!checkHostTrusted(url)) {
            if (webView != null) {
                webView.removeJavascriptInterface(StringDecoder.decrypt2(new byte[]{}, 204));
            }
            return;
        }

        if (webView != null) {
            webView.addJavascriptInterface(new JsBridge(), StringDecoderB.decode(new byte[]{}, 84));
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoderB.decode(new byte[]{}, 44),
                    StringDecoderB.decode(new byte[]{}, 119));
            // The URL with the parameter appended is kept in this.url; onVivoAccountLogout later
            // reuses it to restore cookies.
            this.url = UrlHelpers.appendParams(url, params);
            // Cookies are written before loadUrl so that the first request already carries them.
            CookieHelper.updateCookies(activity, this.url);
            currentUrl = this.url; //当前url
            webView.loadUrl(this.url);
        }

    }

    /**
     * requestWindowFeature has to come before setupLayout, because Android rejects window features
     * requested after setContentView. configureWebView needs the WebView that setupLayout creates.
     * The login mode is set before loading so it is in place before any page can call back.
     */
    @Override public void onCreate() {
        super.onCreate();

        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupLayout();
        configureWebView();
        setLoginMode(params.get(StringDecoder.decrypt2(new byte[]{}, 246)));
        loadUrl(params.get(StringDecoderB.decode(new byte[]{}, 211)));

        if (!TextUtils.isEmpty(params.get(StringDecoder.decrypt2(new byte[]{}, 43)))) {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other
            // present value switches killOnBack off.
            killOnBack = Boolean.parseBoolean(params.get(StringDecoder.decrypt2(new byte[]{}, 86)));
        }
    }

    @Override public boolean onBackPressed() {
        // The web history is unwound first, one entry per press; only when it is empty does
        // killOnBack apply, followed by the base page's handling.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if(killOnBack) {
                Helpers.killCurrentProcess();
            }
            return super.onBackPressed();
        }
    }

    @Override public void onDestroy() {
        // The outcome is reported first, while the login and payment state are still as the page
        // left them.
        handleLoginMode();
        if (webView != null) {
            webView.clearHistory();
            webView.removeAllViews();

            ((ViewGroup) webView.getParent()).removeView(webView);

            webView.destroy();
            // Nulling the field makes the null checks in the touch listener, the history callback
            // and JsBridge skip work once the page is destroyed.
            webView = null;
        }
        super.onDestroy();
    }

    @Override public void forcePortrait() {
        try {
            // The orientation is requested only when it differs, and any exception is logged
            // instead of propagating out of the call.
            if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            String msg = StringDecoderB.decode(new byte[]{}, 251) + e.getMessage();
            LOG.e(StringDecoder.decrypt2(new byte[]{}, 220), msg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == 9527) {
            if(grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }
    }

    /**
     * Methods that page scripts call by name. WebView invokes them off the UI thread, so UI work
     * is posted through ThreadUtils.runOnUiThread or webView.post. Each method except close
     * re-checks checkHostTrusted(currentUrl) and catches every Throwable, reporting it through
     * CrashReporter so nothing propagates back into the WebView.
     */
    public class JsBridge {

        /**
         * 清空全部cookie
         */
        @JavascriptInterface
        public void clearAllCookie() {
            try {
                // This log line runs before the trust check, so it is written even when the call
                // is then refused.
                LOG.e(StringDecoder.decrypt2(new byte[]{}, 23),
                        StringDecoderB.decode(new byte[]{}, 140));
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                CookieHelper.clearCookies();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 更新用户登录信息
         */
        @JavascriptInterface
        public void onVivoAccountLogin(final String jsonString) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                // The flag is set before anything else so that the dismiss below, which leads to
                // onDestroy, does not make handleLoginMode report a failed login.
                accountLoginDone = true;
                // The cookie and the account info are both parsed from the same JSON; the account
                // info is stored in LoginManager and registered under appId before the two tasks
                // below run.
                final String cookie = CookieHelper.getCookie2(jsonString);
                final PluginInfo accountInfo = CookieHelper.parsePayResult(jsonString);
                LoginManager.getInstance().setAccountInfo(accountInfo);
                PluginRegistry.getInstance().register(appId, accountInfo, null);
                // Success is reported with code 0, order parameters are taken from the same JSON,
                // and only then is the page dismissed; all three run together on the UI thread.
                ThreadUtils.runOnUiThread(new SafetyTask() {

                    @Override
                    public void doTask() {
                        LoginManager.getInstance().notifyLoginResult(0, accountInfo, -1);
                        PayManager.getInstance().parseOrderParams(jsonString);
                        WebPage.this.dismiss();
                    }
                });

                // The cookie is persisted on a worker thread; nothing orders this task relative to
                // the UI task above.
                ThreadUtils.runOnWorkerThread(new SafetyTask() {

                    @Override
                    public void doTask() {
                        AccountCookieSync.getInstance(activity).saveAccountCookie(accountInfo, cookie);
                    }
                });

            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 用于退出之后清空内存数据
         *
         * @param mode
         */
        @JavascriptInterface
        public void onVivoAccountLogout(int mode) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }

                // Only mode 1 has an effect: all cookies are cleared, then the initial URL's
                // cookies are written again. Any other mode returns without doing anything.
                if (mode == 1) {
                    clearAllCookie();
                    if (webView != null) {
                        CookieHelper.updateCookies(activity, url);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 关闭界面
         */
        @JavascriptInterface
        public void close() {
            // Unlike the other bridge methods, this one neither checks trust nor catches errors
            // before dismissing.
            WebPage.this.dismiss();
        }

        /**
         * 清空历史记录
         *
         * @param cleanMode 0 立即清空，其他值在下次访问历史更新时清空
         */
        @JavascriptInterface
        public void clearHistory(final int cleanMode) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }

                // Mode 0 posts the clear to the WebView's UI thread because this call arrives off
                // it; any other value defers the clear to the next history update.
                if (cleanMode == 0) {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.clearHistory();
                            }
                        });
                    }
                } else {
                    clearHistoryPending = true;
                }
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 重新支付
         *
         * @param orderParams
         * @param paySign
         */
        @JavascriptInterface
        public void restartPay(String orderParams, String paySign) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }

                String msg = StringDecoder.decrypt2(new byte[]{}, 159);
                LOG.d(msg, StringDecoderB.decode(new byte[]{}, 81) + orderParams
                        + StringDecoder.decrypt2(new byte[]{}, 253) + paySign);
                // After logging both arguments, the call only triggers PayManager's pay-result
                // notification for this activity.
                PayManager.getInstance().notifyPayResult(activity);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 设置支付结果
         *
         * @param result       支付结果
         */
        @JavascriptInterface
        public void onPayResult(int result, String tradeId, String orderNumber) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                // The three values are handed to PayManager as received, with no validation here.
                PayManager.getInstance().setPayResult(result, tradeId, orderNumber);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 获取指纹码
         */
        @JavascriptInterface
        public String getFingerCode() {
            // The script gets an empty string whenever the trust check fails or the lookup throws.
            String code = "";
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return code;
                }
                code = UnionSdkManager.getInstance().getFeatureValue();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
            return code;
        }

        /**
         * 强制杀死游戏。
         */
        @JavascriptInterface
        public void forceKillGame() {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                // Kills the current process once the current page passes the trust check.
                Helpers.killCurrentProcess();
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 添加账号密钥参数
         * @param cookie
         */
        @JavascriptInterface
        public void addAccountSecretParam(String cookie) {
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                // Passes the cookie string to CookieHelper.addSecretParam together with the
                // activity.
                CookieHelper.addSecretParam(activity, cookie);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }

        /**
         * 反沉迷系统
         */
        @JavascriptInterface
        public void doAntiAddiction(String pkg, boolean showPage) {
            LOG.i(StringDecoderB.decode(new byte[]{}, 239), StringDecoderB.decode(new byte[]{}, 117));
            try {
                if (!checkHostTrusted(currentUrl)) {
                    return;
                }
                // Starts the plugin for the given package through PluginController using the
                // application context, so the activity is not held.
                PluginController.getInstance().start(activity.getApplicationContext(), pkg, showPage);
            } catch (Throwable e) {
                CrashReporter.getInstance().report(e, true);
            }
        }
    }

    /**
     * 设置登录类型
     *
     * @param mode
     */
    private void setLoginMode(String mode) {
        // A null or empty mode leaves loginMode at -1. A value such as "1" becomes 1 (pay mode). A
        // non-numeric value is logged and also leaves -1.
        try {
            if (!TextUtils.isEmpty(mode)) {
                this.loginMode = Integer.valueOf(mode);
            }
        } catch (NumberFormatException e) {
            String defaultMsg = e.toString();
            LOG.i(StringDecoderB.decode(new byte[]{}, 0), defaultMsg);
        }
    }

    /**
     * 验证网页的安全性，是否为网络地址，域名是否在白名单中
     *
     * @param url
     * @return
     */
    private boolean checkHostTrusted(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // 验证是否是HTTP、HTTPS开头
        if (!URLUtil.isNetworkUrl(url)) {
            return false;
        }

        String[] whiteList = {};
        Uri uri = Uri.parse(url);
        if (uri.getUserInfo() != null) {
            return false;
        }
        String host = uri.getHost();
        String lMsg = StringDecoder.decrypt2(new byte[]{}, 156) + host;
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 182), lMsg);
        if (host != null && !host.contains(StringDecoderB.decode(new byte[]{}, 221))) {
            for (int i = 0; i < whiteList.length; i++) {
                if (host.endsWith(whiteList[i])) {
                    return true;
                }
            }
        }

        return false;
    }
}
