package app.callbacks;

/** Hears the union account: signed in (open id, user name, token), signed out (status), sign-in cancelled. */
public interface AccountCallback {
    void onLogin(String openId, String userName, String token);

    void onLogout(int status);

    void onCancel();
}
