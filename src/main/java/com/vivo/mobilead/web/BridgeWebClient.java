package com.vivo.mobilead.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdItem2;
import com.vivo.ic.webview.CommonWebView;

/**
 * The web client of the ad pages: web addresses load in the page's own view; any other address (an app's
 * deep link, a store page) is handed to the app that handles it.
 */
public class BridgeWebClient extends WebViewClient {
    private final Context context;
    private final CommonWebView webView;
    private final View owner;
    private final String source;
    private final AdItem2 adItem;

    public BridgeWebClient(Context context, CommonWebView webView, View owner, String source, boolean fromClick) {
        this(context, webView, owner, source, fromClick, null);
    }

    public BridgeWebClient(Context context, CommonWebView webView, View owner, boolean interactive, boolean fromClick,
                           AdItem2 adItem) {
        this(context, webView, owner, null, fromClick, adItem);
    }

    public BridgeWebClient(Context context, CommonWebView webView, View owner, String source, boolean fromClick,
                           AdItem2 adItem) {
        this.context = context;
        this.webView = webView;
        this.owner = owner;
        this.source = source;
        this.adItem = adItem;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            // no app handles it: the page stays
        }
        return true;
    }
}
