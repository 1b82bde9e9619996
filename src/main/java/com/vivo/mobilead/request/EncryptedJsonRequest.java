/*
 * Builds an HTTP request whose parameter map is filled with device info at construction and is
 * later turned into either a URL query or request headers. The first getUrl call builds the final
 * URL and caches it. Along the way it changes the shared params map, which getHeaders returns as
 * is, so headers reflect getUrl's work only after it has run. parseResponse decodes the body with
 * the charset from the response headers, parses it as JSON and hands the object to the optional
 * parser, turning failures into RequestException codes 402120 or 402121.
 */
package com.vivo.mobilead.request;

import strings.AppInfo;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.JsonResponseParser;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求
 */
public class EncryptedJsonRequest extends ApiRequest {

    // 请求参数
    protected HashMap<String, String> params;

    // 响应解析器
    private JsonResponseParser responseParser;

    /**
     * URL built by the first getUrl call; while null or empty it is rebuilt, and once set later
     * changes to params no longer affect it.
     */
    private String cachedResult;

    public EncryptedJsonRequest(int requestType, String url, HashMap<String, String> params, RequestConfig config, JsonResponseParser resultParser) {
        super(requestType, url, config);
        this.params = params;
        this.responseParser = resultParser;
        // getUrl takes its CipherUtil branches only while isFinished() is true, so they are on by
        // default.
        setFinished(true);

        // A null map is replaced so fillDeviceInfo and the later put and remove calls have a map
        // to work on; a non-null map from the caller is used and changed directly.
        if (this.params == null) {
            this.params = new HashMap<String, String>();
        }
        RequestParams.fillDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(EncryptedResponse response) throws RequestException {
        try {
            // A failed read is only printed, leaving this empty array, so an empty body still goes
            // on to JSON parsing.
            byte[] result = new byte[0];
            try {
                result = HttpUtils.readAllBytes(response.content);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An unknown charset name throws UnsupportedEncodingException, which the outer catch
            // turns into code 402121.
            String utf8 = new String(result, HttpUtils.parseHeaderParam(response.headers, StringDecoderB.decode(new byte[]{}, 178)));
            String json;
            JSONObject jsonObj;
            try {
                json = HttpUtils.identity(utf8);
                jsonObj = new JSONObject(json);
                Logger.debug(AppInfo.decode(new byte[]{}, 61), AppInfo.decode(new byte[]{}, 159) + json);
            } catch (JSONException e) {
                Logger.error(StringDecoderB.decode(new byte[]{}, 54), AppInfo.decode(new byte[]{}, 177), e);
                throw new RequestException(402120, AppInfo.decode(new byte[]{}, 24));
            } catch (Exception e) {
                Logger.error(AppInfo.decode(new byte[]{}, 176), AppInfo.decode(new byte[]{}, 226), e);
                throw new RequestException(402121, StringDecoderB.decode(new byte[]{}, 48));
            }
            if (responseParser != null) {
                return responseParser.parse(jsonObj);
            }
            // With no parser a valid JSON body still yields null.
            return null;
        } catch (UnsupportedEncodingException e) {
            Logger.error(StringDecoderB.decode(new byte[]{}, 102), StringDecoderB.decode(new byte[]{}, 170), e);
        } catch (JSONException e) {
            Logger.error(AppInfo.decode(new byte[]{}, 1), AppInfo.decode(new byte[]{}, 89), e);
        }
        throw new RequestException(402121, StringDecoderB.decode(new byte[]{}, 194));
    }

    @Override
    public String getUrl() {
        // TextUtils.isEmpty treats null and "" alike, so an empty build is retried on the next
        // call.
        if (TextUtils.isEmpty(cachedResult)) {
            boolean isEncrypted = true;
            CipherUtil cipherUtil = CipherUtil.getInstance();
            String url = super.getUrl();

            if (this.getRequestType() == 1) {
                url = RequestParams.replaceParams(url, params);

                // Stays "" when the request is not finished, which also sends control to the plain
                // branch below.
                String encryptedParams = "";
                if (isFinished()) {
                    try {
                        byte[] key = cipherUtil.getKey();
                        encryptedParams = cipherUtil.encrypt(url, key);
                    } catch (Throwable t) {
                        isEncrypted = false;
                        VOpenLog.w(StringDecoderB.decode(new byte[]{}, 98), AppInfo.decode(new byte[]{}, 140) + t.getMessage());
                    }
                }
                // If encryption threw, or the request is not finished, the plain URL with its
                // params is used instead, under a different query key.
                if (isFinished() && isEncrypted) {
                    String s = HttpUtils.requestWithQuery(url, false, encryptedParams, false);
                    cachedResult = HttpUtils.appendQueryParam(encryptedParams, AppInfo.decode(new byte[]{}, 237), s);
                } else {
                    String s = HttpUtils.requestWithQuery(url, true, "", false);
                    cachedResult = HttpUtils.appendQueryParam(url, AppInfo.decode(new byte[]{}, 165), s);
                }

                Logger.debug(StringDecoderB.decode(new byte[]{}, 81), AppInfo.decode(new byte[]{}, 90) + cachedResult);
            } else {
                // Other request types keep the base URL and carry their parameters in the params
                // map, returned by getHeaders.
                cachedResult = url;

                if (isFinished()) {
                    try {
                        byte[] key = cipherUtil.getKey();
                        // Only the entries whose keys are in getKeys are passed, and returned
                        // entries overwrite params with the same names.
                        Map<String, String> decryptedMap = cipherUtil.decrypt(RequestParams.filterMap(params, RequestParams.getKeys()), key);
                        if (decryptedMap != null && decryptedMap.size() > 0) {
                            params.putAll(decryptedMap);
                        }
                    } catch (Throwable t) {
                        isEncrypted = false;
                        String token = "";
                        String appId = "";
                        String posId = "";
                        if (params != null) {
                            // Missing keys give null, which is passed to the reporter as is.
                            token = params.get(AppInfo.decode(new byte[]{}, 34));
                            appId = params.get(StringDecoderB.decode(new byte[]{}, 10));
                            posId = params.get(AppInfo.decode(new byte[]{}, 10));
                        }
                        ErrorReporter.getInstance().report(t, true, token, appId, posId);
                        VOpenLog.w(StringDecoderB.decode(new byte[]{}, 45), StringDecoderB.decode(new byte[]{}, 34) + t.getMessage());
                    }
                }

                HttpUtils.requestIntoMap(cachedResult, params);

                // Once the cipher step succeeds, the getKeys entries are stripped so they do not
                // go out with the headers; on failure they are kept.
                if (isFinished() && isEncrypted) {
                    for (String key : RequestParams.getKeys()) {
                        params.remove(key);
                    }
                }
            }
            // isEncrypted is false only after a caught Throwable, so an unfinished request also
            // passes true here.
            setCanceled(isEncrypted);
        }
        return cachedResult;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live map, including changes made by getUrl.
        return params;
    }
}
