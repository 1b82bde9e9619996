package app.host;

import java.util.HashMap;

/** A host-supplied receiver of the page events analytics2.EventTracker reports (held in HostRegistry.listener). */
public interface EventListener {
    void onEvent(String name, HashMap<String, String> params);
}
