/*
 * Logs tracking calls and keeps per-name counters in preferences. track() only counts when the
 * event name equals one decoded constant and params is not null. It then raises an error counter
 * and, if a group value is present and differs from one decoded value, an event counter. Each
 * counter key is a decoded prefix plus a name read from params. storeEvents keeps the last
 * non-empty list of event names.
 */
package analytics;

import app.support.Prefs;
import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TrackingManager {

    /**
     * Created on the first getInstance() call and reused after that; because the field is public,
     * it can also be replaced directly.
     */
    public static TrackingManager instance;

    /**
     * Stays null until storeEvents receives a non-empty list; the caller's list object itself is
     * kept, so later changes to it show up here.
     */
    public ArrayList<String> events;

    public static TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void storeEvents(
            ArrayList<String> eventNames) {
        String logString =
                StringDecoder.decrypt2(new byte[]{}, 85) + eventNames.toString();
        Logger.logNotice(
                StringDecoderB.decrypt2(new byte[]{}, 16), logString);
        // An empty list is logged but leaves any earlier stored list in place.
        if (eventNames.size() > 0)
            this.events = eventNames;
    }

    public void logEntry(
            SettingsStore.Callback2 trackToUTMCallback) {
        String logString =
                StringDecoderB.decrypt2(new byte[]{}, 223) + trackToUTMCallback;
        Logger.logNotice(
                StringDecoderB.decrypt2(new byte[]{}, 71), logString);
    }

    public void track(String eventName, HashMap<String, String> params) {
        String logString = StringDecoderB.decrypt2(new byte[]{}, 62) + eventName +
                StringDecoder.decrypt2(new byte[]{}, 202) + params;
        Logger.logNotice(
                StringDecoderB.decrypt2(new byte[]{}, 137), logString);
        // Calling equals on the decoded constant means a null eventName simply fails the test
        // instead of throwing.
        if (StringDecoderB.decrypt2(new byte[]{}, 55).equals(eventName)) {
            if (params != null) {
                // countError runs before countEvent, and each reads and rewrites its own
                // preference entry.
                countError(params);
                countEvent(params);
                if (events != null && events.contains(eventName)) {
                    // the membership check has no effect
                }
            }
        }
    }

    public final void countEvent(HashMap<String, String> params) {
        String logString =
                StringDecoderB.decrypt2(new byte[]{}, 172) + params;
        Logger.logNotice(
                StringDecoder.decrypt2(new byte[]{}, 103), logString);

            String eventName = params.get(
                    StringDecoderB.decrypt2(new byte[]{}, 101));
            String groupValue = params.get(
                    StringDecoder.decrypt2(new byte[]{}, 71));
            // Skips counting when the group value is missing (params.get gives null), empty, or
            // equal to one decoded value.
            if (!TextUtils.isEmpty(groupValue) && !
                    StringDecoderB.decrypt2(new byte[]{}, 251).equals(
                            groupValue)) {
                // Read, add one, write back: the stored value defaults to 0, so the first counted
                // event writes 1 and the second writes 2.
                int count = Prefs.getInt(
                        StringDecoderB.decrypt2(new byte[]{}, 48) +
                                eventName, 0) + 1;
                Prefs.putInt(
                        StringDecoder.decrypt2(new byte[]{}, 141) + eventName,
                        count);
            }
        }

    public final void countError(HashMap<String, String> params) {
        String logString =
                StringDecoderB.decrypt2(new byte[]{}, 139) +
                        params;
        Logger.logNotice(StringDecoderB.decrypt2(new byte[]{},
                125), logString);
        String errorName = params.get(
                StringDecoderB.decrypt2(new byte[]{}, 17));
        // errorName is not checked; when the key is missing, string concatenation appends the text
        // "null", so all such calls share one counter that goes 1, 2, 3 on repeated calls.
        int errorCount = Prefs.getInt(
                StringDecoder.decrypt2(new byte[]{}, 49) + errorName,
                0) + 1;
        Prefs.putInt(
                StringDecoderB.decrypt2(new byte[]{}, 77) + errorName,
                errorCount);
    }
}
