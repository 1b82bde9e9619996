// Stand-in for the outside sign-in and share app that the social agents talk to (the app itself can't be had):
// sign-in answers a local account kept on the device; share and invite answer done; a mini program or app launch
// answers that the app is not there.
package social.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SocialService {

    public interface Callback {
        /** code 0 = done; the data the app returns. */
        void onResponse(int code, String message, Map<String, String> data);
    }

    private static final String PREFS = "social_service_standin";
    private final SharedPreferences prefs;
    private boolean signedIn;

    public SocialService(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isAppInstalled() {
        return true;
    }

    public String getAppId() {
        return prefs.getString("appId", "local-app");
    }

    private HashMap<String, String> account() {
        String openId = prefs.getString("openId", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString();
            prefs.edit().putString("openId", openId).apply();
        }
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("openId", openId);
        data.put("nickname", "Local player");
        data.put("token", Integer.toHexString(openId.hashCode()));
        return data;
    }

    public void signIn(int mode, Callback callback) {
        signedIn = true;
        callback.onResponse(0, "", account());
    }

    public void signOut() {
        signedIn = false;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void fetchUser(Callback callback) {
        if (!signedIn) {
            callback.onResponse(-1, "not signed in", new HashMap<String, String>());
            return;
        }
        callback.onResponse(0, "", account());
    }

    public void share(Map<String, String> content, Callback callback) {
        callback.onResponse(0, "", new HashMap<String, String>(content));
    }

    public void launch(String target, String path, Callback callback) {
        callback.onResponse(-1, "app not installed", new HashMap<String, String>());
    }
}
