package registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * A generated service registry: maps a service type to its implementations (by index).
 * registry.ServiceLoader reads every registry the app names.
 */
public interface RegistryInterface {
    HashMap<Class, SparseArray<Object>> getServices();
}
