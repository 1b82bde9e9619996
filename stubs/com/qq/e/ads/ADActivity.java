// Stand-in for the Tencent ad SDK's delegate activity (com.qq.e.ads.ADActivity). For the "innerBrowser"
// delegate it shows the "url" extra in a WebView; any other delegate name just finishes.
package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class ADActivity extends Activity {
    public static final String EXTRA_DELEGATE = "gdt_activity_delegate_name";
    public static final String DELEGATE_INNER_BROWSER = "innerBrowser";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String delegate = getIntent().getStringExtra(EXTRA_DELEGATE);
        String url = getIntent().getStringExtra("url");
        if (!DELEGATE_INNER_BROWSER.equals(delegate) || TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
