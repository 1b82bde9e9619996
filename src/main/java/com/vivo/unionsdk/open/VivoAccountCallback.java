package com.vivo.unionsdk.open;

/** Account events: login (user name, open id, auth token), logout, cancelled login. */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
