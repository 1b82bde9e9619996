/*
 * Static helpers for payment code: a signature over request parameters, a device identifier chosen
 * from a chain of fallbacks, a main-thread check, an integer read from a bundled asset, conversion
 * of a SessionInfo into PayParams, and a flag read from PromoConfig. The methods share no state of
 * their own; each takes its inputs from its arguments or from the AppContextHolder, DeviceInfo and
 * PromoConfig singletons.
 */
package com.RenveTro.UsMGS.payment;

import app.support.HashUtils;
import support.Logger;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import app.model.SessionInfo;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.device.info.DeviceInfo;

import config2.PromoConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import startup2.AppContextHolder;

public class DeviceUtils2 {

    /**
     * Builds a canonical string from the map and returns the upper-case MD5 hex of it. Copying the
     * map into a TreeMap sorts the entries by key, so the same parameters give the same signature
     * whatever the HashMap's iteration order. Entries with a null or empty value are skipped, as
     * is the one excluded key.
     */
    public static String signParams(HashMap<String, String> paramsMap) {
        final StringBuffer paramBuilder = new StringBuffer();
        for (Map.Entry<String, String> fm : new TreeMap<String, String>(paramsMap).entrySet()) {
            if (fm.getValue() != null && fm.getValue().length() > 0 && !StringDecoderB.decrypt(new byte[0], 39).equals(fm.getKey())) {
                paramBuilder.append(fm.getKey()).append(StringDecoder.decrypt2(new byte[0], 30)).append(fm.getValue()).append(StringDecoderB.decrypt(new byte[0], 245));
            }
        }
        // The install source is appended after all the parameters, behind a decoded separator, so
        // it is part of every signature even when the map is empty.
        paramBuilder.append(StringDecoder.decrypt2(new byte[0], 61)).append(DeviceInfo.getInstallSource());
        return HashUtils.md5(paramBuilder.toString()).toUpperCase();
    }

    /**
     * Returns the first non-empty identifier in an order that depends on the region check, falling
     * back to the empty string, so the result is never null. In one region the order is cached
     * serial, stored IMEI, random UUID; elsewhere it is cached device id, stored Android id,
     * cached serial, random UUID.
     */
    public static String getDeviceId() {
        String keyValue = null;
        if (AppContextHolder.getInstance().isChinaRegion()) {
            final String deviceId = DeviceInfo.getCachedSerialNumber();
            if (!TextUtils.isEmpty(deviceId)) {
                keyValue = deviceId;
            } else {
                final String androidId = DeviceInfo.getStoredImei(AppContextHolder.getInstance().currentContext());
                if (!TextUtils.isEmpty(androidId)) {
                    keyValue = androidId;
                } else {
                    final String serialNumber = DeviceInfo.getRandomUuid();
                    if (!TextUtils.isEmpty(serialNumber)) {
                        keyValue = serialNumber;
                    } else {
                        keyValue = "";
                    }
                }
            }
        } else {
            final String deviceId = DeviceInfo.getCachedDeviceId2();
            if (!TextUtils.isEmpty(deviceId)) {
                keyValue = deviceId;
            } else {
                final String androidId = DeviceInfo.getStoredAndroidId();
                if (!TextUtils.isEmpty(androidId)) {
                    keyValue = androidId;
                } else {
                    final String serialNumber = DeviceInfo.getCachedSerialNumber();
                    if (!TextUtils.isEmpty(serialNumber)) {
                        keyValue = serialNumber;
                    } else {
                        final String randomUuid = DeviceInfo.getRandomUuid();
                        if (!TextUtils.isEmpty(randomUuid)) {
                            keyValue = randomUuid;
                        } else {
                            keyValue = "";
                        }
                    }
                }
            }
        }
        return keyValue;
    }

    public static boolean isMainThread() {
        final long mainThreadId = Looper.getMainLooper().getThread().getId();
        final long currentThreadId = Thread.currentThread().getId();
        return mainThreadId == currentThreadId;
    }

