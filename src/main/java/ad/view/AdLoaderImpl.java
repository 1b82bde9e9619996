package ad.view;

import android.text.TextUtils;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.List;

import settings.SettingsLoader;

/**
 * Reads the runtime fields (a JSON object) into the report: each listed key present in the JSON sets the
 * report field of that name. Unknown names and bad JSON are skipped.
 */
public class AdLoaderImpl implements SettingsLoader {
    @Override
    public void load(String fieldsText, AdFields fields, List<String> keys) {
        if (TextUtils.isEmpty(fieldsText) || fields == null || keys == null) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(fieldsText);
        } catch (Exception e) {
            return;
        }
        for (String key : keys) {
            if (TextUtils.isEmpty(key) || !json.has(key)) {
                continue;
            }
            try {
                Field field = AdFields.class.getField(key);
                if (field.getType() == String.class) {
                    field.set(fields, json.optString(key));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
