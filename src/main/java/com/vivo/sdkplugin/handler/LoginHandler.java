/*
 * Runs the login step of a step chain. It reads the app key, user id, token and extras from the
 * shared SdkContext and sends them as one request through the UnionSdkManager singleton. The
 * result code that comes back decides the next move: 0 moves the chain on through proceed(), -500
 * opens a client activity instead of proceeding, and any other code goes to the context callback's
 * verifyFailed. The step assumes the context is an SdkContext with a non-null activity.
 */
package com.vivo.sdkplugin.handler;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.sdkplugin.pay.ResultCallback;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

//登录
public class LoginHandler implements StepHandler {

    @Override
    public void process(final StepContext stepContext) {
        LOG.d(StringDecoder.decrypt2(new byte[]{}, 62), StringDecoderB.decrypt(new byte[]{}, 181));
        // The cast throws ClassCastException if the chain passes any other StepContext type.
        final SdkContext sdkContext = (SdkContext)stepContext;

        String packageName = sdkContext.getActivity().getPackageName();

        RequestParams requestParams = new RequestParams();
        // Values go in exactly as the getters return them, so a null getter result becomes a null
        // map value.
        HashMap<String, String> data = new HashMap<String, String>();
        String clientId = sdkContext.getAppKey();
        data.put(StringDecoderB.decrypt(new byte[]{}, 18), clientId);

        String openId = sdkContext.getUserId();
        data.put(StringDecoder.decrypt2(new byte[]{}, 79), openId);
        String token = sdkContext.getToken();
        data.put(StringDecoderB.decrypt(new byte[]{}, 69), token);
        String extras = sdkContext.getExtras();
        data.put(StringDecoderB.decrypt(new byte[]{}, 162), extras);

        requestParams.setParams(data);

        UnionSdkManager.getInstance().sendCommandForResult(requestParams, new ResultCallback() {

            @Override
            public void onResult(int result) {
                if (result == 0) {
                    // proceed() is reached only on result 0, so later steps do not run from this
                    // callback after a failure or the -500 jump.
                    sdkContext.proceed();
                } else if (result == -500) {
                    Activity activity = sdkContext.getActivity();
                    HashMap<String, String> params = new HashMap<String, String>();
                    // Action 1002 is sent as its decimal string, "1002".
                    String action = String.valueOf(1002);
                    params.put(StringDecoder.decrypt2(new byte[]{}, 35), action);
                    params.put(StringDecoderB.decrypt(new byte[]{}, 21), StringDecoder.decrypt2(new byte[]{}, 192));
                    // The same params map is both appended to the URL and passed on separately to
                    // jumpToClientActivity.
                    JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decrypt2(new byte[]{}, 186),
                            params), activity.getPackageName(), params);
                } else {
                    // Codes other than 0 and -500 reach the callback unchanged.
                    sdkContext.getCallback().verifyFailed(result);
                }
            }
        }, packageName);
    }
}
