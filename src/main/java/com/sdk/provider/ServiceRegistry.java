/*
 * Fills a static map once, at class load, linking ModuleKey.class to a SparseArray that holds one
 * ServiceDelegate at index 0. getServices returns that same mutable map each time, so changes made
 * through it are seen by every caller.
 */
package com.sdk.provider;

import service.ModuleKey;

import android.util.SparseArray;

import java.util.HashMap;

import com.sdk.module.ServiceDelegate;

import registry.RegistryInterface;

public final class ServiceRegistry implements RegistryInterface {
    private static final HashMap<Class, SparseArray<Object>> providers;

    static {

        providers = new HashMap<>();
        SparseArray<Object> providerMap = new SparseArray<>();
        providerMap.put(0, new ServiceDelegate());
        providers.put(ModuleKey.class, providerMap);


    }

    @Override
    public HashMap<Class, SparseArray<Object>> getServices() {
        return providers;
    }
}
