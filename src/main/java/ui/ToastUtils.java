/*
 * Shows text as a short toast, doing nothing when the context or the text is null.
 */
package ui;

import android.content.Context;
import android.widget.Toast;

/** Shows a short toast. */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
