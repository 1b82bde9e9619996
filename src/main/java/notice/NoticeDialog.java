package notice;

import android.app.Activity;
import android.app.AlertDialog;

/** A plain notice: the message and an OK button. */
public class NoticeDialog {

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
