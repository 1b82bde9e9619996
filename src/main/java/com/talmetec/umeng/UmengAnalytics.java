/*
 * Adapts the AnalyticsBase interface to the analytics library's MobclickAgent and UMGameAgent
 * calls, mostly passing arguments straight through. Pre-initialisation happens in
 * applicationOnCreate. init sets up EventTracker once and sets a flag that gates the pause, resume
 * and destroy hooks. Custom events are rebuilt through EventTracker and have their names sanitized
 * before sending, and pay calls remap their pay type into the 1 to 99 range.
 */
package com.talmetec.umeng;

import support.Logger;

import app.support.AppUtils;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.device.info.DeviceInfo;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.AnalyticsBase;

import analytics2.EventTracker;

public class UmengAnalytics extends AnalyticsBase {

    /**
     * Set by init; until then the pause, resume and destroy hooks report nothing.
     */
    private boolean inited = false;
    public static final String TAG = null;

    @Override
    public void applicationAttachBaseContext(Application ak) {

    }

    @Override
    public void applicationOnCreate(Application ak) {
        // Pre-initialises with a value read from the manifest meta-data and the device id from
        // DeviceInfo.
        UMConfigure.preInit(ak, AppUtils.getMetaData(ak, StringDecoderB.decrypt(new byte[]{}, 41)),
                DeviceInfo.getDeviceId());
    }

    public static String[] getTestDeviceInfo(Context context) {
        // Always returns a two-element array; entries stay null when context is null or when
        // either lookup throws.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void bonus(double arg0, int arg1) {
        UMGameAgent.bonus(arg0, arg1);
    }

    @Override
    public void bonus(String arg0, int arg1, double arg2, int arg3) {
        UMGameAgent.bonus(arg0, arg1, arg2, arg3);
    }

    @Override
    public void buy(String arg0, int arg1, double arg2) {
        UMGameAgent.buy(arg0, arg1, arg2);
    }

    @Override
    public void event(Context arg0, String arg1) {
        // Delegates to the map form with no caller parameters.
        event(arg0, arg1, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context arg0, String arg1, String arg2) {
        // Wraps the single value in a map keyed by the event name itself, so event(ctx, "a", "b")
        // passes {a=b} on.
        HashMap<String, String> t = new HashMap<String, String>();
        t.put(arg1, arg2);
        event(arg0, arg1, t);
    }

    @Override
    public void event(Context arg0, String arg1, HashMap<String, String> arg2) {
        // Builds the parameter map that is actually sent from the caller's map through
        // EventTracker.
        HashMap est = EventTracker.buildBaseParams(arg2);
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 192),
                StringDecoderB.decrypt(new byte[]{}, 58) + arg1 + StringDecoder.decrypt2(new byte[]{}, 157) + est);
        // For one particular event, a string parameter is parsed to an integer and stored under a
        // new key; any failure, such as a non-numeric value, is caught and only printed.
        if (TextUtils.equals(arg1, StringDecoderB.decrypt(new byte[]{}, 98))) {
            if (est.containsKey(StringDecoderB.decrypt(new byte[]{}, 249))) {
                try {
                    String temp = (String) est.get(StringDecoder.decrypt2(new byte[]{}, 103));
                    est.remove(StringDecoderB.decrypt(new byte[]{}, 85));
                    est.put(StringDecoder.decrypt2(new byte[]{}, 159), Integer.parseInt(temp));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        // The name is sanitized only for sending; the first log line above shows the raw name.
        String key = EventTracker.sanitize(arg1);
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 144), StringDecoder.decrypt2(new byte[]{}, 207) + key);
        // An empty map sends a plain event; otherwise the map goes along as event attributes.
        if (est.size() == 0) {
            MobclickAgent.onEvent(arg0, key);
        } else {
            MobclickAgent.onEventObject(arg0, key, est);
        }
    }

    @Override
    public void eventValue(Context arg0, String arg1, HashMap<String, String> arg2, int arg3) {
        MobclickAgent.onEventValue(arg0, arg1, arg2, arg3);
    }

    @Override
    public void failLevel(String arg0, String arg1) {
        UMGameAgent.failLevel(arg0);
    }

    @Override
    public void finishLevel(String arg0, String arg1) {
        UMGameAgent.finishLevel(arg0);
    }

    @Override
    public boolean init(Context arg0) {

        // Repeated calls initialise EventTracker only once, and the method always returns true.
        if (!inited)
            EventTracker.init(arg0);
        inited = true;

        return true;

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onPageEnd(String arg0) {
        MobclickAgent.onPageEnd(arg0);
    }

    @Override
    public void onPageStart(String arg0) {
        MobclickAgent.onPageStart(arg0);
    }

    @Override
    public void onPause(Activity arg0) {
        if (!inited)
            return;
        MobclickAgent.onPause(arg0);
    }

    @Override
    public void onResume(Activity arg0) {
        if (!inited)
            return;
        MobclickAgent.onResume(arg0);
    }

    @Override
    public void onDestroy(Activity arg0) {
        if (!inited)
            return;
        MobclickAgent.onKillProcess(arg0);

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void pay(double arg0, double arg1, int arg2) {
        // The pay type passes through convertPayType before reaching the game agent.
        UMGameAgent.pay(arg0, arg1, convertPayType(arg2));
    }

    @Override
    public void pay(double arg0, String arg1, int arg2, double arg3, int arg4) {
        UMGameAgent.pay(arg0, arg1, arg2, arg3, convertPayType(arg4));
    }

    @Override
    public void profileSignIn(String arg0) {
        MobclickAgent.onProfileSignIn(arg0);
    }

    @Override
    public void profileSignIn(String arg0, String arg1) {
        MobclickAgent.onProfileSignIn(arg0, arg1);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setDebugMode(boolean arg0) {
    }

    @Override
    public void setFirstLaunchEvent(Context arg0, List<String> arg1) {
        MobclickAgent.setFirstLaunchEvent(arg0, arg1);
    }

    @Override
    public void setOpenGLContext(GL10 arg0) {
    }

    @Override
    public void setPlayerLevel(int arg0) {
        UMGameAgent.setPlayerLevel(arg0);
    }

    @Override
    public void startLevel(String arg0) {
        UMGameAgent.startLevel(arg0);
    }

    @Override
    public void use(String arg0, int arg1, double arg2) {
        UMGameAgent.use(arg0, arg1, arg2);
    }

    // maps the internal pay type into the 1..99 range, falling back to 1
    private static int convertPayType(int type) {
        int rv = 1;
        // Types 1 to 29 become 21 to 49, so 5 gives 25.
        if (type >= 1 && type <= 29) {
            rv = 20 + type;
        } else if (type >= 100 && type < 150) {
            rv = type + 50 - 100;
        }
        if (rv <= 0 || rv >= 100) {
            rv = 1;
        }
        return rv;
    }
}
