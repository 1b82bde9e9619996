package com.pay.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import callback.PayCallback;
import callback.PayResult;

import com.pay.base.AbstractPayChannel;
import com.sdk.core.social.SocialManager;

import java.util.HashMap;
import java.util.Map;

import social.service.SocialService;

/**
 * The social agent (type 1) SocialManager loads by name: sign-in, sign-out, user info, share, invite and
 * mini-program launch through the outside sign-in and share app.
 */
public class SocialAgentImpl extends AbstractPayChannel {

    public static final int TYPE = 1;

    private SocialService service;
    private PayResult loginResult;
    private PayResult userInfo;
    private HashMap<String, String> extraUserInfo = new HashMap<String, String>();

    @Override
    public void init(Context context, Runnable callback) {
        if (service == null && context != null) {
            service = new SocialService(context);
        }
        if (callback != null) {
            callback.run();
        }
    }

    private static PayResult toResult(int code, String message, Map<String, String> data) {
        return new PayResult(code, message, data == null ? null : new HashMap<String, String>(data));
    }

    private static void answer(PayCallback callback, PayResult result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public String getAppid() {
        return service != null ? service.getAppId() : null;
    }

    @Override
    public boolean isInited() {
        return service != null;
    }

    @Override
    public boolean isSupport() {
        return service != null && service.isAppInstalled();
    }

    @Override
    public void login(PayCallback callback) {
        login(0, callback);
    }

    @Override
    public void login(int flag, final PayCallback callback) {
        if (service == null) {
            answer(callback, toResult(-1, "not initialised", null));
            return;
        }
        service.signIn(flag, new SocialService.Callback() {
            @Override
            public void onResponse(int code, String message, Map<String, String> data) {
                loginResult = toResult(code, message, data);
                if (code == 0) {
                    userInfo = loginResult;
                }
                answer(callback, loginResult);
            }
        });
    }

    @Override
    public void logout() {
        if (service != null) {
            service.signOut();
        }
        loginResult = null;
        userInfo = null;
    }

    @Override
    public boolean isLogined() {
        return service != null && service.isSignedIn();
    }

    @Override
    public void share(HashMap<String, String> params, final PayCallback callback) {
        if (service == null) {
            answer(callback, toResult(-1, "not initialised", null));
            return;
        }
        service.share(params, new SocialService.Callback() {
            @Override
            public void onResponse(int code, String message, Map<String, String> data) {
                answer(callback, toResult(code, message, data));
            }
        });
    }

    @Override
    public void shareWithDialog(HashMap<String, String> params, PayCallback callback) {
        share(params, callback);
    }

    @Override
    public void invite(HashMap<String, String> params) {
        invite(params, null);
    }

    @Override
    public void invite(HashMap<String, String> params, PayCallback callback) {
        share(params, callback);
    }

    @Override
    public Boolean inviteEnable() {
        return isSupport();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void updateUserInfo(PayCallback callback) {
        updateUserInfo(callback, 0);
    }

    @Override
    public void updateUserInfo(final PayCallback callback, int flag) {
        if (service == null) {
            answer(callback, toResult(-1, "not initialised", null));
            return;
        }
        service.fetchUser(new SocialService.Callback() {
            @Override
            public void onResponse(int code, String message, Map<String, String> data) {
                PayResult result = toResult(code, message, data);
                if (code == 0) {
                    result.getData().putAll(extraUserInfo);
                    userInfo = result;
                }
                answer(callback, result);
            }
        });
    }

    @Override
    public PayResult getLoginResult() {
        return loginResult;
    }

    @Override
    public PayResult getUserInfo() {
        return userInfo;
    }

    @Override
    public void setUserInfo(HashMap<String, String> params) {
        if (params != null) {
            extraUserInfo = new HashMap<String, String>(params);
        }
    }

    @Override
    public void launchMiniProgram(String id, String path) {
        if (service == null) {
            return;
        }
        service.launch(id, path, new SocialService.Callback() {
            @Override
            public void onResponse(int code, String message, Map<String, String> data) {
                SocialManager.getInstance().dispatchLaunchMiniProgramResult(code, message, "");
            }
        });
    }

    @Override
    public void askPeopleForSomething(int eventId, String[] datas, String tip, String title, PayCallback cb) {
        HashMap<String, String> content = new HashMap<String, String>();
        content.put("eventId", String.valueOf(eventId));
        content.put("title", title == null ? "" : title);
        content.put("tip", tip == null ? "" : tip);
        if (datas != null) {
            for (int i = 0; i < datas.length; i++) {
                content.put("data" + i, datas[i]);
            }
        }
        share(content, cb);
    }
}
