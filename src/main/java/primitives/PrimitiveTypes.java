package primitives;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Utilities for mapping primitive types to their wrappers. */
public final class PrimitiveTypes {
  public static final Map<Class<?>, Class<?>> primitiveToWrapper;
  public static final Map<Class<?>, Class<?>> wrapperToPrimitive;

  public static void putPair(
      Map<Class<?>, Class<?>> primitiveToWrapper,
      Map<Class<?>, Class<?>> wrapperToPrimitive,
      Class<?> primitive,
      Class<?> wrapper) {
    primitiveToWrapper.put(primitive, wrapper);
    wrapperToPrimitive.put(wrapper, primitive);
  }

  static {
    Map<Class<?>, Class<?>> toWrapper = new HashMap<Class<?>, Class<?>>(16);
    Map<Class<?>, Class<?>> toPrimitive = new HashMap<Class<?>, Class<?>>(16);
    putPair(toWrapper, toPrimitive, boolean.class, Boolean.class);
    putPair(toWrapper, toPrimitive, byte.class, Byte.class);
    putPair(toWrapper, toPrimitive, char.class, Character.class);
    putPair(toWrapper, toPrimitive, double.class, Double.class);
    putPair(toWrapper, toPrimitive, float.class, Float.class);
    putPair(toWrapper, toPrimitive, int.class, Integer.class);
    putPair(toWrapper, toPrimitive, long.class, Long.class);
    putPair(toWrapper, toPrimitive, short.class, Short.class);
    putPair(toWrapper, toPrimitive, void.class, Void.class);
    primitiveToWrapper = Collections.unmodifiableMap(toWrapper);
    wrapperToPrimitive = Collections.unmodifiableMap(toPrimitive);
  }

  /**
   * Returns the corresponding wrapper type of {@code type} if it is a primitive type; otherwise returns {@code type}
   * itself.
   */
  public static <T> Class<T> wrap(Class<T> type) {
    @SuppressWarnings("unchecked")
    Class<T> wrapped = (Class<T>) primitiveToWrapper.get(Checks.checkNotNull(type));
    return (wrapped != null) ? wrapped : type;
  }

  /** Returns true if {@code type} is one of the nine primitive-to-wrapper types. */
  public static boolean isPrimitive(Type type) {
    return primitiveToWrapper.containsKey(type);
  }
}
