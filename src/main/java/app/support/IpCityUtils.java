/*
 * Fetches a JSON record with a GET request and caches three of its fields in Prefs under decoded
 * keys. fetchIpCity first checks a stored value and sends the request only when that value is
 * empty. The response callback parses the body and stores the fields, and getCity and getIp read
 * stored strings back with an empty default.
 */
package app.support;

import android.text.TextUtils;

import org.json.JSONObject;

import app.http.HttpClientManager;
import app.http.HttpHelper;
import app.http.HttpResult;
import app.support.AesDecoder;
import stringtable.StringDecoder;

public class IpCityUtils {
    public static IpCityUtils instance = null;
    public static String TAG = "NetIpCityUtils";

    public static IpCityUtils getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new IpCityUtils();
        }
        return instance;
    }

    public String getCity() {
        return Prefs.getString(StringDecoder.decrypt(new byte[]{}, 168), "");
    }

    public String getIp() {
        return Prefs.getString(StringDecoder.decrypt(new byte[]{}, 208), "");
    }

    public void fetchIpCity() {
        String ip = Prefs.getString(AesDecoder.decrypt(new byte[]{}, 53),"");
        // A non-empty stored value skips the request, so fetching repeats only while nothing is
        // saved under this key.
        if (TextUtils.isEmpty(ip)) {
            HttpClientManager httpManager = HttpClientManager.getInstance();
            HttpHelper.ResponseCallback callback = new HttpHelper.ResponseCallback() {
                @Override
                public void onResponse(HttpResult result) {
                    String response = result.getBody();
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject data = new JSONObject(response);
                            // optString returns "" for absent fields, so a partial response still
                            // stores empty strings over earlier values.
                            String ipAddress = data.optString(AesDecoder.decrypt(new byte[]{}, 41));
                            String city = data.optString(AesDecoder.decrypt(new byte[]{}, 21));
                            String province = data.optString(AesDecoder.decrypt(new byte[]{}, 251));

                            Prefs.putString(AesDecoder.decrypt(new byte[]{}, 38), city);
                            Prefs.putString(StringDecoder.decrypt(new byte[]{}, 172), ipAddress);
                            Prefs.putString(StringDecoder.decrypt(new byte[]{}, 150), province);
                            Logger.logInfo(TAG,  StringDecoder.decrypt(new byte[]{}, 249) + city + AesDecoder.decrypt(new byte[]{}, 133) + ipAddress + AesDecoder.decrypt(new byte[]{}, 55) + province);
                        }catch (Exception e){
                            e.printStackTrace();
                            Logger.logInfo(TAG,  StringDecoder.decrypt(new byte[]{}, 197) + e.getMessage());
                        }
                    } else {
                        Logger.logDebug(TAG, AesDecoder.decrypt(new byte[]{}, 171));
                    }
                }
            };
            // The values are written only inside the callback, once enqueueGet delivers a result.
            httpManager.enqueueGet(AesDecoder.decrypt(new byte[]{}, 67), null, callback, AesDecoder.decrypt(new byte[]{}, 23));
        }
    }
}
