/*
 * Builds one ad-list request from the constructor's arguments and the current device state, then
 * runs it each time the object is called as a Callable. The constructor fills a string map with
 * slot, size, network, screen, app and device fields, some of them chosen by ad type. It wraps
 * that map in an EncryptedJsonRequest with an AdListParser for the same ad type and page. call()
 * hands the request to HttpRequestTask and reports the parsed list, or the request failure, to the
 * optional listener.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.cache2.CarrierUtils;
import com.vivo.ad.model.AdItem2;
import com.vivo.ad.model.ScreenSize;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.PrefsManager;
import com.vivo.mobilead.manager.ScreenManager;
import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.ClickReporter;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.DeviceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 类 名: com.vivo.mobilead.request.AdListLoader
 */
public class AdListLoader implements Callable<List<AdItem2>> {

    /**
     * Built once in the constructor and reused by every call().
     */
    private EncryptedJsonRequest request;
    private AdListListener listener;

    public AdListLoader(String posId, String token, int adType, int width, int height, int adNum, int orientation,
                        String currentVideoToken, Map<String, String> advertLocalInfo, HashMap<String, String> appInfos, AdListListener listener, int pageIndex, int dspType, String extSpecVer, String extIac, int supportH5Gp, int openType) {

        this.listener = listener;
        ClickReporter.setAdType(adType);
        HashMap<String, String> advertInfo = new HashMap<>();
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 160), posId);
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 220), extSpecVer);
        // Caller-supplied entries are merged after the slot and version fields, so a duplicate key
        // here replaces those, and later puts can replace these in turn.
        if (advertLocalInfo != null) {
            advertInfo.putAll(advertLocalInfo);
        }
        // -1 means no DSP type, and the field is left out.
        if (dspType != -1) {
            advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 154), String.valueOf(dspType));
        }
        if (!TextUtils.isEmpty(extIac)) {
            advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 247), extIac);
        }
        // Zero leaves the field out; any other value is sent as its decimal text.
        if (supportH5Gp != 0) {
            advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 216), String.valueOf(supportH5Gp));
        }
        int loadType = openType;

        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 208), String.valueOf(loadType));

        // A null or empty token is sent as an empty string rather than left out.
        String questType = "";
        if (!TextUtils.isEmpty(token)) {
            questType = token;
        }
        // Type 2 adds a stored orientation code and a fixed value, type 4 the width, type 5 the
        // page index, and any other type the network type; width is sent for no other type.
        switch (adType) {
            case 2:
                // Falls back to 1 when the preference has never been written.
                int orientationCode = PrefsManager.getPreferences().getInt(StringDecoder.decrypt2(new byte[]{}, 75), 1);
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 239), String.valueOf(orientationCode));
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 191), StringDecoderB.decrypt(new byte[]{}, 144));
                break;
            case 4:
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 23), String.valueOf(width));
                break;
            case 5:
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 21), String.valueOf(pageIndex));
                break;
            default:
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 151), String.valueOf(ClickReporter.getNetworkType()));
                break;
        }
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 229), String.valueOf(ClickReporter.getNetworkType()));
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 192), String.valueOf(height));
        advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 74), questType);
        String appInfoJson = HttpUtils.mapToJson(appInfos);
        if (!TextUtils.isEmpty(appInfoJson)) {
            advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 55), HttpUtils.encodeBase64(appInfoJson));
        }
        String ua = ConfigManager.getInstance().getUserAgent();
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 7), ua);

        // When both device checks pass, the per-ad-type device info is put under the same decoder
        // arguments used for the user agent above.
        if (SystemUtils.isVivoPhone() && ConfigManager.getInstance().isVivoUser()) {
            String uasDeviceInfo = DeviceInfo.getInstance().getInfo(adType);
            advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 7), uasDeviceInfo);
        }

        Context context = AdManager2.getInstance().getContext();
        // Screen and carrier fields need the application context, so they are left out when
        // AdManager2 returns none.
        if (context != null) {
            ScreenSize screenSize = ScreenManager.getInstance().getScreenSize(context);
            if (screenSize != null) {
                int w = screenSize.getWidth();
                int h = screenSize.getHeight();

                advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 186), String.valueOf(w));
                advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 103), String.valueOf(h));
            }

            if (SystemUtils.isVivoPhone()) {
                String carrier = CarrierUtils.getCarrier(context);
                advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 200), carrier);
            }
        }

        // The ad count is sent only for type 5 with a height argument of 2; for example, adType 5
        // with height 300 omits it.
        if (2 == height && 5 == adType) {
            advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 152), String.valueOf(adNum));
        }
        String openId = AdManager2.getInstance().getAppKey();
        advertInfo.put(StringDecoderB.decrypt(new byte[]{}, 124), openId);
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 105), String.valueOf(orientation));
        String uuid = DeviceUtils.getDeviceId();
        advertInfo.put(StringDecoder.decrypt2(new byte[]{}, 148), uuid);

        // The 2 is the request type that ApiRequest keeps; the parser receives the same ad type
        // and page index used for the fields above.
        this.request = new EncryptedJsonRequest(2, ApiUrls.AD_LIST_URL,
                advertInfo, null, new AdListParser(adType, pageIndex));


    }

    @Override
    public List<AdItem2> call() throws Exception {
        // A fresh task wraps the shared request on each call.
        HttpRequestTask httpRequest = new HttpRequestTask(request);
        try {
            // The cast assumes doRequest yields the AdListParser result as a list of AdItem2.
            List<AdItem2> result = (List<AdItem2>) httpRequest.doRequest();
            if (listener != null) {
                listener.onSuccess(result);
            }
            return result;
        } catch (RequestException e) {
            // Only RequestException becomes a failure callback and a null return; any other
            // exception leaves call() without notifying the listener.
            if (listener != null) {
                listener.onFailure(e.getCode(), e.getErrorMessage());
            }
        }
        return null;
    }
}
