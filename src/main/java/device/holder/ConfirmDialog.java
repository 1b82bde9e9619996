/*
 * Builds its AlertDialog once in the constructor, around an EditText that starts with the new
 * text. Both buttons go through answer, which passes the listener the button's flag and whatever
 * the field holds at that moment. A separate dismiss hook reports every close. The listener can be
 * set at any time after construction, but a click or dismissal that happens while it is still null
 * is dropped.
 */
package device.holder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Asks the player to confirm or change a text: shows the old text as the title and an editable
 * field holding the new one. Confirm answers FLAG_FIRST, the other button FLAG_SECOND, each with the
 * field's text.
 */
public class ConfirmDialog {
    public static final String FLAG_FIRST = "1";
    public static final String FLAG_SECOND = "2";

    /**
     * A button click gives onResult, and the builder's buttons then close the dialog, so onDismiss
     * follows it; a back press or dismiss() gives onDismiss alone.
     */
    public interface ConfirmListener {
        void onDismiss(ConfirmDialog dialog);

        void onResult(String flag, String text);
    }

    private final AlertDialog dialog;
    private final EditText input;
    private ConfirmListener listener;

    public ConfirmDialog(Activity activity, String oldText, String newText) {
        input = new EditText(activity);
        input.setText(newText);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(oldText)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(FLAG_FIRST);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        answer(FLAG_SECOND);
                    }
                })
                .create();
        // Registered on the built dialog, so it runs however the dialog closes, including closes
        // where no button answered.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onDismiss(ConfirmDialog.this);
                }
            }
        });
    }

    /**
     * Reads the field when the button is clicked, so the player's edits are included; with no
     * listener set, the answer is lost.
     */
    private void answer(String flag) {
        if (listener != null) {
            listener.onResult(flag, input.getText().toString());
        }
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
