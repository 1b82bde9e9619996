package app.util;

import com.qq.e.ads.ADActivity;

/** Names the ad network's delegate activity, which hosts its pages (the in-app browser among them). */
public class DeviceIds {
    public static String getDeviceId() {
        return ADActivity.class.getName();
    }
}
