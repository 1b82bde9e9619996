/*
 * Turns the launching intent into a flat string map for AdSdk. It then either forwards the intent
 * to an already-running task and closes, or saves the intent's data and extras and, after a
 * half-second delay on MainHandler, asks SplashManager to build the next screen from them. The
 * intentBundle and intentData fields carry those values from onCreate into the delayed Runnable.
 * When a permission request with one of two codes returns, the result is logged and a denial time
 * is stored in Prefs. Control then passes to SdkBridge or to SplashManager.launchNextActivity.
 * Home and back key presses are consumed.
 */
package com.quanerel;

import app.support.MainHandler;
import app.support.Prefs;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.game.sdk.SplashManager;
import com.RenveTro.UiMulRoGdxEO.banner.SdkBridge;
import com.game.sdk.AdSdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import bootstrap.ConfigLoader;

import app.startup2.EventTracker;
import app.startup2.AppBootstrap;
import android.content.pm.PackageManager;
import app.support.PermissionHelper;

public class DeeplinkActivity extends Activity {

    private final String TAG = StringDecoderB.decrypt2(new byte[]{}, 59);

    private final String TASK_DATA = StringDecoder.decrypt2(new byte[]{}, 172);

    private Bundle intentBundle;
    private Uri intentData;

    /**
     * Builds a map from every non-null extra, converting each value to text. Query parameters are
     * added only if the intent has a non-empty action and a URI whose scheme equals one fixed
     * string and whose host starts with another. They are written after the extras, so a query
     * name equal to an extra key replaces that extra. Returns null for a null intent and an empty
     * map when nothing matches.
     */
    private HashMap<String, String> parserIntentForScheme(Intent intent) {
        if (intent == null) {
            return null;
        } else {
            HashMap<String, String> map = new HashMap<>();
            String action = intent.getAction();
            Logger.logDebug(StringDecoderB.decrypt2(new byte[]{}, 55), StringDecoder.decrypt2(new byte[]{}, 110) + intent);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Iterator<String> keyIterator = extras.keySet().iterator();

                while(keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    Logger.logDebug(StringDecoderB.decrypt2(new byte[]{}, 212), StringDecoder.decrypt2(new byte[]{}, 48) + key + StringDecoder.decrypt2(new byte[]{}, 65) + extras.get(key));
                    Object value = extras.get(key);
                    if (value != null) {
                        // String, Long, Integer and Boolean values are read with their typed
                        // getters; any other type, such as a Double or a nested Bundle, is turned
                        // into text by String.valueOf.
                        if (value instanceof String) {
                            map.put(key, extras.getString(key));
                        } else if (value instanceof Long) {
                            map.put(key, String.valueOf(extras.getLong(key)));
                        } else if (value instanceof Integer) {
                            map.put(key, String.valueOf(extras.getInt(key)));
                        } else if (value instanceof Boolean) {
                            map.put(key, String.valueOf(extras.getBoolean(key)));
                        } else {
                            map.put(key, String.valueOf(extras.get(key)));
                        }
                    }
                }
            } else {
                Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 18), StringDecoder.decrypt2(new byte[]{}, 54));
            }

            Uri data = intent.getData();
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 185), StringDecoderB.decrypt2(new byte[]{}, 88) + data);
            if (!TextUtils.isEmpty(action) && data != null) {
                String host = data.getHost();
                String scheme = data.getScheme();
                Logger.logDebug(StringDecoderB.decrypt2(new byte[]{}, 174), StringDecoderB.decrypt2(new byte[]{}, 222) + host + StringDecoderB.decrypt2(new byte[]{}, 127) + scheme);
                if (TextUtils.equals(StringDecoder.decrypt2(new byte[]{}, 155), scheme) && host != null && host.startsWith(StringDecoderB.decrypt2(new byte[]{}, 50))) {
                    Set<String> parameterNames = data.getQueryParameterNames();
                    Iterator<String> nameIterator = parameterNames.iterator();

                    while(nameIterator.hasNext()) {
                        String name = nameIterator.next();
                        // getQueryParameter gives the first value for a repeated name, so for a
                        // query a=1&a=2 the map holds "1" under "a".
                        String queryParameter = data.getQueryParameter(name);
                        map.put(name, queryParameter);
                        Logger.logDebug(StringDecoderB.decrypt2(new byte[]{}, 28), StringDecoder.decrypt2(new byte[]{}, 233) + name + StringDecoderB.decrypt2(new byte[]{}, 216) + queryParameter);
                    }
                }
            }

            return map;
        }
    }

    /**
     * Reads up to ten running tasks and joins the short names of their base activities with a
     * fixed separator string. The result is stored in Prefs under a fixed key only when at least
     * one name was appended.
     */
    public void getActivityList() {
        ActivityManager activityManager = (ActivityManager)this.getSystemService(StringDecoder.decrypt2(new byte[]{}, 46));
        List runningTasks = activityManager.getRunningTasks(10);
        if (runningTasks != null) {
            StringBuffer buffer = new StringBuffer();

            for(int i = 0; i < runningTasks.size(); ++i) {
                Log.d(StringDecoderB.decrypt2(new byte[]{}, 71), StringDecoderB.decrypt2(new byte[]{}, 23) + ((ActivityManager.RunningTaskInfo)runningTasks.get(i)).baseActivity.toShortString() + StringDecoderB.decrypt2(new byte[]{}, 73) + ((ActivityManager.RunningTaskInfo)runningTasks.get(i)).id);
                String activityName = ((ActivityManager.RunningTaskInfo)runningTasks.get(i)).baseActivity.toShortString();
                if (!TextUtils.isEmpty(activityName)) {
                    // No separator follows the entry at the last index, so three tasks named A, B
                    // and C give A, separator, B, separator, C.
                    if (i == runningTasks.size() - 1) {
                        buffer.append(activityName);
                    } else {
                        buffer.append(activityName + StringDecoder.decrypt2(new byte[]{}, 15));
                    }
                }
            }

            if (buffer.length() > 0) {
                Prefs.putString(StringDecoderB.decrypt2(new byte[]{}, 72), buffer.toString());
            }
        }

    }

    @Override
    @RequiresApi(
            api = 19
    )
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 174), StringDecoder.decrypt2(new byte[]{}, 183));
        // The returned instance is discarded, so this call matters only for any setup getInstance
        // performs before the intent is parsed.
        ConfigLoader.getInstance();
        Intent intent = this.getIntent();
        HashMap<String, String> params = this.parserIntentForScheme(intent);
        // A null or empty map leaves AdSdk's deeplink parameters untouched.
        if (params != null && params.size() > 0) {
            AdSdk.getInstance().setDeeplinkParams(params);
        }

        // Brought to front from an existing task: hand the intent over and close
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // The intent goes to AppBootstrap with a null first argument, and finish() closes this
            // activity so the delayed splash step below is not scheduled.
            AppBootstrap.dispatchNewIntent(null, intent);
            this.finish();
        } else {
            SplashManager.getInstance().onResume(this);
            EventTracker.updateLevel(2);
            if (this.getIntent() != null) {
                Bundle bundle = this.getIntent().getExtras();
                // The extras are copied into a new Bundle, and the URI is kept only when the
                // intent has a data string. Either field stays null when its source is missing.
                if (bundle != null) {
                    this.intentBundle = new Bundle(bundle);
                }

                if (this.getIntent().getDataString() != null) {
                    this.intentData = this.getIntent().getData();
                }
            }
            // The Runnable reads both fields when it runs 500 ms later and passes them, possibly
            // null, to SplashManager together with this activity.
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    SplashManager.getInstance().onCreateActivity(DeeplinkActivity.this, DeeplinkActivity.this.intentData, DeeplinkActivity.this.intentBundle);
                }
            }, 500L);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.logInfo(StringDecoder.decrypt2(new byte[]{}, 236), StringDecoder.decrypt2(new byte[]{}, 166) + requestCode);
        // Only request codes equal to PermissionHelper.REQUEST_CODE or to 2 are handled; any other
        // code does nothing beyond the superclass call and the log line.
        boolean handledRequest = requestCode == PermissionHelper.REQUEST_CODE || requestCode == 2;
        if (handledRequest) {
            for(int i = 0; i < permissions.length; ++i) {
                // Each denied entry overwrites the same Prefs key with the current time, so after
                // several denials the key holds the time of the last one written.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    Prefs.putLong(StringDecoder.decrypt2(new byte[]{}, 255), System.currentTimeMillis());
                }

                Logger.logInfo(StringDecoderB.decrypt2(new byte[]{}, 53), StringDecoder.decrypt2(new byte[]{}, 159) + permissions[i] + StringDecoder.decrypt2(new byte[]{}, 48) + grantResults[i]);
            }

            EventTracker.trackName(StringDecoderB.decrypt2(new byte[]{}, 2));
            // When SdkBridge reports itself unavailable for this activity, a Prefs flag is set to
            // true and SdkBridge is started with the value 2. Otherwise SplashManager opens the
            // next activity.
            if (SdkBridge.isUnavailable(this)) {
                Logger.logInfo(StringDecoderB.decrypt2(new byte[]{}, 172), StringDecoderB.decrypt2(new byte[]{}, 10));
                Prefs.putBoolean(StringDecoderB.decrypt2(new byte[]{}, 172), true);
                SdkBridge.initWithActivity(this, 2);
            } else {
                SplashManager.getInstance().launchNextActivity(this);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for home and back consumes the press, so back does not close this screen;
        // every other key goes to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
