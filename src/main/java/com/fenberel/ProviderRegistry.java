/*
 * Builds, once at class load, a fixed map from the ProviderContract class to its implementations
 * keyed by an int slot, and getServices hands out that same shared map instance on every call
 * rather than a copy.
 */
package com.fenberel;

import contracts.ProviderContract;

import android.util.SparseArray;

import java.util.HashMap;

import app.ads2.ModuleServiceImpl;

import registry.RegistryInterface;

public final class ProviderRegistry implements RegistryInterface {
  private final static HashMap<Class, SparseArray<Object>>
      PROVIDERS = new HashMap<Class, SparseArray<Object>>();
  static {
SparseArray<Object> implementations = new SparseArray<Object>();
implementations.put(0, new ModuleServiceImpl());
PROVIDERS.put(ProviderContract.class, implementations);

  }

  @Override public HashMap<Class, SparseArray<Object>> getServices() {
    return PROVIDERS;
  }
}
