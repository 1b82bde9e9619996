/*
 * Builds a JSON ad request string for a named ad. It scans the shared registry's sessions for the
 * first one whose getVersion equals the name and copies that session's id, app id, current key and
 * platform. It then adds the name, the placement rectangle and the flags.
 */
package com.telvirix;

import android.text.TextUtils;

import com.ads.manager.UsageSession;
import com.ads.manager.core.SessionRegistry;

import org.json.JSONObject;

/** Builds the request for an ad the game names: the registered session of that name and where to show it. */
public class AdHelper {

    public static String buildAdRequest(String name, int x, int y, int width, int height, int flags) {
        JSONObject request = new JSONObject();
        try {
            for (UsageSession session : SessionRegistry.getSharedInstance().adParams.values()) {
                // Sessions are matched by getVersion, not by id. An empty or null name matches
                // none, so the request then carries only the name and the geometry.
                if (session != null && !TextUtils.isEmpty(name) && name.equals(session.getVersion())) {
                    request.put(UsageSession.KEY_ID, String.valueOf(session.getSessionId()));
                    request.put(UsageSession.KEY_APP_ID, session.getAppId());
                    request.put(UsageSession.KEY_NETWORK, session.getCurrentKey());
                    request.put(UsageSession.KEY_PLATFORM, session.getPlatform());
                    break;
                }
            }
            // A null name is written as an empty string so the name key is still present.
            request.put(UsageSession.KEY_NAME, name == null ? "" : name);
            request.put("x", x);
            request.put("y", y);
            request.put("width", width);
            request.put("height", height);
            request.put("flags", flags);
        } catch (Exception e) {
            // values are plain strings and ints
        }
        return request.toString();
    }
}
