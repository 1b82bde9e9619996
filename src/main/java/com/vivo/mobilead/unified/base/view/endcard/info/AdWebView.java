/*
 * Hosts an ad end-card web page and links it with native video playback and conversion handling
 * through a JavaScript bridge. loadAd installs a web client that records page-finished and error
 * flags, builds a JsBridge whose listener answers the page's requests, registers it and loads the
 * page URL. The page registers callback ids for visibility, video state and a time threshold, and
 * the view then pushes matching events back through sendMessage, which runs the script on the
 * handler's thread. setJSVideoBridge and setOnAdsConvertListener supply the native collaborators
 * the page can drive, and releaseView detaches the view and drops them.
 */
package com.vivo.mobilead.unified.base.view.endcard.info;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem2;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdClickParams;
import com.vivo.mobilead.model.track.AdModel;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.player.AdPlayerCallback;
import com.vivo.mobilead.util.ErrorReporter;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;
import com.vivo.mobilead.web.BridgeWebClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, AdPlayerCallback {
    /**
     * Bound to the looper of the thread that constructs the view, so every script queued by
     * sendMessage runs there, even when the request came from the bridge's JavaScript thread.
     */
    private Handler handler = new Handler();
    /**
     * Becomes true only after getAdsData2 has delivered the ad data to the page; together with
     * pageLoaded it decides isReadyToPlay.
     */
    private boolean jsReady;
    /**
     * Set on a page load error or when the ad data cannot be parsed as JSON; loadAd resets
     * pageLoaded but neither this flag nor jsReady.
     */
    private boolean loadError;
    private boolean pageLoaded;
    /**
     * Callback ids registered by the page; while one is null, the matching events are not sent at
     * all.
     */
    private String visibilityCallbackId;
    private String videoCallbackId;
    /**
     * Last progress reported by the player; it stays -1 until the first progress tick, so a pause,
     * completion or error before that reports -1.
     */
    private long videoPosition = -1;
    /**
     * Threshold requested by the page, compared against progress values; completeSent keeps its
     * callback from firing more than once per request.
     */
    private long completeTime;
    private String completeCallbackId;
    private boolean completeSent;
    /**
     * Last computed effective visibility, starting false, so only real transitions reach
     * dispatchVisibility.
     */
    private boolean attached;
    private JsBridge jsBridge;
    private VideoJsBridge videoBridge;
    private AdsConvertListener convertListener;
    private String fallbackTag = StringDecoder.decrypt2(new byte[]{}, 87);
    private String defaultTag = StringDecoder.decrypt2(new byte[]{}, 9);
    private String altTag = StringDecoderB.decrypt(new byte[]{}, 192);

    public AdWebView(Context ctx, boolean hw) {
        super(ctx, hw);
    }

    /**
     * Removes the view from its parent and cuts the page off from native code: with the bridge's
     * listener null, later page calls are dropped, and the video bridge and conversion listener
     * are released. The JavaScript interface itself stays registered.
     */
    public void releaseView() {
        ViewParent p = getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(this);
        }
        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        convertListener = null;
    }

    /**
     * Each of these five callbacks recomputes the same test: visible, window focused, window
     * visible and attached. Only a change is dispatched, so losing focus while shown turns true
     * into false and sends false once, and a second focus loss sends nothing.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean a = (getVisibility() == View.VISIBLE) && hasWindowFocus() && (getWindowVisibility() == View.VISIBLE) && isAttachedToWindow();
        if (a != attached) {
            attached = a;
            dispatchVisibility(a);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean a = (getVisibility() == View.VISIBLE) && hasWindowFocus() && (getWindowVisibility() == View.VISIBLE) && isAttachedToWindow();
        if (a != attached) {
            attached = a;
            dispatchVisibility(a);
        }
    }

    @Override
    public void onVisibilityChanged(View v, int vis) {
        super.onVisibilityChanged(v, vis);
        // Uses the reported visibility of the changed view, which may be this view or an ancestor,
        // instead of this view's own flag.
        boolean a = (vis == View.VISIBLE) && hasWindowFocus() && (getWindowVisibility() == View.VISIBLE) && isAttachedToWindow();
        if (a != attached) {
            attached = a;
            dispatchVisibility(a);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean a = (getVisibility() == View.VISIBLE) && hasWindowFocus() && (getWindowVisibility() == View.VISIBLE) && isAttachedToWindow();
        if (a != attached) {
            attached = a;
            dispatchVisibility(a);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        boolean a = (getVisibility() == View.VISIBLE) && hasWindowFocus() && (getWindowVisibility() == View.VISIBLE) && isAttachedToWindow();
        if (a != attached) {
            attached = a;
            dispatchVisibility(a);
        }
    }

    // Tells the page about a change of the view's effective visibility, once it has registered for it.
    private void dispatchVisibility(boolean visible) {
        if (visibilityCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallbackId(visibilityCallbackId);
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.FlagParam(visible ? JsMessage.BoolFlag.TRUE : JsMessage.BoolFlag.FALSE).toJson()));
            msg.setCallType(JsMessage.CallType.CALLBACK);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoStatus(int status) {
    }

    @Override
    public void onVideoStart() {
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            // Start always reports position 0, while resume reports the last known position.
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.PLAYING, 0).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.PAUSED, videoPosition).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoClose() {
    }

    @Override
    public void onVideoCompletion() {
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.COMPLETED, videoPosition).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoStop() {
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            // Stop reports position 0 rather than the last position.
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.STOPPED, 0).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoResume() {
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.PLAYING, videoPosition).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
    }

    @Override
    public void onVideoError(int err1, int err2, String msg) {
        if (videoCallbackId != null) {
            JsMessage m = new JsMessage();
            m.setCallType(JsMessage.CallType.CALLBACK);
            m.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.ERROR, videoPosition).toJson()));
            m.setCallbackId(videoCallbackId);
            sendMessage(m);
        }
    }

    /**
     * Records the position for later pause, completion and error events, and reports every tick to
     * the page as playing at that position.
     */
    @Override
    public void onVideoProgress(long progress, long duration) {
        videoPosition = progress;
        if (videoCallbackId != null) {
            JsMessage msg = new JsMessage();
            msg.setCallType(JsMessage.CallType.CALLBACK);
            msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS,
                    new JsMessage.TimedEvent(JsMessage.EventType.PLAYING, progress).toJson()));
            msg.setCallbackId(videoCallbackId);
            sendMessage(msg);
        }
        // The page's requested time callback fires only once per request.
        if (!completeSent && completeCallbackId != null) {
            // Fires on the first tick at or past the threshold: with completeTime 5000, a tick at
            // 4800 sends nothing and one at 5100 sends the callback, and later ticks skip because
            // completeSent is set. A threshold of 0 or less never fires.
            if (completeTime > 0 && progress >= completeTime) {
                completeSent = true;
                JsMessage msg = new JsMessage();
                msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS, null));
                msg.setCallbackId(completeCallbackId);
                msg.setCallType(JsMessage.CallType.CALLBACK);
                sendMessage(msg);
            }
        }
    }

    /**
     * Does nothing when the item or its web info is missing. Otherwise it resets per-load state,
     * makes the background transparent, and wires the client and bridge before loading the URL;
     * the bridge's listener captures item and posId for data, tracking and error reporting.
     */
    public void loadAd(final AdItem2 item, final String posId) {
        if (item == null || item.getWebInfo() == null) {
            return;
        }

        isCookieAccess = item.getAdConfig().isCookieAccess();
        pageLoaded = false;
        visibilityCallbackId = null;
        // Color 0 is fully transparent, so the host shows through until the page draws.
        setBackgroundColor(0);

        BridgeWebClient webClient = new BridgeWebClient(getContext(), this, this, item.getWebSource(), false) {
            @Override
            public void onPageFinished(WebView v, String url) {
                super.onPageFinished(v, url);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView v, int errorCode, String desc, String url) {
                super.onReceivedError(v, errorCode, desc, url);
                loadError = true;
                ErrorReporter.reportLoadFailure(item, posId, 4, 2);
            }
        };
        setWebViewClient(webClient);

        // A fresh bridge on each call; addJavascriptInterface below registers it under the same
        // name each time.
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void adsConvert2(EndCardInfo info) {
                // Bridge calls arrive off the main thread, so the listener is invoked on the main
                // thread; an outcome of 0 in the parameters counts as success and any other value
                // as failure.
                ThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        int outcome = JsonParserUtil.getInt(StringDecoder.decrypt2(new byte[]{}, 248), info.getParams());
                        if (convertListener != null) {
                            convertListener.onConvertResult(outcome == 0, new AdClickParams().setView(AdWebView.this));
                        }
                    }
                });
            }

            @Override
            public void registerVisibilityStateChange2(EndCardInfo info) {
                // Later visibility changes are sent to this id; the current state is not sent on
                // registration.
                visibilityCallbackId = info.getCallbackId();
            }

            @Override
            public void getAdsData2(EndCardInfo info) {
                // Without web info the content stays empty, new JSONObject fails, and the page
                // gets a FAIL callback while loadError is set. On success the data is nested under
                // one key and jsReady is set.
                String content = "";
                if (item.getWebInfo() != null) {
                    content = item.getWebInfo().getData();
                }
                try {
                    JSONObject root = new JSONObject();
                    root.put(StringDecoderB.decrypt(new byte[]{}, 93), new JSONObject(content));
                    JsMessage msg = new JsMessage();
                    msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.SUCCESS, root));
                    msg.setCallType(JsMessage.CallType.CALLBACK);
                    msg.setCallbackId(info.getCallbackId());
                    sendMessage(msg);
                    jsReady = true;
                } catch (JSONException e) {
                    JsMessage msg = new JsMessage();
                    msg.setParam(new JsMessage.MessageParam(JsMessage.MessageKey.FAIL, null));
                    msg.setCallType(JsMessage.CallType.CALLBACK);
                    msg.setCallbackId(info.getCallbackId());
                    sendMessage(msg);
                    loadError = true;
                }
            }

            @Override
            public void registerVideoStateChange2(EndCardInfo info) {
                videoCallbackId = info.getCallbackId();
            }

            @Override
            public void closeWebview2(EndCardInfo info) {
                ThreadUtil.runOnMainThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Closing from the page only releases the native video; the view itself is
                        // left in place.
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void requestVideoCallback2(EndCardInfo info) {
                // Re-arms the one-shot time callback so each request can fire once.
                completeSent = false;
                completeTime = JsonParserUtil.getLong(StringDecoderB.decrypt(new byte[]{}, 208), info.getParams());
                completeCallbackId = info.getCallbackId();
            }

            @Override
            public void sendTrack2(EndCardInfo info) {
                String key = JsonParserUtil.getString(StringDecoder.decrypt2(new byte[]{}, 113), info.getParams());
                // The sign stays an empty string when the parameters hold no object under that
                // key.
                String sign = "";
                JSONObject signJson = JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 7), info.getParams());
                if (signJson != null) sign = signJson.toString();
                TrackUtil.track(item, AdModel.WEB_TRACK, posId, key, sign, null, null);
            }

            @Override
            public void setVideoState2(EndCardInfo info) {
                ThreadUtil.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Defaults to -1 when the key is absent; 0 pauses, 1 plays and any other
                        // value is ignored.
                        int state = JsonParserUtil.getInt(StringDecoder.decrypt2(new byte[]{}, 253), info.getParams(), -1);
                        if (state == 0) {
                            if (videoBridge != null) {
                                videoBridge.pause();
                            }
                        } else if (state == 1) {
                            if (videoBridge != null) {
                                videoBridge.play();
                            }
                        }
                    }
                });
            }
        });

        // Registered before loadUrl so the page can reach the bridge from its first script.
        addJavascriptInterface(jsBridge, StringDecoderB.decrypt(new byte[]{}, 88));
        loadUrl(item.getWebInfo().getUrl());
    }

    /**
     * True only after the page has finished loading and its ad data request has also succeeded.
     */
    public boolean isReadyToPlay() {
        return pageLoaded && jsReady;
    }

    public boolean isError() {
        return loadError;
    }

    public void setJSVideoBridge(VideoJsBridge bridge) {
        videoBridge = bridge;
    }

    public void setOnAdsConvertListener(AdsConvertListener l) {
        convertListener = l;
    }

    /**
     * Null messages are ignored. Posting to the handler lets bridge callbacks on other threads
     * call this; the JSON is wrapped between two fixed strings to form the script, and its result
     * is discarded.
     */
    public void sendMessage(final JsMessage message) {
        if (message == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String js = StringDecoder.decrypt2(new byte[]{}, 201) + message.toJsonString() + StringDecoder.decrypt2(new byte[]{}, 93);
                evaluateJavascript(js, null);
            }
        });
    }

    /**
     * Receives the page's conversion result on the main thread, with click params naming this
     * view.
     */
    public interface AdsConvertListener {
        void onConvertResult(boolean ok, AdClickParams params);
    }

    /**
     * Native video controls that the page drives through setVideoState2 and closeWebview2.
     */
    public interface VideoJsBridge {
        void pause();
        void play();
        void release();
    }
}
