/*
 * Exposes a fixed table of service instances, keyed by class, that is built once when the class
 * loads. Its only entry registers an AnalyticsLifecycleImpl at index 0 for AppLifecycleCallbacks.
 * getServices returns that shared static map itself.
 */
package com.welnofen;

import lifecycle.AppLifecycleCallbacks;

import analytics.AnalyticsLifecycleImpl;

import android.util.SparseArray;

import java.util.HashMap;

import registry.RegistryInterface;

public final class ServiceRegistry implements RegistryInterface {

    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> lifecycleCalbacks = new SparseArray<>();
        lifecycleCalbacks.put(0, new AnalyticsLifecycleImpl());

        services.put(AppLifecycleCallbacks.class, lifecycleCalbacks);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
