/*
 * Receives calls from page JavaScript and forwards them to a native listener. Each exposed method
 * parses its string argument as a JSON object, wraps it in an EndCardInfo and passes it to the
 * listener method of the same name with the suffix 2. With no listener set, the call is ignored.
 * Parse failures are logged and nothing is forwarded, so the page gets no reply.
 */
package com.vivo.mobilead.unified.base.view.endcard.info;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {
    /**
     * Set to null when the host releases its view; each method reads it once into a local, so a
     * concurrent reset between the null check and the call cannot cause a null dereference.
     */
    private JsBridgeListener listener;

    public void setListener(JsBridgeListener l) {
        this.listener = l;
    }

    /**
     * The WebView calls these methods on its own background thread, not the main thread, which is
     * why the host moves to the main thread where it needs to.
     */
    @JavascriptInterface
    public void closeWebview(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.closeWebview2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            // A string that is not a JSON object ends here: it is logged, and the listener is
            // never called.
            Logger.error(StringDecoderB.decrypt(new byte[]{}, 134), StringDecoderB.decrypt(new byte[]{}, 90), e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVideoStateChange2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 32), StringDecoder.decrypt2(new byte[]{}, 217), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.requestVideoCallback2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoderB.decrypt(new byte[]{}, 30), StringDecoder.decrypt2(new byte[]{}, 26), e);
        }
    }

    @JavascriptInterface
    public void getAdsData(String d) {
        // Unlike the other methods, this catch takes every exception, so a runtime failure inside
        // the listener's handler is logged too; elsewhere only JSON errors are caught.
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.getAdsData2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (Exception e) {
            Logger.error(StringDecoderB.decrypt(new byte[]{}, 33), StringDecoderB.decrypt(new byte[]{}, 29), e);
        }
    }

    /**
     * Accepted from the page but has no effect.
     */
    @JavascriptInterface
    public void reduceTime(String d) {
    }

    @JavascriptInterface
    public void adsConvert(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.adsConvert2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 128), StringDecoderB.decrypt(new byte[]{}, 42), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.registerVisibilityStateChange2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoderB.decrypt(new byte[]{}, 112), StringDecoder.decrypt2(new byte[]{}, 232), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.setVideoState2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 10), StringDecoderB.decrypt(new byte[]{}, 212), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String d) {
        try {
            JsBridgeListener current = listener;
            if (current != null) {
                current.sendTrack2(new EndCardInfo(new JSONObject(d)));
            }
        } catch (JSONException e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 176), StringDecoderB.decrypt(new byte[]{}, 242), e);
        }
    }

    /**
     * Implemented per load by the host view; each method gets the page's callback id and
     * parameters through EndCardInfo.
     */
    public interface JsBridgeListener {
        void adsConvert2(EndCardInfo info);

        void closeWebview2(EndCardInfo info);

        void getAdsData2(EndCardInfo info);

        void registerVideoStateChange2(EndCardInfo info);

        void registerVisibilityStateChange2(EndCardInfo info);

        void requestVideoCallback2(EndCardInfo info);

        void sendTrack2(EndCardInfo info);

        void setVideoState2(EndCardInfo info);
    }
}
