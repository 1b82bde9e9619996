// Stand-in for the vivo web-view library's chrome client (com.vivo.ic.webview.HtmlWebChromeClient).
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class HtmlWebChromeClient extends WebChromeClient {
    protected final Context context;

    public HtmlWebChromeClient(Context context) {
        this.context = context;
    }
}
