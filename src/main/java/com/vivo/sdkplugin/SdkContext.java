/*
 * Holds one verification's inputs and runs its steps in order: parameter check, then real-name
 * check, then login. Each step reads this context through its getters and calls proceed() to move
 * on. After the last step proceeds, onFinished opens the pay dialog. A step that never calls
 * proceed() ends the chain there, and the dialog is not shown.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.dialog.PayDialog;
import com.vivo.sdkplugin.handler.LoginHandler;
import com.vivo.sdkplugin.handler.PayParamChecker;
import com.vivo.sdkplugin.handler.RealNameHandler;
import com.vivo.sdkplugin.handler.StepContext;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.ui.UnionPageActivity;

/**
 * One verification (AuthManager.authenticate): checks the parameters, the real-name ability, the account's
 * authorization, and then shows the pay dialog, which ends in AuthManager.onVerifyOk/onVerifyFailed.
 */
public class SdkContext extends StepContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appKey;
    private final String token;
    private final String userId;
    private final String extras;

    private SdkContext(AuthenticCallback callback, Activity activity, String appKey, String token, String userId, String extras) {
        this.callback = callback;
        this.activity = activity;
        this.appKey = appKey;
        this.token = token;
        this.userId = userId;
        this.extras = extras;
    }

    /** @param pluginName the signed-in account's id; @param pluginVersion its package (sent as extras) */
    public static SdkContext create(AuthenticCallback callback, Activity activity, String appKey, String token,
                                    String pluginName, String pluginVersion) {
        SdkContext context = new SdkContext(callback, activity, appKey, token, pluginName, pluginVersion);
        // The order of the addStep calls is the run order, because StepContext walks its list by
        // index.
        context.addStep(new PayParamChecker()).addStep(new RealNameHandler()).addStep(new LoginHandler());
        return context;
    }

    public void start() {
        // This starts at whichever step the shared index points to. On a fresh context that is the
        // parameter check.
        proceed();
    }

    @Override
    protected void onFinished() {
        // The dialog gets the parameters held by AuthManager, not this context's fields. Whatever
        // the steps need carried forward must already be stored there.
        UnionPageActivity.open(activity, PayDialog.class, AuthManager.getInstance().getParams());
    }

    /**
     * These getters are how the steps reach the verification's inputs. The values are fixed at
     * creation and never change.
     */
    public Activity getActivity() { return activity; }
    public String getAppKey() { return appKey; }
    public String getToken() { return token; }
    public String getUserId() { return userId; }
    public String getExtras() { return extras; }
    public AuthenticCallback getCallback() { return callback; }
}
