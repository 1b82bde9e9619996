package keys;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

import entry.AdSource;
import entry.CacheEntry;

/** The ids an ad is known by: its tag, its caller and its cache key (the non-empty ones). */
public class KeyCollector {
    public static Set<String> collectKeys(AdSource source) {
        Set<String> keys = new LinkedHashSet<>();
        if (source == null) {
            return keys;
        }
        add(keys, source.getAdTag());
        add(keys, source.getCallerName());
        CacheEntry entry = source.getCacheEntry();
        if (entry != null) {
            add(keys, entry.getCacheKey());
        }
        return keys;
    }

    private static void add(Set<String> keys, String key) {
        if (!TextUtils.isEmpty(key)) {
            keys.add(key);
        }
    }
}
