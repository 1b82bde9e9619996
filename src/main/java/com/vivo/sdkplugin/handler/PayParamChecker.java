/*
 * Checks the shared SdkContext before later steps run. It tests the app key, activity, callback,
 * user id, token and extras in that order and keeps a message only for the first one that is null
 * or empty. With no message the chain proceeds. Otherwise the prefixed message is logged and
 * failure code 100 is reported through the AuthManager singleton.
 */
package com.vivo.sdkplugin.handler;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.utils.LOG;

public class PayParamChecker implements StepHandler {

    @Override
    public void process(StepContext stepContext) {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 20), StringDecoder.decrypt2(new byte[]{}, 234));
        SdkContext sdkContext = (SdkContext)stepContext;

        String clientId = sdkContext.getAppKey();
        // An empty message means every check passed; the else-if chain stops at the first failure,
        // so only one reason is ever reported.
        String message = "";
        if (TextUtils.isEmpty(clientId)) {
            message = StringDecoderB.decrypt(new byte[]{}, 33);
        } else if (sdkContext.getActivity() == null) {
            message = StringDecoder.decrypt2(new byte[]{}, 183);
        } else if (sdkContext.getCallback() == null) {
            message = StringDecoderB.decrypt(new byte[]{}, 87);
        } else if (TextUtils.isEmpty(sdkContext.getUserId())) {
            message = StringDecoderB.decrypt(new byte[]{}, 239);
        } else if (TextUtils.isEmpty(sdkContext.getToken())) {
            message = StringDecoderB.decrypt(new byte[]{}, 228);
        } else if (TextUtils.isEmpty(sdkContext.getExtras())) {
            message = StringDecoder.decrypt2(new byte[]{}, 185);
        }

        if (TextUtils.isEmpty(message)) {
            LOG.i(StringDecoderB.decrypt(new byte[]{}, 74), StringDecoder.decrypt2(new byte[]{}, 107));
            stepContext.proceed();
        } else {
            message = StringDecoderB.decrypt(new byte[]{}, 71) + message;
            LOG.i(StringDecoder.decrypt2(new byte[]{}, 71), message);
            // proceed() is not called on this branch, so the chain stops at this step.
            AuthManager.getInstance().onVerifyFailed(100);
        }
    }
}
