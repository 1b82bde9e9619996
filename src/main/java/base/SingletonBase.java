/*
 * Keeps one instance per class in a shared map, each built through the class's no-argument
 * constructor the first time it is asked for.
 */
package base;

import java.util.HashMap;

/** Base of the project's singletons: one instance per class, made on first request. */
public class SingletonBase {
    private static final HashMap<Class<?>, Object> instances = new HashMap<>();

    public static Object getInstance(Class<?> cls) {
        // Locking the map lets two first requests for the same class share one object.
        synchronized (instances) {
            Object instance = instances.get(cls);
            if (instance == null) {
                try {
                    java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    instance = ctor.newInstance();
                } catch (Exception e) {
                    // A failed construction stores nothing, so a later call tries again.
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
                instances.put(cls, instance);
            }
            return instance;
        }
    }
}