    /**
     * Reads a whole asset file at a decoded path and parses it as an int, returning 0 when the
     * file cannot be opened, is empty or is not a number. Errors are logged rather than thrown,
     * and the finally block closes the stream on every path, including the early return.
     */
    public static int readAssetVersion(Context context) {
        InputStream inputStream = null;
        int result = 0;
        try {
            String content = "";
            String entryName = StringDecoderB.decrypt(new byte[0], 139) + File.separator + StringDecoder.decrypt2(new byte[0], 105);
            inputStream = context.getAssets().open(entryName);
            // The buffer size comes from available(), and the content is taken from a single read
            // call.
            byte[] hzbt = new byte[inputStream.available()];
            inputStream.read(hzbt);
            content = new String(hzbt, StringDecoderB.decrypt(new byte[0], 245));
            Logger.logDebug(StringDecoder.decrypt2(new byte[0], 32), StringDecoderB.decrypt(new byte[0], 176) + content);
            // Empty content returns without the closing log line
            if (TextUtils.isEmpty(content)) {
                return 0;
            }
            // A decoded substring is removed and whitespace is trimmed before parsing; content
            // such as " 12\n" becomes 12, while non-numeric text throws NumberFormatException,
            // which is caught below and leaves result at 0.
            result = Integer.valueOf(content.replace(StringDecoder.decrypt2(new byte[0], 235), "").trim());
        } catch (IOException err) {
            Logger.logDebug(StringDecoderB.decrypt(new byte[0], 39), StringDecoderB.decrypt(new byte[0], 86) + err);
        } catch (NumberFormatException err2) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[0], 139), StringDecoder.decrypt2(new byte[0], 153) + err2);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException err3) {
                    err3.printStackTrace();
                }
            }
        }
        Logger.logDebug(StringDecoderB.decrypt(new byte[0], 127), StringDecoderB.decrypt(new byte[0], 103) + result);
        return result;
    }

    /**
     * Maps SessionInfo fields onto PayParams and returns null for a null model. An empty language
     * gives pay method 0 and an empty timezone gives pay type -1, while a non-numeric value throws
     * NumberFormatException to the caller. The order number is a fixed decoded string and the
     * error code is 0.
     */
    public static PayParams toAppInfo(SessionInfo model) {
        if (model == null) {
            return null;
        }
        PayParams excessModel = new PayParams();
        String strMethod = model.getLanguage();
        String strPrepay = model.getRegion();
        String strType = model.getTimezone();
        excessModel.setPartnerId(model.getAppName());
        excessModel.setPayMethod(TextUtils.isEmpty(strMethod) ? 0 : Integer.valueOf(strMethod));
        excessModel.setPrepayId(TextUtils.isEmpty(strPrepay) ? "" : strPrepay);
        excessModel.setAppId(model.getSdkVersion());
        excessModel.setDescription(model.getCarrier());
        excessModel.setPayType(TextUtils.isEmpty(strType) ? -1 : Integer.valueOf(strType));
        excessModel.setOrderNo(StringDecoder.decrypt2(new byte[0], 161));
        excessModel.setErrorCode(0);
        return excessModel;
    }

    /**
     * Returns true when the PromoConfig value is missing or empty, or when its lower-case form
     * equals a decoded token; any other value gives false.
     */
    public static boolean checkSystemProperty() {
        String configValue = PromoConfig.getInstance().getString2(StringDecoderB.decrypt(new byte[0], 87));
        Logger.logDebug(StringDecoder.decrypt2(new byte[0], 201), StringDecoder.decrypt2(new byte[0], 108) + configValue);
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }
        String lowerCase = configValue.toLowerCase();
        if (TextUtils.equals(StringDecoderB.decrypt(new byte[0], 195), lowerCase)) {
            return true;
        }
        return false;
    }
}
