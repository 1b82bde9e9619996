/*
 * Registers one DefaultService instance in slot 0 under the ViewHost key, in a static map filled
 * once when the class loads, and returns that same map from getServices.
 */
package com.belnorel;

import services.ViewHost;

import impl.DefaultService;

import android.util.SparseArray;

import java.util.HashMap;

import registry.RegistryInterface;

public final class ServiceModule implements RegistryInterface {
    /**
     * Keyed by service type; each SparseArray maps an int slot to an implementation, and here only
     * slot 0 is filled.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> defaultArray = new SparseArray<>();
        defaultArray.put(0, new DefaultService());
        services.put(ViewHost.class, defaultArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        // Returns the static map itself, so a caller that changes it changes what every later
        // caller gets.
        return services;
    }
}
