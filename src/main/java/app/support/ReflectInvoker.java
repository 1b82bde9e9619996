/*
 * Invokes a method by class and method name through reflection, returning null and logging when
 * anything fails.
 */
package app.support;

import java.lang.reflect.Method;

import app.support.AesDecoder;
import app.support.StringTableA;

public class ReflectInvoker {
    public static Object callStatic(String className, String methodName, Object... args) {
        try {
            Class clazz = Class.forName(className);
            Class[] paramTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                // Parameter types come from the runtime classes of the arguments. A method
                // declared with a primitive or supertype parameter therefore won't be found, and a
                // null argument throws, which the catch block absorbs.
                paramTypes[i] = args[i].getClass();
            }
            // getDeclaredMethod finds only methods declared directly on that class, not inherited
            // ones.
            Method method = clazz.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true);
            // Passing clazz as the receiver works for static methods, where the receiver is
            // ignored. Void methods also return null.
            return method.invoke(clazz, args);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringTableA.decode(new byte[]{}, 133));
            sb.append(className);
            sb.append(StringTableA.decode(new byte[]{}, 134));
            sb.append(methodName);
            sb.append(AesDecoder.decode(new byte[]{}, 34));
            String message = sb.toString();
            Logger.logThrowable(StringTableA.decode(new byte[]{}, 100), message, e);
            return null;
        }
    }

}
