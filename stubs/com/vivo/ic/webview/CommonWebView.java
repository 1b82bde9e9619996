// Stand-in for the vivo web-view library's base view (com.vivo.ic.webview.CommonWebView): an Android WebView
// with JavaScript on.
package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    /** Whether the page may keep cookies (third-party cookies included). */
    public boolean isCookieAccess;
    private boolean clicked;

    public CommonWebView(Context context) {
        this(context, true);
    }

    public CommonWebView(Context context, boolean hardwareAccelerated) {
        super(context);
        init(hardwareAccelerated);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(boolean hardwareAccelerated) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        if (!hardwareAccelerated) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /** Whether the user has touched the page. */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        if (event.getAction() == android.view.MotionEvent.ACTION_UP) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
