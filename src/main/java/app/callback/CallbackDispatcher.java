/*
 * Holds a thread-safe list of callbacks registered by their owner, ignoring nulls and duplicates,
 * and hands out snapshot copies.
 */
package app.callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackDispatcher {
    private final List<CallbackBase<?>> callbacks = new CopyOnWriteArrayList<>();

    // Keeps each callback created for this dispatcher's owner, once
    public void register(CallbackBase<?> callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Returns a copy, so callers may iterate or change it freely.
     */
    public List<CallbackBase<?>> getCallbacks() {
        return new ArrayList<>(callbacks);
    }
}
