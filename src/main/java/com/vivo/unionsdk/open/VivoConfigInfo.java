/*
 * Holds the SDK's start-up options and moves them through a String map. appendToMap writes them
 * under fixed unionsdk keys, and fromMap reads them back onto an instance. The init callback is
 * never written to the map, so it does not survive that trip.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.Map;

/** Start-up options of the SDK, carried to the client as a string map. */
public class VivoConfigInfo {
    static final String KEY_APP_TYPE = "unionsdk.appType";
    static final String KEY_PROCESS = "unionsdk.processName";
    static final String KEY_SELF_CHECK = "unionsdk.selfCheck";
    static final String KEY_PASS_PRIVACY = "unionsdk.passPrivacy";

    /**
     * -1 marks an app type that was never set; it is still written to the map as "-1".
     */
    private int appType = -1;
    private String processName;
    private boolean selfCheck = true;
    private boolean passPrivacy;
    private InitCallback initCallback;

    public int getAppType() { return appType; }
    public void setAppType(int appType) { this.appType = appType; }
    public String getProcessName() { return processName; }
    public void setProcessName(String processName) { this.processName = processName; }
    public boolean isSelfCheck() { return selfCheck; }
    public void setSelfCheck(boolean selfCheck) { this.selfCheck = selfCheck; }
    public boolean isPassPrivacy() { return passPrivacy; }
    public void setPassPrivacy(boolean passPrivacy) { this.passPrivacy = passPrivacy; }
    public InitCallback getInitCallback() { return initCallback; }
    public void setInitCallback(InitCallback initCallback) { this.initCallback = initCallback; }

    /**
     * The app type and both flags are always written, the process name only when it is not null.
     * For example, default values give "-1", "true" and "false".
     */
    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        if (processName != null) {
            map.put(KEY_PROCESS, processName);
        }
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
    }

    /**
     * A null map leaves every field as it is.
     */
    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String type = map.get(KEY_APP_TYPE);
        // An empty or non-numeric app type keeps the current value.
        if (!TextUtils.isEmpty(type)) {
            try {
                appType = Integer.parseInt(type);
            } catch (NumberFormatException ignored) {
            }
        }
        // A key present with a null value sets processName to null.
        if (map.containsKey(KEY_PROCESS)) {
            processName = map.get(KEY_PROCESS);
        }
        if (map.containsKey(KEY_SELF_CHECK)) {
            // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
            // text, including null, turns the flag off.
            selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
        }
        if (map.containsKey(KEY_PASS_PRIVACY)) {
            passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        }
    }
}
