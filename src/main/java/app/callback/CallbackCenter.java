/*
 * Maps a name plus callback interface to one cached implementation, created by reflection from the
 * interface's class name with an Impl suffix.
 */
package app.callback;

import app.util.Logger;

import java.util.HashMap;

/**
 * 回调中心
 */
public class CallbackCenter {
    public static final String TAG = "";
    public static final HashMap<String, CallbackType> callbacks = new HashMap<>();

    /**
     * Example: name pay and interface app.a.Pay give the key pay_app.a.Pay, so each name gets its
     * own instance.
     */
    public static <T extends CallbackType> String keyFor(String name, Class<T> callbackClass) {
        StringBuilder sb = new StringBuilder();
        sb.append(name);
        sb.append("_");
        sb.append(callbackClass.getCanonicalName());
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T extends CallbackType> T getCallback(String name, Class<T> callbackClass) {
        String callbackKey = keyFor(name, callbackClass);
        CallbackType callback = callbacks.get(callbackKey);
        if (callback == null) {
            synchronized (callbackClass) {
                try {
                    callback = (CallbackType) Class.forName(callbackClass.getName() + "Impl").newInstance();
                    callbacks.put(callbackKey, callback);
                } catch (Throwable t) {
                    // Nothing is cached on failure, so this call returns null and the next call
                    // tries again.
                    Logger.logWithError(TAG, "CallbackCenter getCallback error", t);
                }
            }
        }
        return (T) callback;
    }
}
