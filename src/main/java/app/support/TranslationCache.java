package app.support;

import android.content.Context;

import java.util.HashMap;

/** Translates a page key into the current language through the app's string resources (cached). */
public class TranslationCache {
    private static TranslationCache instance;

    private final Context context;
    private final HashMap<String, String> cache = new HashMap<>();

    private TranslationCache(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TranslationCache getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationCache(context);
        }
        return instance;
    }

    /** The string resource named key in the current language, or key itself when there is none. */
    public synchronized String translate(String key) {
        if (key == null) {
            return null;
        }
        String value = cache.get(key);
        if (value == null) {
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            value = id != 0 ? context.getString(id) : key;
            cache.put(key, value);
        }
        return value;
    }
}
