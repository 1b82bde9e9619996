// Stand-in for SolarEngine's initialization callback (see SolarEngineManager.java).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
