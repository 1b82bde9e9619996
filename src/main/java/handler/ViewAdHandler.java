/*
 * getText stamps the view's current size onto the tracker and then turns the tracker's report into
 * JSON. toJson does this by reflection over the public String fields of AdFields. The flag
 * argument is not used.
 */
package handler;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import ad.view.AdFields;
import app.track.ExposureTracker;

/**
 * The report text for an ad shown in a view: the tracker's report (its non-empty fields, with the view's
 * size) as a JSON object.
 */
public class ViewAdHandler implements AdHandler {
    private final ExposureTracker tracker;
    private final View view;

    public ViewAdHandler(ExposureTracker tracker, View view) {
        this.tracker = tracker;
        this.view = view;
    }

    @Override
    public String getText(int flag) {
        // Read at call time; before the view is laid out both are 0.
        tracker.setViewWidth(view.getWidth());
        tracker.setViewHeight(view.getHeight());
        return toJson(tracker.getReport()).toString();
    }

    public static JSONObject toJson(AdFields fields) {
        JSONObject json = new JSONObject();
        if (fields == null) {
            return json;
        }
        // Copies only public instance fields of type String; null or empty values are omitted, and
        // a field whose read throws is skipped.
        for (Field field : AdFields.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.getType() != String.class) {
                continue;
            }
            try {
                String value = (String) field.get(fields);
                if (!TextUtils.isEmpty(value)) {
                    json.put(field.getName(), value);
                }
            } catch (Exception ignored) {
            }
        }
        return json;
    }
}
