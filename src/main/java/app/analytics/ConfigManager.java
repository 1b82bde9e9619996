/*
 * Holds process-wide identifiers and a JSON list of pending event entries in static fields, which
 * every instance and the singleton share. It fills them from incoming configuration maps or from
 * Prefs, and sends them as one report through EventTracker. onMessage routes config maps to
 * applyConfig, which updates the fields and writes non-empty values back to Prefs, and
 * loadFromPrefs restores them on a later run. sendReport first drops expired entries through
 * purgeExpiredEvents, then merges ConfigStore's configMap into the parameters.
 */
package app.analytics;

import app.support.Prefs;
import app.support.Logger;
import app.support.TimeUtils;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.settings.ConfigStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Created lazily by getInstance; the fields below are static, so they exist independently of
     * this object.
     */
    public static ConfigManager instance;
    public static String trackingId = "";
    public static String secondaryId = "";
    public static String referrerId = "";
    public static String accountId = "";
    /**
     * Set once purgeExpiredEvents gets past its guard and never cleared in this class, so expiry
     * pruning happens at most once per process, even if entries are added later.
     */
    public static boolean expiredPurged = false;
    /**
     * Null until loadFromPrefs parses a saved array or applyConfig adds the first entry;
     * applyConfig writes four string fields into each entry it creates.
     */
    public static JSONArray pendingEvents;

    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * 清理过期事件
     */
    public static void purgeExpiredEvents() {
        // A server time of zero is treated as not yet known, so returning here keeps the one-shot
        // flag unspent until a usable clock exists.
        if (TimeUtils.getInstance().getServerDate().getTime() == 0L || expiredPurged) { // 时间有效，且从未做过检测
            return;
        }
        // Set before the loop, so a failure on any entry does not cause a second pass later.
        expiredPurged = true;  // 只需要做一次

        if (null != pendingEvents && pendingEvents.length() > 0) {
            for (int i = 0; i < pendingEvents.length(); i++) {
                try {
                    JSONObject eventItem = (JSONObject) pendingEvents.get(i);
                    // Only entries carrying the expiry field are checked; all others stay in the
                    // list.
                    if (eventItem.has(StringDecoderB.decrypt(new byte[]{}, 171))) {
                        // Splits the stored expiry into numeric parts; a missing or non-numeric
                        // part throws in parseInt below, the catch prints it, and that entry is
                        // kept.
                        String[] expireOn = eventItem.getString(StringDecoderB.decrypt(new byte[]{}, 153)).split(StringDecoderB.decrypt(new byte[]{}, 194));
                        Date currentDate = new Date(TimeUtils.getInstance().getServerDate().getTime());
                        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoderB.decrypt(new byte[]{}, 28));
                        String[] nowDateStr = sdf.format(currentDate).split(StringDecoderB.decrypt(new byte[]{}, 73));
                        // Compares the first, second and third parts in order, like digits of a
                        // number: with now 5,3,10 and expiry 5,3,9 the first two tie and 10 > 9,
                        // so the entry is removed; all three equal counts as not expired.
                        if (Integer.parseInt(nowDateStr[0]) > Integer.parseInt(expireOn[0]) || (Integer.parseInt(nowDateStr[0]) == Integer.parseInt(expireOn[0]) && Integer.parseInt(nowDateStr[1]) > Integer.parseInt(expireOn[1])) || (Integer.parseInt(nowDateStr[0]) == Integer.parseInt(expireOn[0]) && Integer.parseInt(nowDateStr[1]) == Integer.parseInt(expireOn[1]) && Integer.parseInt(nowDateStr[2]) > Integer.parseInt(expireOn[2]))) { // 事件已过期
                            pendingEvents.remove(i);
                            // Steps back so the element that shifted into slot i after remove is
                            // not skipped.
                            i--;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Keeps null or empty strings out of Prefs, so a value saved earlier survives a blank update.
     */
    public static void saveIfNotEmpty(String key, String val) {
        if (!TextUtils.isEmpty(val)) {
            Prefs.putString(key, val);
        }
    }

    /**
     * Each key group is optional and handled on its own, but a non-String value
     * (ClassCastException) or any other throwable stops the remaining groups and is only printed.
     */
    public static void applyConfig(Map<String, Object> configInfo) {
        try {
            if (configInfo.containsKey(StringDecoder.decrypt2(new byte[]{}, 11))) {
                trackingId = (String) configInfo.get(StringDecoderB.decrypt(new byte[]{}, 175));
                saveIfNotEmpty(StringDecoderB.decrypt(new byte[]{}, 179), trackingId);
            }
            if (configInfo.containsKey(StringDecoder.decrypt2(new byte[]{}, 60))) {
                String cidType = (String) configInfo.get(StringDecoderB.decrypt(new byte[]{}, 54));
                String cidVal = (String) configInfo.get(StringDecoder.decrypt2(new byte[]{}, 172));

                // The type string picks which one of the three ids receives cidVal; an unmatched
                // or null type changes nothing.
                if (TextUtils.equals(StringDecoder.decrypt2(new byte[]{}, 152), cidType)) {
                    secondaryId = cidVal;
                    saveIfNotEmpty(StringDecoder.decrypt2(new byte[]{}, 137), secondaryId);
                } else if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 149), cidType)) {
                    referrerId = cidVal;
                    saveIfNotEmpty(StringDecoder.decrypt2(new byte[]{}, 0), referrerId);
                } else if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 247), cidType)) {
                    accountId = cidVal;
                    saveIfNotEmpty(StringDecoderB.decrypt(new byte[]{}, 159), accountId);
                }
            }

            if (configInfo.containsKey(StringDecoderB.decrypt(new byte[]{}, 26))) {
                String eventKey = (String) configInfo.get(StringDecoderB.decrypt(new byte[]{}, 157));
                // Missing optional fields default to empty strings so every entry this method
                // writes holds all four fields.
                String eventCategory = "";
                String eventAction = "";
                String eventLabel = "";
                if (configInfo.containsKey(StringDecoderB.decrypt(new byte[]{}, 109))) {
                    eventCategory = (String) configInfo.get(StringDecoder.decrypt2(new byte[]{}, 49));
                }
                if (configInfo.containsKey(StringDecoderB.decrypt(new byte[]{}, 45))) {
                    eventAction = (String) configInfo.get(StringDecoderB.decrypt(new byte[]{}, 89));
                }
                if (configInfo.containsKey(StringDecoder.decrypt2(new byte[]{}, 35))) {
                    eventLabel = (String) configInfo.get(StringDecoder.decrypt2(new byte[]{}, 165));
                }

                boolean added = false;
                // Entries are matched by their key field; the first match is updated in place and
                // the loop stops, so a key already found is not added a second time.
                if (null != pendingEvents && pendingEvents.length() > 0) {
                    for (int i = 0; i < pendingEvents.length(); i++) {
                        JSONObject eventItem = (JSONObject) pendingEvents.get(i);
                        if (eventItem.has(StringDecoderB.decrypt(new byte[]{}, 151))) {
                            if (TextUtils.equals(eventItem.getString(StringDecoder.decrypt2(new byte[]{}, 148)), eventKey)) { // 如果拿到的 configInfo 中的事件key跟 pendingEvents 中第 i 个事件相同，则更新其他值
                                eventItem.put(StringDecoder.decrypt2(new byte[]{}, 220), eventKey);
                                eventItem.put(StringDecoderB.decrypt(new byte[]{}, 32), eventCategory);
                                eventItem.put(StringDecoder.decrypt2(new byte[]{}, 106), eventAction);
                                eventItem.put(StringDecoder.decrypt2(new byte[]{}, 189), eventLabel);
                                added = true;
                                break;                        // 更新 事件值 后结束
                            }
                        }
                    }
                } else {
                    // Creates the array only when null; an existing empty array is reused.
                    if (null == pendingEvents) {
                        pendingEvents = new JSONArray();
                    }
                }

                if (!added) {  // 原列表中没有当前 eventKey，新加入一个
                    JSONObject item = new JSONObject();
                    item.put(StringDecoderB.decrypt(new byte[]{}, 2), eventKey);
                    item.put(StringDecoder.decrypt2(new byte[]{}, 2), eventCategory);
                    item.put(StringDecoderB.decrypt(new byte[]{}, 134), eventAction);
                    item.put(StringDecoderB.decrypt(new byte[]{}, 234), eventLabel);
                    pendingEvents.put(item);
                }

                // Persists the whole array as JSON text after each change so loadFromPrefs can
                // rebuild it.
                saveIfNotEmpty(StringDecoderB.decrypt(new byte[]{}, 164), pendingEvents.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * nretry is sent as a string value; empty ids are left out of the map rather than sent blank.
     */
    public void sendReport(int nretry) {
        Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 60), StringDecoder.decrypt2(new byte[]{}, 61));

        HashMap<String, Object> reportParams = new HashMap<>();
        reportParams.put(StringDecoderB.decrypt(new byte[]{}, 122), nretry + "");
        if (!TextUtils.isEmpty(trackingId)) {
            reportParams.put(StringDecoderB.decrypt(new byte[]{}, 30), trackingId);
        }
        if (!TextUtils.isEmpty(secondaryId)) {
            reportParams.put(StringDecoder.decrypt2(new byte[]{}, 238), secondaryId);
        }
        if (!TextUtils.isEmpty(referrerId)) {
            reportParams.put(StringDecoderB.decrypt(new byte[]{}, 88), referrerId);
        }
        if (!TextUtils.isEmpty(accountId)) {
            reportParams.put(StringDecoderB.decrypt(new byte[]{}, 239), accountId);
        }
        // Pruning runs only when entries exist, and the length is checked again because purging
        // may empty the list, in which case no events parameter is added.
        if (null != pendingEvents && pendingEvents.length() > 0) {
            purgeExpiredEvents();    // 上报新事件前进行清理
            if (pendingEvents.length() > 0) {
                reportParams.put(StringDecoderB.decrypt(new byte[]{}, 151), pendingEvents.toString());
            }
        }
        HashMap addtionConfig = ConfigStore.getInstance().configMap;
        if (null != addtionConfig && addtionConfig.size() > 0) { // 上报 ConfigStore 中的内容
            // ConfigStore entries are added last, so any key they share with the values above
            // replaces those values.
            reportParams.putAll(addtionConfig);
            Logger.logNotice(StringDecoderB.decrypt(new byte[]{}, 91), StringDecoderB.decrypt(new byte[]{}, 159) + addtionConfig.size());
        }
        // Hands the map to EventTracker; nothing here retries, the count is only passed along as a
        // parameter.
        EventTracker.getInstance().trackEvent(StringDecoder.decrypt2(new byte[]{}, 15), reportParams);
    }

    /**
     * Restores what applyConfig and onMessage saved; missing ids become empty strings, and
     * pendingEvents keeps its current value when nothing is saved or the saved text is not valid
     * JSON.
     */
    public void loadFromPrefs() {
        trackingId = Prefs.getString(StringDecoderB.decrypt(new byte[]{}, 157), "");
        secondaryId = Prefs.getString(StringDecoder.decrypt2(new byte[]{}, 147), "");
        referrerId = Prefs.getString(StringDecoderB.decrypt(new byte[]{}, 142), "");
        accountId = Prefs.getString(StringDecoderB.decrypt(new byte[]{}, 235), "");

        String info = Prefs.getString(StringDecoderB.decrypt(new byte[]{}, 82), "");
        if (info.length()>0) {
            try {
                pendingEvents = new JSONArray(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 处理收到的消息及其附带的配置
    public void onMessage(String action, Map<String, Object> configInfo) {
        // One action only updates trackingId, two others pass the whole map to applyConfig, and
        // any other action is ignored.
        if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 216), action)) {
            if (configInfo.containsKey(StringDecoder.decrypt2(new byte[]{}, 94))) {
                trackingId = (String) configInfo.get(StringDecoder.decrypt2(new byte[]{}, 191));
                saveIfNotEmpty(StringDecoder.decrypt2(new byte[]{}, 153), trackingId);
            }
        }

        if (TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 158), action)
                || TextUtils.equals(StringDecoderB.decrypt(new byte[]{}, 50), action)) {
            applyConfig(configInfo);
        }
    }

    /**
     * Builds a three-entry map; code is stored boxed as an Integer, while msg and category go in
     * as given, null included.
     */
    public HashMap<String, Object> buildParams(int code, String msg, String category) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decrypt2(new byte[]{}, 118), code);
        params.put(StringDecoderB.decrypt(new byte[]{}, 47), msg);
        params.put(StringDecoderB.decrypt(new byte[]{}, 68), category);
        return params;
    }
}
