package com.vivo.mobilead.unified.base.view.h5;

import com.vivo.ic.webview.CommonWebView;

/** Whether a page's script may start a download: in scene 1 only after the user has touched the page. */
public class ClickChecker {

    public static boolean isClickAllowed(int scene, CommonWebView webView) {
        return scene != 1 || (webView != null && webView.isClick());
    }
}
