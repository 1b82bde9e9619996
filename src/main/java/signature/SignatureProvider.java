/*
 * Process-wide map from placement id to type: register stores a type for a non-empty id, a later
 * call replacing an earlier one, and resolveType gives 0 for an empty or unknown id.
 */
package signature;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The video type registered for each placement id (0 when none is registered). */
public class SignatureProvider {
    private static final SignatureProvider INSTANCE = new SignatureProvider();

    /**
     * Concurrent, so registering and resolving from different threads needs no lock.
     */
    private final Map<String, Integer> types = new ConcurrentHashMap<>();

    public static SignatureProvider getInstance() {
        return INSTANCE;
    }

    public void register(String placementId, int type) {
        if (!TextUtils.isEmpty(placementId)) {
            types.put(placementId, type);
        }
    }

    public int resolveType(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return 0;
        }
        Integer type = types.get(placementId);
        return type == null ? 0 : type;
    }
}
