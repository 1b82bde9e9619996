/*
 * Holds a URL and a tag together with timing and ordering values (timestamp, type, priority,
 * expiry) and mutable bookkeeping (status, state, retry count). It also holds an optional AdModel
 * and descriptive text. The static replaceParams substitutes map entries into a URL string through
 * ErrorReporter. extractCode reads a short code out of the stored URL and caches it in shortCode,
 * which toString then reports.
 */
package com.vivo.mobilead.database;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import support.DebugLogger;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.ad.AdModel;
import com.vivo.mobilead.util.Logger;

import java.util.Map;

import org.json.JSONObject;

public class TaskInfo {
    private AdModel adModel;
    private long expireTime;
    private String extra;
    private boolean enabled = true;
    private int priority;
    private String region;
    private int retryCount;
    private String shortCode;
    private String source;
    /**
     * A new instance starts in state 0 until setState is called.
     */
    private int state = 0;
    private int status;
    private String summary;
    private String tag;
    private String title;
    private String token;
    private int type;
    private long timestamp;
    private String url;

    public static String replaceParams(String url, Map<String, String> params) {
        // A null map returns the URL unchanged and logs nothing. Entries with null or empty values
        // are skipped. For example, {a:"1", b:""} replaces only a.
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    url = ErrorReporter.replaceParam(url, key, value);
                }
            }
            // Both debug lines run only for a non-null map: the parameters as JSON, then the URL
            // after all replacements.
            DebugLogger.logDebug(StringDecoderB.decode(new byte[]{}, 199), new JSONObject(params).toString());
            DebugLogger.logDebug(StringDecoderB.decode(new byte[]{}, 147), url);
        }
        return url;
    }

    /**
     * Stamps the creation time from the system clock and uses defaults of type 1, priority 0 and
     * expiry -1.
     */
    public TaskInfo(String url, String tag) {
        this.url = url;
        this.tag = tag;
        this.timestamp = System.currentTimeMillis();
        this.type = 1;
        this.priority = 0;
        this.expireTime = -1;
    }

    /**
     * Takes every timing and ordering value from the caller instead of the clock and the defaults.
     */
    public TaskInfo(String url, String tag, long timestamp, int type, int priority, long expireTime) {
        this.url = url;
        this.tag = tag;
        this.timestamp = timestamp;
        this.type = type;
        this.priority = priority;
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    public String extractCode() {
        // If the URL is empty or lacks the marker, nothing is extracted. The previous shortCode is
        // returned, which is null if it was never set.
        if (!TextUtils.isEmpty(this.url) && this.url.contains(StringDecoderB.decode(new byte[]{}, 238))) {
            // up to three characters, starting six past the marker
            int index = this.url.indexOf(StringDecoderB.decode(new byte[]{}, 69)) + 6;
            // If the URL is 20 characters long and index is 10, maxIndex is 13, which is not above
            // 19, so characters 10 to 12 are taken. If the URL is 12 characters long, 13 is above
            // 11, so substring(index) takes the 2 remaining characters.
            int maxIndex = index + 3;
            if (maxIndex > this.url.length() - 1) {
                this.shortCode = this.url.substring(index);
            } else {
                this.shortCode = this.url.substring(index, maxIndex);
            }
            Logger.debug(StringDecoderB.decode(new byte[]{}, 22), StringDecoderB.decode(new byte[]{}, 231) + this.shortCode);
        }
        // The result is cached in shortCode, so toString shows it after this call.
        return this.shortCode;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getState() {
        return this.state;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getToken() {
        return this.token;
    }

    public String getExtra() {
        return this.extra;
    }

    public int getType() {
        return this.type;
    }

    public AdModel getAdModel() {
        return this.adModel;
    }

    public String getSource() {
        return this.source;
    }

    public String getRegion() {
        return this.region;
    }

    public String getTag() {
        return this.tag;
    }

    public int getPriority() {
        return this.priority;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public String getTitleOrEmpty() {
        // A null or empty title yields "" so callers never get null.
        return TextUtils.isEmpty(this.title) ? "" : this.title;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // shortCode prints as null until extractCode has found a code. adModel, status, extra,
        // enabled and summary are not included.
        return StringDecoder.decrypt2(new byte[]{}, 185) + this.expireTime + StringDecoder.decrypt2(new byte[]{}, 59) + this.url + StringDecoderB.decode(new byte[]{}, 32) + this.timestamp + StringDecoder.decrypt2(new byte[]{}, 3) + this.type + StringDecoder.decrypt2(new byte[]{}, 216) + this.priority + StringDecoderB.decode(new byte[]{}, 238) + this.tag + StringDecoder.decrypt2(new byte[]{}, 254) + this.source + StringDecoderB.decode(new byte[]{}, 165) + this.token + StringDecoderB.decode(new byte[]{}, 103) + this.region + StringDecoderB.decode(new byte[]{}, 250) + this.retryCount + StringDecoder.decrypt2(new byte[]{}, 50) + this.state + StringDecoderB.decode(new byte[]{}, 11) + this.shortCode + StringDecoderB.decode(new byte[]{}, 219) + this.title + StringDecoderB.decode(new byte[]{}, 238);
    }
}
