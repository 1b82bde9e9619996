/*
 * Unwraps ContextWrapper layers one base context at a time until it reaches an Activity. It
 * returns null when a context is not a wrapper.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/** Finds the activity behind a context, unwrapping context wrappers. */
public class ActivityFinder {
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper that returns itself as its base would otherwise loop forever.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
