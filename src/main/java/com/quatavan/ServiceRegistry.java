/*
 * Builds, once at class load, a fixed map from the ServiceContract class to its implementations
 * keyed by an int slot, and getServices returns that same shared map instance on every call.
 */
package com.quatavan;

import contracts.ServiceContract;

import services.ServiceImpl2;

import android.util.SparseArray;

import java.util.HashMap;

import registry.RegistryInterface;

public final class ServiceRegistry implements RegistryInterface {
  private final static HashMap<Class, SparseArray<Object>>
      SERVICES = new HashMap<Class, SparseArray<Object>>();
  static {
SparseArray<Object> implementations = new SparseArray<Object>();
implementations.put(0, new ServiceImpl2());
SERVICES.put(ServiceContract.class, implementations);

  }

  @Override public HashMap<Class, SparseArray<Object>> getServices() {
    return SERVICES;
  }
}
