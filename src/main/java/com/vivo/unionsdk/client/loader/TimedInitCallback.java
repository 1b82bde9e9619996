/*
 * Runs when initialisation finishes. It forwards to the SdkInitCallback set on the manager, if
 * there is one, then sets initDuration on the shared record and logs the record.
 */
package com.vivo.unionsdk.client.loader;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

class TimedInitCallback implements SdkInitCallback {
    final ClientLoadCallback owner;
    final long startTime;

    public TimedInitCallback(ClientLoadCallback owner, long startTime) {
        this.owner = owner;
        this.startTime = startTime;
    }

    @Override
    public void onInitFinished() {
        if (SdkInitManager.getInitCallback(owner.manager) != null) {
            SdkInitManager.getInitCallback(owner.manager).onInitFinished();
        }

        // The duration counts from the start that ClientLoadCallback took after reporting; for
        // example, 2000 to 2450 ms gives 450.
        owner.record.initDuration = System.currentTimeMillis() - startTime;
        String msg = StringDecoder.decrypt2(new byte[]{}, 99) + owner.record;
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 65), msg);
    }
}
