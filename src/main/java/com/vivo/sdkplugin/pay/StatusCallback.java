/*
 * Handles command 50202 by reading a status parameter and an error parameter and reporting the
 * error as an integer through UnionSdkManager's notifyPayResult. It acts only when direct is true.
 * Because the report sits in the finally block, exactly one result is reported on every path
 * through the try.
 */
package com.vivo.sdkplugin.pay;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

public class StatusCallback extends Callback {

    public StatusCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        if (!direct) {
            return;
        }
        // 103 is reported if reading the params fails with a non-Exception throwable, 104 on an Exception
        int errorValue = 103;
        try {
            String status = getParam(StringDecoder.decrypt2(new byte[]{}, 17));
            String errorStr = getParam(StringDecoder.decrypt2(new byte[]{}, 65));

            LOG.d(StringDecoderB.decrypt(new byte[]{}, 191), StringDecoder.decrypt2(new byte[]{}, 198) + status + StringDecoderB.decrypt(new byte[]{}, 202) + errorStr);
            // Integer.valueOf throws NumberFormatException for a null or non-numeric string, and
            // the catch turns that into 104; an error string of "7" reports 7.
            errorValue = Integer.valueOf(errorStr);
        } catch (Exception e) {
            errorValue = 104;
            LOG.e(StringDecoderB.decrypt(new byte[]{}, 214), StringDecoderB.decrypt(new byte[]{}, 207) + e);
        } finally {
            UnionSdkManager.getInstance().notifyPayResult(errorValue);
        }
    }

}
