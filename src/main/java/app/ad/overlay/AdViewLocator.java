package app.ad.overlay;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/** Finds the ad network's media (reward video) view and reads its private fields. */
public class AdViewLocator {
    /** The reward video view on screen, when the network's activity has one. */
    public static WeakReference<Object> mediaViewRef;

    /** The value of a field declared by the object's class or one of its superclasses; null if none. */
    public static Object readDeclaredField(Object target, String fieldName) {
        if (target == null || fieldName == null) {
            return null;
        }
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
