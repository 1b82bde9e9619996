/*
 * Registers one InitServiceImpl instance in slot 0 under the AppLifecycle key, in a static map
 * built once when the class loads, and returns that same map from getServices.
 */
package com.telvobex;

import lifecycle.AppLifecycle;

import init.InitServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

import registry.RegistryInterface;

public final class ServiceLocator implements RegistryInterface {
    /**
     * Static, so every instance shares one map; getServices hands out the map itself, and any
     * change by one caller is seen by all.
     */
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> initArray = new SparseArray<>();
        initArray.put(0, new InitServiceImpl());
        services.put(AppLifecycle.class, initArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return services;
    }
}
