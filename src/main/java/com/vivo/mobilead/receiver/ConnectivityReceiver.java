/*
 * Handles connectivity broadcasts until one finds a nonzero network type from the ad manager's
 * context. It then starts the error reporter and flushes it. After that, the per-instance
 * initialized flag makes every further broadcast log and return early.
 */
package com.vivo.mobilead.receiver;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;

public class ConnectivityReceiver extends BroadcastReceiver {

    private boolean initialized = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(StringDecoderB.decode(new byte[]{}, 43),StringDecoder.decrypt2(new byte[]{}, 22));
        if (initialized) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 75),StringDecoder.decrypt2(new byte[]{}, 192));
            return;
        }
        int type = NetworkUtils.getNetworkType(AdManager2.getInstance().getContext());
        if (type != 0) {
            Logger.debug(StringDecoder.decrypt2(new byte[]{}, 217), StringDecoder.decrypt2(new byte[]{}, 230));
            // Set before the reporter calls, so the start and flush happen only once for this
            // receiver instance.
            initialized = true;
            ErrorReporter.getInstance().start();
            ErrorReporter.getInstance().flush();
        }
    }
}
