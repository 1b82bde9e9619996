/*
 * Takes the client that a ClientConnector has loaded, stores it in the SdkInitManager as both its
 * sdk client and its real client, and records how long the load took on a StabilityRecord shared
 * with TimedInitCallback. After reporting the record it starts a second timer and posts a
 * UiRunnable carrying a TimedInitCallback to the UI thread, so the init-finished step runs there
 * and measures its own duration from that later start.
 */
package com.vivo.unionsdk.client.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

class ClientLoadCallback implements ClientConnector.ClientCallback {
    /**
     * Shared with TimedInitCallback: this class fills loadDuration, and the timed callback later
     * fills initDuration on the same object.
     */
    final StabilityReporter.StabilityRecord record;
    /**
     * Taken in SdkInitManager.initialize before the connector starts, so the load time includes
     * the whole connect.
     */
    final long startTime;
    final Context context;
    final String name;
    final VivoConfigInfo info;
    final SdkInitManager manager;
    final ClientConnector connector;

    public ClientLoadCallback(SdkInitManager manager, ClientConnector connector, StabilityReporter.StabilityRecord record, long startTime, Context context, String name, VivoConfigInfo info) {
        this.manager = manager;
        this.connector = connector;
        this.record = record;
        this.startTime = startTime;
        this.context = context;
        this.name = name;
        this.info = info;
    }

    @Override
    public void onClientReady(ISdkClient client, int stage) {
        String msg = StringDecoder.decrypt2(new byte[]{}, 230);
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 138), msg + client.getClass().getClassLoader());
        // Once sdkClient is set, getClientClassLoader returns the client's own loader instead of
        // SdkInitManager's.
        SdkInitManager.setSdkClient(manager, client);
        SdkInitManager.setRealClient(manager, client);
        // For example, a start of 1000 ms and a ready time of 1350 ms give a loadDuration of 350.
        record.loadDuration = System.currentTimeMillis() - startTime;
        // A new start point, so the init duration measured later leaves out the time spent in
        // report.
        long start = System.currentTimeMillis();
        StabilityReporter.report(context, stage, record);
        TimedInitCallback callback = new TimedInitCallback(this, start);
        ThreadUtils.runOnUiThread(new UiRunnable(this, callback));
    }
}
