/*
 * Reports analytics to Umeng. init logs a notice and initialises EventTracker. The lifecycle hooks
 * and the name-only and single-extra event overloads do nothing. The map overload picks a label
 * from the event name, copies and types the parameters, adds device fields, wraps them with
 * EventTracker.buildPayload and sends one or two MobclickAgent events. Both pay overloads forward
 * their arguments unchanged to UMGameAgent.
 */
package com.sdk.analytics;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import analytics.AnalyticsSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.device.info.DeviceInfo;

import java.util.HashMap;

import analytics2.EventTracker;

/**
 * 友盟统计适配器
 */
public class UmengAnalyticsAdapter extends AnalyticsSdk {
    private static final String tag = null;

    @Override
    public boolean init(Context context) {
        // The notice is logged before EventTracker is initialised with the given context, and true
        // is returned unconditionally.
        Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 130), StringDecoderB.decrypt(new byte[]{}, 174));
        EventTracker.init(context);
        return true;
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void event(Context context, String name) {


    }

    @Override
    public void event(Context context, String name, String extra) {
    }

    /** 按事件名确定事件类型，附加设备信息后上报友盟 */
    @Override
    public void event(Context context, String name, HashMap<String, String> map) {



        // Values here are Integer or String, which is why this map is Object-valued while the
        // input map holds only strings.
        HashMap<String, Object> evt = new HashMap<>();

        String eventMid = "";
        if (name.equals(StringDecoder.decrypt2(new byte[]{}, 94))) {
            eventMid = StringDecoder.decrypt2(new byte[]{}, 194);
        } else if (name.equals(StringDecoderB.decrypt(new byte[]{}, 37))) {
            eventMid = StringDecoderB.decrypt(new byte[]{}, 162);
        } else if (name.equals(StringDecoder.decrypt2(new byte[]{}, 47))) {
            eventMid = StringDecoderB.decrypt(new byte[]{}, 98);
        } else if (name.equals(StringDecoder.decrypt2(new byte[]{}, 248))) {
            eventMid = StringDecoder.decrypt2(new byte[]{}, 243);
        } else if (name.equals(StringDecoder.decrypt2(new byte[]{}, 43))) {
            eventMid = StringDecoder.decrypt2(new byte[]{}, 145);
        } else if (name.equals(StringDecoderB.decrypt(new byte[]{}, 94))) {
            eventMid = StringDecoder.decrypt2(new byte[]{}, 0);
        }


        // Every entry is copied except one decoded key, which is skipped; a null map throws
        // NullPointerException here.
        for (String key : map.keySet()) {
            if (StringDecoderB.decrypt(new byte[]{}, 24).equals(key)) continue;
            String val = map.get(key);
            // For keys containing a decoded substring, a non-empty value is parsed as an int: "42"
            // is stored as Integer 42, while "4.2", "abc" or "3000000000" fail the parse and are
            // stored as the original string.
            if (key.contains(StringDecoderB.decrypt(new byte[]{}, 185)) && !TextUtils.isEmpty(val)) {
                try {
                    evt.put(key, Integer.valueOf(val));

                } catch (Exception e) {
                    evt.put(key, val);

                }
            } else {
                evt.put(key, val);

            }
        }


        // Device fields are put after the caller's entries, so they replace any caller value
        // stored under the same key.
        evt.put(StringDecoder.decrypt2(new byte[]{}, 0), DeviceInfo.getDeviceBrandTag());
        evt.put(StringDecoder.decrypt2(new byte[]{}, 30), DeviceInfo.getAppIdentity());
        evt.put(StringDecoderB.decrypt(new byte[]{}, 12), DeviceInfo.getHashedDeviceId());
        // The IMEI and MAC entries are added only when non-empty, so the keys are left out rather
        // than sent blank.
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            evt.put(StringDecoderB.decrypt(new byte[]{}, 21), DeviceInfo.getImei());
        }
        if (!TextUtils.isEmpty(DeviceInfo.getStoredMacAddress())) {
            evt.put(StringDecoderB.decrypt(new byte[]{}, 136), DeviceInfo.getStoredMacAddress());
        }
        // The log shows the name, the chosen label and the assembled map before payload wrapping.
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 255), StringDecoder.decrypt2(new byte[]{}, 137) + name + StringDecoderB.decrypt(new byte[]{}, 47) + eventMid + StringDecoder.decrypt2(new byte[]{}, 140) + evt);
        // Only this wrapped payload is sent to Umeng; evt itself is never passed to MobclickAgent.
        HashMap<String, Object> evtData = EventTracker.buildPayload(evt);

        if (eventMid.length() > 0) {
            // Three specific names also get an extra event first. Its id is a prefix, a map value,
            // a separator and eventMid; a missing map value concatenates as "null".
            if (name.equals(StringDecoder.decrypt2(new byte[]{}, 62)) || name.equals(StringDecoderB.decrypt(new byte[]{}, 132)) || name.equals(StringDecoderB.decrypt(new byte[]{}, 166))) {
                MobclickAgent.onEventObject(context, StringDecoderB.decrypt(new byte[]{}, 250) + map.get(StringDecoderB.decrypt(new byte[]{}, 242)) + StringDecoder.decrypt2(new byte[]{}, 240) + eventMid, evtData);
            }

            // act comes from the caller's map, but a decoded fixed value replaces it whenever
            // eventMid contains a decoded substring.
            String act = map.get(StringDecoderB.decrypt(new byte[]{}, 27));
            if (eventMid.contains(StringDecoder.decrypt2(new byte[]{}, 67))) {
                act = StringDecoderB.decrypt(new byte[]{}, 51);
            }

            MobclickAgent.onEventObject(context, StringDecoder.decrypt2(new byte[]{}, 181) + map.get(StringDecoder.decrypt2(new byte[]{}, 71)) + StringDecoderB.decrypt(new byte[]{}, 235) + act + StringDecoder.decrypt2(new byte[]{}, 81) + eventMid, evtData);

        } else {
            // Unrecognised names are used directly as the Umeng event id.
            MobclickAgent.onEventObject(context, name, evtData);
        }



    }

    @Override
    public void pay(double cost, double price, int currency) {

        UMGameAgent.pay(cost, price, currency);

    }

    @Override
    public void pay(double cost, String item, int quantity, double price, int orderIndex) {

        UMGameAgent.pay(cost, item, quantity, price, orderIndex);

    }

}
