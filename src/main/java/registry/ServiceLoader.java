/*
 * Builds one lookup from service type to implementations for the process. getInstance creates the
 * loader on first use and loads every class named in REGISTRIES. Each registry's SparseArray per
 * type is flattened into a list, and getServices copies that list out. Registries load in array
 * order, so their implementations for a type appear in that order.
 */
package registry;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads the generated service registries by class name and hands out the implementations
 * registered for a service type. A registry class that is absent is skipped.
 */
public class ServiceLoader {

    /** The registries the app ships (generated, one per module). */
    public static final String[] REGISTRIES = {
            "com.welnofen.ServiceRegistry",
            "com.telvobex.ServiceLocator",
            "com.belnorel.ServiceModule",
            "com.quatavan.ServiceRegistry",
            "com.fenberel.ProviderRegistry",
            "com.sdk.provider.ServiceRegistry",
    };

    private static ServiceLoader instance;

    private final HashMap<Class, List<Object>> services = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls make and load a single instance; loading runs
     * inside the lock, so other callers wait until it ends.
     */
    public static synchronized ServiceLoader getInstance() {
        if (instance == null) {
            instance = new ServiceLoader();
            instance.load(REGISTRIES);
        }
        return instance;
    }

    /**
     * Appends rather than replaces, so loading the same registry twice lists its implementations
     * twice. An instance that is not a RegistryInterface is ignored, and any other failure prints
     * a stack trace and moves on to the next name.
     */
    public void load(String[] registryClassNames) {
        for (String name : registryClassNames) {
            try {
                Object registry = Class.forName(name).newInstance();
                if (registry instanceof RegistryInterface) {
                    add(((RegistryInterface) registry).getServices());
                }
            } catch (ClassNotFoundException e) {
                // the module is not part of this app
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void add(HashMap<Class, SparseArray<Object>> registered) {
        if (registered == null) {
            return;
        }
        for (Class type : registered.keySet()) {
            SparseArray<Object> implementations = registered.get(type);
            List<Object> list = services.get(type);
            if (list == null) {
                list = new ArrayList<>();
                services.put(type, list);
            }
            // Within one registry, values come in SparseArray order, which is ascending by index
            // key.
            for (int i = 0; i < implementations.size(); i++) {
                list.add(implementations.valueAt(i));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> getServices(Class<T> type) {
        // Returns a new list, empty for an unregistered type, so callers may change it freely. The
        // cast is unchecked, so a wrongly registered object fails with ClassCastException only
        // where the caller uses it.
        List<Object> list = services.get(type);
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (Object o : list) {
                result.add((T) o);
            }
        }
        return result;
    }
}
