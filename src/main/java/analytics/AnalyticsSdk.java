/*
 * Abstract contract for an analytics backend. Implementations receive an init call with a Context
 * and the Activity lifecycle and result callbacks. They also receive purchase reports through two
 * pay overloads and events through three event overloads (plain, labelled, or with a string map).
 * trackEvent is the one member with a body, and that body is empty.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AnalyticsSdk {
    public abstract boolean init(Context context);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onDestroy(Activity activity);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void pay(double price, double number, int count);

    public abstract void pay(double price, String item, int pId, double number, int count);

    public abstract void onResume(Activity activity);

    public abstract void event(Context activity, String eventId);

    public abstract void event(Context activity, String eventId, String label);

    public abstract void event(Context activity, String eventId, HashMap<String, String> map);

    /**
     * The body is empty, so a subclass that does not override this method silently drops the call.
     */
    public void trackEvent(Context activity, String eventId, HashMap<String, String> map) {
    }
}
