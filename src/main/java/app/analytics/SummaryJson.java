package app.analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.device.info.DeviceInfo;

/** The common head of an event batch: app and device facts plus an empty "data" array for the events. */
public class SummaryJson {
    public static final String DATA = "data";
    private static final SummaryJson instance = new SummaryJson();

    public static SummaryJson getInstance() {
        return instance;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("app", DeviceInfo.getAppIdentity());
            json.put("version", DeviceInfo.getVersionName());
            json.put("brand", DeviceInfo.getDeviceBrandTag());
            json.put("os", DeviceInfo.getOsVersion());
            json.put("device", DeviceInfo.getPreferredDeviceId());
            json.put(DATA, new JSONArray());
        } catch (JSONException e) {
            // the keys are fixed and never null
        }
        return json;
    }
}
