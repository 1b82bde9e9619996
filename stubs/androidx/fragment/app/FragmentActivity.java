/*
 * Stand-in for androidx.fragment.app.FragmentActivity (androidx fragment is an AAR): the activity
 * base; the app's activities that extend it host no fragments, so it adds nothing to Activity.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
