/*
 * Mutable holder for eight strings that describe an app session and its device: app name and
 * version, device id, SDK version, region, language, timezone and carrier. Each field is public
 * and also has a plain getter and setter. The one-argument constructor sets only the app name.
 * toString lists all eight values in a fixed order, each in single quotes after a decoded label.
 */
package app.model;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

public class SessionInfo {
    public String region;
    public String carrier;
    public String timezone;
    public String deviceId;
    public String language;
    public String appVersion;
    public String sdkVersion;
    public String appName;

    /**
     * Leaves every field null; values have to be filled in through setters or direct field
     * assignment.
     */
    public SessionInfo() {
    }

    /**
     * Only appName is set; the other seven fields start as null.
     */
    public SessionInfo(String appName) {
        this.appName = appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setRegion(String region) {
        this.region = region;
    }
    public String getRegion() {
        return region;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getTimezone() {
        return timezone;
    }

    @Override
    public String toString() {
        // The order is appName, appVersion, deviceId, sdkVersion, region, language, timezone,
        // carrier; a field that was never set prints as 'null' because concatenation turns a null
        // reference into that text.
        return
                StringDecoder.decrypt2(new byte[]{}, 52) +
                appName + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 113) +
                appVersion + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 76) +
                        deviceId + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 74) +
                        sdkVersion + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 88) +
                        region + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 201) +
                        language + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 217) +
                        timezone + '\'' +
                StringDecoderB.decrypt2(new byte[]{}, 140) +
                        carrier + '\'' +
                '}';
    }
}
