/*
 * A transparent web view for end-card pages: construction clears its background and brings it to
 * the front, setLightComponentsListener exposes a JsBridge to page scripts, and loadAd stores the
 * ad, copies its cookie-access flag and installs a BridgeWebClient that also reports load errors.
 */
package com.vivo.mobilead.unified.base.view.h5;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdItem2;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.JsBridge;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.web.BridgeWebClient;

public class EndCardWebView extends CommonWebView implements S9View {

    private AdItem2 adModel;
    private LightComponentsListener listener;
    private String pageTitle = StringDecoderB.decrypt(new byte[]{}, 198);
    private String pageUrl = StringDecoderB.decrypt(new byte[]{}, 89);
    private String userAgent = StringDecoder.decrypt2(new byte[]{}, 197);

    public EndCardWebView(Context context) {
        super(context, false);
        initView();
    }

    private void initView(){
        this.setBackgroundColor(Color.TRANSPARENT);
        this.bringToFront();
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.listener = listener;
        // The bridge is registered only for a non-null listener; a null listener replaces the
        // field but leaves any earlier bridge registered.
        if (this.listener != null){
            this.addJavascriptInterface(new JsBridge(getContext(), this, this.listener),
                    StringDecoderB.decrypt(new byte[]{}, 109));
        }
    }

    public void loadAd(final AdItem2 adItem, final String tag) {
        // The model is stored before the null check, so a null item clears the previous one and
        // installs no client.
        adModel = adItem;
        if (adItem == null) {
            return;
        }
        AdDetail detailModel = adItem.getAdDetail();
        if (null != detailModel){
            // Without ad details the cookie flag keeps its previous value.
            this.isCookieAccess = detailModel.isCookieAccess();
        }
        setWebViewClient(new BridgeWebClient(getContext(), this, this, adItem.getWebSource(), false, adItem){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The base handling runs first; then the failure is reported with the model read
                // at error time through the static getter and the tag given to loadAd.
                super.onReceivedError(view, errorCode, description, failingUrl);
                //view加载失败埋点
                ErrorReporter.reportLoadFailure(EndCardWebView.getAdModel(EndCardWebView.this), tag, 1, 1);
            }
        });
    }

    /**
     * 获取广告item对象
     */
    public static AdItem2 getAdModel(EndCardWebView endCardWebView) {
        return endCardWebView.adModel;
    }
}
