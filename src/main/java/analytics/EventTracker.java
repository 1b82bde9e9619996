package analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * Receives a named event with its parameters (set by the host in host.HostRegistry.tracker).
 */
public interface EventTracker {
    void onEvent(Context context, String name, HashMap<String, String> params);
}
