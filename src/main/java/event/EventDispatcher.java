package event;

import android.util.Log;

/**
 * Reports the ad SDK's numbered events: each event is logged as "id arg1 arg2 payload".
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";

    public static void dispatch(int id, ReportSink sink, int arg1, int arg2, EventPayload payload) {
        Log.d(TAG, id + " " + arg1 + " " + arg2 + (payload == null ? "" : " " + payload));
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
}
