/*
 * Groups the manifest's components into four name-keyed maps, plus its meta-data. The reader
 * chooses the map by which add method it calls and whether the component is an ActivityInfo2. The
 * getters hand out the live maps, not copies.
 */
package com.vivo.unionsdk;

import android.os.BaseBundle;
import android.os.Bundle;

import com.vivo.unionsdk.check.ActivityInfo2;
import com.vivo.unionsdk.check.ComponentInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/** The app's own manifest as ManifestReader read it: components by class name and the meta-data. */
public class ManifestData {
    /**
     * LinkedHashMap keeps manifest order. A component added under a name already present replaces
     * the earlier one.
     */
    private final Map<String, ActivityInfo2> activities = new LinkedHashMap<>();
    private final Map<String, ComponentInfo> providers = new LinkedHashMap<>();
    private final Map<String, ComponentInfo> receivers = new LinkedHashMap<>();
    private final Map<String, ComponentInfo> services = new LinkedHashMap<>();
    private Bundle metaData = new Bundle();

    /** An activity, or another foreground component (provider). */
    public void addComponent(ComponentInfo component) {
        // An ActivityInfo2 goes to activities and any other non-null component to providers. Null
        // is ignored.
        if (component instanceof ActivityInfo2) {
            activities.put(component.getName(), (ActivityInfo2) component);
        } else if (component != null) {
            providers.put(component.getName(), component);
        }
    }

    /** A receiver (read with its filters) or a service. */
    public void addBackgroundComponent(ComponentInfo component) {
        // Here an ActivityInfo2 is filed as a receiver, and any other non-null component as a
        // service.
        if (component instanceof ActivityInfo2) {
            receivers.put(component.getName(), component);
        } else if (component != null) {
            services.put(component.getName(), component);
        }
    }

    public void setMetaData(Bundle metaData) {
        // Null is replaced by an empty Bundle, so getMetaData never returns null.
        this.metaData = metaData == null ? new Bundle() : metaData;
    }

    /**
     * Both getters return the same map.
     */
    public Map<String, ActivityInfo2> getActivities() { return activities; }
    public Map<String, ActivityInfo2> getActivityMap() { return activities; }
    public Map<String, ComponentInfo> getProviders() { return providers; }
    public Map<String, ComponentInfo> getReceivers() { return receivers; }
    public Map<String, ComponentInfo> getServices() { return services; }
    public BaseBundle getMetaData() { return metaData; }
}
