/*
 * Holds the app's channel string as a process-wide singleton. The value comes from the
 * FeatureSwitch cache or from ChannelReader or NetChannelReader, which report back through this
 * object's onReadResult. init must run first because it stores the application context that later
 * calls use. Listeners queue through addCallback. Once a read has completed, the channel is
 * checked through ChannelInfoRequest.fetchData, each queued listener is called on the main thread,
 * and the queue is cleared. A result code of 1 is cached, and listeners then receive the stored
 * channel instead of the fetched value.
 */
package com.vivo.unionsdk.channel;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.FeatureSwitch;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {
    public interface ChannelResultCallback {
        void onResult(int result, String channel);
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation creates INSTANCE exactly once.
         */
        private static final ChannelInfoManager INSTANCE = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Vector synchronises each individual add, get and clear. Listeners wait here until
     * notifyCallbacks calls them and empties the list.
     */
    private List<ChannelInfoCallback> callbacks;
    private String channelInfo;
    private Context context;
    private Handler mainHandler;
    /**
     * Set to null in the constructor and passed by addCallback when resultCode is 1.
     * notifyCallbacks then sends channelInfo in its place.
     */
    private String pendingResult;
    /**
     * The value 1 comes from fetch code 1 and is cached. The value 2 comes from fetch code 0, and
     * 0 covers any other code. Only 1 changes what listeners receive.
     */
    private int resultCode;
    /**
     * Becomes true once a channel value is in hand, from a cache hit or the first read result. Any
     * later read result is ignored while it stays true.
     */
    private AtomicBoolean readComplete = new AtomicBoolean(false);
    /**
     * Prevents overlapping NetChannelReader requests until onReadResult clears it.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    private ChannelInfoManager() {
        this.resultCode = 0;
        this.pendingResult = null;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbacks = new Vector();
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void reportChannelInfo() {
        // Sends only a non-empty channel, and only while DynamicClientManager is not disabled. It
        // reads context, so init must have run.
        if (!TextUtils.isEmpty(this.channelInfo) && !DynamicClientManager.getInstance().isDisabled()) {
            SendChannelInfoCommand command = new SendChannelInfoCommand();
            command.setParams(this.channelInfo);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 113), StringDecoder.decrypt2(new byte[]{}, 92) + this.channelInfo);
        }
    }

    private void notifyCallbacks(final String result) {
        if (this.callbacks.size() != 0) {
            this.mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    // The value is chosen when the posted task runs, so a resultCode set after
                    // posting still applies. A null result becomes "".
                    String callRet = result != null ? result : "";
                    if (ChannelInfoManager.this.resultCode == 1) {
                        callRet = ChannelInfoManager.this.channelInfo;
                    }
                    for (int i = 0; i < ChannelInfoManager.this.callbacks.size(); i++) {
                        ChannelInfoManager.this.callbacks.get(i).onReadResult(callRet);
                    }
                    // Clearing after the loop means each queued listener is called once per
                    // notification.
                    ChannelInfoManager.this.callbacks.clear();
                    LOG.d(StringDecoder.decrypt2(new byte[]{}, 148), StringDecoder.decrypt2(new byte[]{}, 248) + callRet);
                }
            });
        }
    }

    public String getChannelInfo() {
        return this.channelInfo;
    }

    public void init(Context context) {
        // On a cache hit the read is marked complete and the cached result code is restored. On a
        // miss, ChannelReader starts with this object as its callback, and readComplete stays
        // false until onReadResult.
        this.context = context.getApplicationContext();
        this.channelInfo = FeatureSwitch.getInstance(this.context).getCachedChannelInfo();
        if (TextUtils.isEmpty(this.channelInfo)) {
            ChannelReader.readChannel(this.context, this);
            return;
        }
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 159), StringDecoder.decrypt2(new byte[]{}, 87));
        this.readComplete.set(true);
        this.resultCode = FeatureSwitch.getInstance(this.context).getCachedResultCode();
    }

    public void requestChannelInfo() {
        // Runs only when no channel is known, init has run and no request is pending. Resetting
        // readComplete lets onReadResult accept the network result.
        if (TextUtils.isEmpty(this.channelInfo) && this.context != null && !this.requesting.get()) {
            this.readComplete.set(false);
            this.requesting.set(true);
            NetChannelReader.getChannelInfo(this.context, this.context.getPackageName(), this);
        }
    }

    @Override
    public void onReadResult(String channel) {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 127), StringDecoder.decrypt2(new byte[]{}, 193) + this.callbacks.size());
        this.requesting.set(false);
        // The first result wins: once readComplete is set, later results are logged and dropped.
        if (this.readComplete.get()) {
            LOG.d(StringDecoderB.decrypt(new byte[]{}, 9), StringDecoderB.decrypt(new byte[]{}, 165));
            return;
        }
        this.readComplete.set(true);
        this.channelInfo = channel;
        // The value is saved even when empty, and reportChannelInfo skips empty values. Listeners
        // that queued before completion are served only from here.
        FeatureSwitch.getInstance(this.context).saveChannelInfo(channel);
        reportChannelInfo();
        if (this.callbacks.size() > 0) {
            queryRemoteChannelInfo();
        }
    }

    public void addCallback(ChannelInfoCallback callback) {
        this.callbacks.add(callback);
        // Before completion the listener simply waits. After completion, resultCode 1 notifies at
        // once without a new fetch, and any other code triggers a fetch.
        if (this.readComplete.get()) {
            if (this.resultCode == 1) {
                notifyCallbacks(this.pendingResult);
            } else {
                queryRemoteChannelInfo();
            }
        } else {
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 139), StringDecoder.decrypt2(new byte[]{}, 254));
        }
    }

    private void queryRemoteChannelInfo() {
        if (TextUtils.isEmpty(this.channelInfo)) {
            // With no channel, listeners receive "" through the null mapping, or channelInfo
            // itself when resultCode is 1.
            notifyCallbacks(null);
        } else {
            ChannelInfoRequest.fetchData(this.context.getPackageName(), this.channelInfo, new ChannelResultCallback() {

                @Override
                public void onResult(int rcode, String channelResult) {
                    // Fetch code 0 maps to 2 and code 1 maps to 1, which is cached so the next
                    // init restores it. Any other code maps to 0 and is reported along with the
                    // raw code. Listeners are notified in every case.
                    switch (rcode) {
                        case 0:
                            ChannelInfoManager.this.resultCode = 2;
                            break;
                        case 1:
                            ChannelInfoManager.this.resultCode = 1;
                            FeatureSwitch.getInstance(ChannelInfoManager.this.context).setCachedResultCode(ChannelInfoManager.this.resultCode);
                            break;
                        default:
                            ChannelInfoManager.this.resultCode = 0;
                            ReportUtils.reportWithParams(ChannelInfoManager.this.context, StringDecoder.decrypt2(new byte[]{}, 137), new String[]{String.valueOf(rcode)});
                            break;
                    }
                    ChannelInfoManager.this.notifyCallbacks(channelResult);
                }
            });
        }
    }
}
