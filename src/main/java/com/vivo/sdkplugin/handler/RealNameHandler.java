/*
 * Gates the chain on a capability check. If AuthManager's checkApkAbility2 returns true for a
 * fixed key, the step proceeds. Otherwise it opens a client activity through JumpUtils and does
 * not proceed. The jump sends the same kind of request as LoginHandler's -500 branch: an action of
 * 1002 and a reason value, appended to a fixed URL.
 */
package com.vivo.sdkplugin.handler;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class RealNameHandler implements StepHandler {

    /**
     * Assumes the context is an SdkContext with a non-null activity, because the package name is
     * read from that activity.
     */
    private void jumpToActivity(StepContext stepContext) {
        Activity activity = ((SdkContext)stepContext).getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        String action = String.valueOf(1002);
        params.put(StringDecoderB.decrypt(new byte[]{}, 64), action);
        String reason = StringDecoder.decrypt2(new byte[]{}, 26);
        params.put(StringDecoderB.decrypt(new byte[]{}, 236), reason);
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decrypt2(new byte[]{}, 164),
                params), activity.getPackageName(), params);
    }

    @Override
    public void process(StepContext stepContext) {
        LOG.d(StringDecoderB.decrypt(new byte[]{}, 117), StringDecoderB.decrypt(new byte[]{}, 143));

        boolean hasApk = AuthManager.getInstance().checkApkAbility2(StringDecoderB.decrypt(new byte[]{}, 61));
        if (hasApk) {
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 193),
                    StringDecoderB.decrypt(new byte[]{}, 111));
            stepContext.proceed();
        } else {
            LOG.d(StringDecoder.decrypt2(new byte[]{}, 1), StringDecoder.decrypt2(new byte[]{}, 51));
            // The chain is not continued on this branch.
            jumpToActivity(stepContext);
        }
    }
}
