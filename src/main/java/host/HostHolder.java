package host;

import android.content.Context;

import java.util.HashMap;

/** Hooks a host application may hand to the analytics plugins; each stays null until the host sets it. */
public class HostHolder {
    /** Receives the one-time events SolarEngineBridge reports. */
    public static EventSink eventSink;

    public interface EventSink {
        void report(Context context, String name, HashMap<String, String> params);
    }
}
