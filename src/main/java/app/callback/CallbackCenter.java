package app.callback;

import app.util.Logger;

import java.util.HashMap;

/**
 * 回调中心
 */
public class CallbackCenter {
    public static final String TAG = "";
    public static final HashMap<String, CallbackType> callbacks = new HashMap<>();

    public static <T extends CallbackType> String keyFor(String name, Class<T> cls) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append("_");
        sb.append(cls.getCanonicalName());
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static <T extends CallbackType> T getCallback(String name, Class<T> cls) {
        String callbackKey = keyFor(name, cls);
        CallbackType callback2 = callbacks.get(callbackKey);
        if (callback2 == null) {
            synchronized (cls) {
                try {
                    callback2 = (CallbackType) Class.forName(cls.getName() + "Impl").newInstance();
                    callbacks.put(callbackKey, callback2);
                } catch (Throwable th) {
                    Logger.logWithError(TAG, "CallbackCenter getCallback error", th);
                }
            }
        }
        return (T) callback2;
    }
}
