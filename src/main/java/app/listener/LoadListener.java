package app.listener;

/** Receives the events of the type it was registered for: (registered type, event name). */
public interface LoadListener {
    void onCallBack(String eventTag, String eventName);
}
