// Stand-in for SolarEngine's custom event (see ../SolarEngineManager.java).
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String customEventName;
    public final JSONObject customProperties;
    public final JSONObject presetProperties;

    public SECustomEventModel(String customEventName, JSONObject customProperties, JSONObject presetProperties) {
        this.customEventName = customEventName;
        this.customProperties = customProperties;
        this.presetProperties = presetProperties;
    }
}
