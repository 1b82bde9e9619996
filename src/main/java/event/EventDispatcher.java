package event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the ad SDK's numbered events. Each event is logged and handed to the registered listeners; the
 * latest ones are kept for reading back.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private static final int MAX_KEPT = 200;

    /** One reported event. */
    public static class Event {
        public final int id;
        public final ReportSink sink;
        public final int arg1;
        public final int arg2;
        public final EventPayload payload;

        Event(int id, ReportSink sink, int arg1, int arg2, EventPayload payload) {
            this.id = id;
            this.sink = sink;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.payload = payload;
        }
    }

    public interface Listener {
        void onEvent(Event event);
    }

    private static final List<Event> recent = new ArrayList<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public static void dispatch(int id, ReportSink sink, int arg1, int arg2, EventPayload payload) {
        Event event = new Event(id, sink, arg1, arg2, payload);
        synchronized (recent) {
            if (recent.size() >= MAX_KEPT) {
                recent.remove(0);
            }
            recent.add(event);
        }
        Log.d(TAG, id + " " + arg1 + " " + arg2 + (payload == null ? "" : " " + payload));
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public static void dispatch(int id, ReportSink sink, int arg1, EventPayload payload) {
        dispatch(id, sink, arg1, 0, payload);
    }

    public static void report(int id, ReportSink sink) {
        dispatch(id, sink, 0, 0, null);
    }

    public static void report(int id, ReportSink sink, int arg1, int arg2, EventPayload payload) {
        dispatch(id, sink, arg1, arg2, payload);
    }

    /** The events reported so far (at most the latest 200). */
    public static List<Event> getRecentEvents() {
        synchronized (recent) {
            return new ArrayList<>(recent);
        }
    }
}
