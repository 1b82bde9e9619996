/*
 * Keeps one process-wide login coordinator that records the app context, package name and app type
 * once, tracks which login activities are in the foreground through application lifecycle
 * callbacks, and routes login results to callbacks registered per activity class. The result and
 * report paths read the context, package name and app type that init sets, so init must run first.
 * A login result is stored as a boolean preference and the display id is saved. Each registered
 * callback then hears a login, logout or cancel, and a report is sent for login and cancel. When
 * an activity is destroyed, the lifecycle callbacks clear it as the current activity and drop its
 * callback.
 */
package com.vivo.unionsdk.auth;

import com.vivo.sdkplugin.plugin.PluginInfo;

import strings.SecondaryStringDecoder;
import strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.AccountDataManager;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginManager {
    private Context context;
    private PluginInfo accountInfo;
    private String packageName;
    private Activity currentActivity = null;
    private int appType;
    /**
     * Keyed by the activity's canonical class name, so a later registration from the same class
     * replaces the earlier one; the map is created on the first registration.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    private boolean loginResumed;
    /**
     * Resume state per canonical class name: set true only for login activities and set false on
     * pause for every activity, so non-login classes appear here only as false.
     */
    private HashMap<String, Boolean> activityStates = new HashMap();
    private static LoginManager instance;

    /**
     * Synchronized lazy creation makes concurrent first calls share one instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }

        return instance;
    }

    public void init(Context context, VivoConfigInfo vivoConfigInfo) {
        // Only the first call takes effect; later calls log a warning and keep the original
        // context, package name and app type.
        if (this.context == null) {
            // The application context is stored so the singleton holds no activity, and the cast
            // in the registration call below relies on this being the Application.
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = vivoConfigInfo.getAppType();
            String info = SecondaryStringDecoder.decrypt(new byte[]{}, 2);
            info = info + this.packageName;
            info = info + StringDecoder.decrypt(new byte[]{}, 158);
            info = info + this.appType;
            LOG.i(StringDecoder.decrypt(new byte[]{}, 53), info);
            this.registerLifecycleCallbacks((Application)this.context);
        } else {
            LOG.w(StringDecoder.decrypt(new byte[]{}, 0), StringDecoder.decrypt(new byte[]{}, 208));
        }

    }

    /**
     * Prepares the web login on a worker thread: restores the last account's cookies first.
     *
     * @return Commons.SUCCESS when the login page may open
     */
    public int login(Activity activity) {
        if (activity == null) {
            return com.vivo.unionsdk.client.Commons.FAILED;
        }
        // A latch of one lets the cookie-load callback release the waiting thread.
        final java.util.concurrent.CountDownLatch restored = new java.util.concurrent.CountDownLatch(1);
        AccountCookieSync.getInstance(activity).loadCookies(new SyncCallback() {
            @Override
            public void onComplete() {
                restored.countDown();
            }
        });
        try {
            // Blocks the calling thread until the load callback fires or three seconds pass,
            // whichever comes first; either way the method goes on to return SUCCESS.
            restored.await(3, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up still see the interruption, then
            // reports failure.
            Thread.currentThread().interrupt();
            return com.vivo.unionsdk.client.Commons.FAILED;
        }
        return com.vivo.unionsdk.client.Commons.SUCCESS;
    }

    public PluginInfo getAccountInfo() {
        return this.accountInfo;
    }

    public boolean isAnyActivityResumed() {
        // True while at least one login activity class is resumed and not yet paused; an empty map
        // gives false.
        return this.activityStates.containsValue(true);
    }

    public void registerCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        if (activity == null) {
            return;
        }

        if (this.callbacks == null) {
            this.callbacks = new HashMap();
        }
        // getCanonicalName can return null for anonymous or local activity classes, and HashMap
        // accepts that null key.
        this.callbacks.put(activity.getClass().getCanonicalName(), vivoAccountCallback);
    }

    public void notifyLoginResult(int resultCode, PluginInfo accountInfo, int playState) {
        if (this.context != null) {
            // Skipped when init has not run, because there is no context for reaching the default
            // preferences.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            // A login counts only when the result code is 0 and account data is present; commit
            // writes synchronously before any callback runs.
            boolean isLogin = resultCode == 0 && accountInfo != null;
            sp.edit().putBoolean(SecondaryStringDecoder.decrypt(new byte[]{}, 21), isLogin).commit();
        }

        if (accountInfo != null) {
            AccountDataManager.getInstance(this.context).saveDisplayId(accountInfo.getDisplayId());
        }

        if (this.callbacks != null) {
            // Callbacks are visited in HashMap order, which is unspecified.
            Iterator<Map.Entry<String, VivoAccountCallback>> iterator = this.callbacks.entrySet().iterator();

            while (true) {
                while (iterator.hasNext()) {
                    Map.Entry<String, VivoAccountCallback> entry = iterator.next();
                    VivoAccountCallback callback = entry.getValue();
                    if (callback != null) {
                        if (entry.getKey() != null && entry.getKey() instanceof String) {
                            String canonicalName = entry.getKey();
                            LOG.d(SecondaryStringDecoder.decrypt(new byte[]{}, 141), SecondaryStringDecoder.decrypt(new byte[]{}, 24) + canonicalName);
                        }

                        LOG.d(StringDecoder.decrypt(new byte[]{}, 236), StringDecoder.decrypt(new byte[]{}, 132) + callback.toString());
                        // Example: code 0 with account data gives a login callback and one success
                        // report per callback; code 2 gives a logout with playState and no report;
                        // code 0 without account data, or any other code, gives a cancel plus a
                        // report.
                        if (resultCode == 0 && accountInfo != null) {
                            callback.onVivoAccountLogin(accountInfo.getOpenId(), accountInfo.getAuthToken(), accountInfo.getNickname());
                            this.reportLoginEvent(resultCode, accountInfo.getDisplayId(), accountInfo.getAuthToken());
                        } else if (resultCode == 2) {
                            callback.onVivoAccountLogout(playState);
                        } else {
                            callback.onVivoAccountLoginCancel();
                            this.reportLoginEvent(resultCode, null, null);
                        }
                    }
                }

                // Reached once the iterator is exhausted, so the outer loop never repeats.
                return;
            }
        }

    }

    private void reportLoginEvent(int resultCode, String displayId, String authToken) {
        String value = null;

        // Code 0 and other codes except 2 pick different report values; code 2 leaves value null,
        // but the notify path never reports code 2.
        if (resultCode == 0) {
            value = SecondaryStringDecoder.decrypt(new byte[]{}, 88);
        } else if (resultCode != 2) {
            value = SecondaryStringDecoder.decrypt(new byte[]{}, 109);
        }

        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder.decrypt(new byte[]{}, 136), StringDecoder.decrypt(new byte[]{}, 201));
        params.put(StringDecoder.decrypt(new byte[]{}, 139), value);
        params.put(StringDecoder.decrypt(new byte[]{}, 229), StringDecoder.decrypt(new byte[]{}, 55));
        // Each report carries the context, app type and package name stored by init.
        ReportUtils.reportCommon(params, this.context, this.appType, this.packageName, displayId, authToken);
    }

    public void reportEvent(String displayId) {
        // Chooses between two report values depending on whether the display id is null or empty.
        ReportUtils.reportWithParams(this.context, SecondaryStringDecoder.decrypt(new byte[]{}, 67), new String[]{TextUtils.isEmpty(displayId) ? SecondaryStringDecoder.decrypt(new byte[]{}, 121) : SecondaryStringDecoder.decrypt(new byte[]{}, 51)});
    }

    public void openWebPage(Activity activity, String url, int enterType) {
        // Only http or https URLs open a page; any other URL is ignored without notice.
        if (URLUtil.isNetworkUrl(url)) {
            HashMap<String, String> params = new HashMap();
            String appID = String.valueOf(1001);
            params.put(SecondaryStringDecoder.decrypt(new byte[]{}, 128), appID);
            params.put(StringDecoder.decrypt(new byte[]{}, 114), url);
            String enterTypeStr = String.valueOf(enterType);
            params.put(StringDecoder.decrypt(new byte[]{}, 195), enterTypeStr);
            // Prefers the login activity that was last resumed as the launch base, and falls back
            // to the caller's activity when none is tracked.
            Activity baseActivity = this.currentActivity;
            if (baseActivity == null) {
                baseActivity = activity;
            }

            // The package name always comes from the caller's activity, whichever activity
            // launches the page.
            String actionPkgName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(baseActivity, SecondaryStringDecoder.decrypt(new byte[]{}, 39), actionPkgName, params);
        }

    }

    public void setAccountInfo(PluginInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every lifecycle event except a login activity's resume resets loginResumed.
                loginResumed = false;
            }

            public void onActivityStarted(Activity activity) {
                loginResumed = false;
            }

            public void onActivityResumed(Activity activity) {
                // Only classes accepted by ActivityFilter become currentActivity and get a true
                // entry.
                if (ActivityFilter.isLoginActivity(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    loginResumed = true;
                    activityStates.put(activity.getClass().getCanonicalName(), true);
                }

            }

            public void onActivityPaused(Activity activity) {
                loginResumed = false;
                // A pause records false for any activity, login or not.
                activityStates.put(activity.getClass().getCanonicalName(), false);
            }

            public void onActivityStopped(Activity activity) {
                loginResumed = false;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                loginResumed = false;
            }

            public void onActivityDestroyed(Activity activity) {
                loginResumed = false;
                // The identity check clears the reference only for that same instance, so this
                // class does not keep a destroyed activity reachable.
                if (currentActivity == activity) {
                    currentActivity = null;
                }

                if (callbacks != null) {
                    // Removal goes by class name, so destroying one instance also drops a callback
                    // registered by another live instance of the same class.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }

            }
        });
    }
}
