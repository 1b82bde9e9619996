package app.hook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.channel.vivo.app.R;

import listener.ActionListener;

/** Asks the player to sign in again after a cancelled sign-in: confirm signs in, cancel leaves the game. */
public class ActionDialog {

    private final Context context;
    private ActionListener listener;
    private AlertDialog dialog;

    public ActionDialog(Context context) {
        this.context = context;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.pay_login_required)
                .setCancelable(false)
                .setPositiveButton(R.string.pay_login_again, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .setNegativeButton(R.string.pay_login_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
