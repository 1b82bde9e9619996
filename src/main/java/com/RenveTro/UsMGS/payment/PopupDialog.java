/*
 * Builds its layout in code: a centred message and three vertically stacked buttons, each hidden
 * until a listener is set for it. The cancel and negative buttons look up their stored listener at
 * click time, so a listener set after construction still takes effect. The positive button hands
 * its clicks to a ClickForwarder built with this dialog, and getPositiveListener exposes the
 * stored positive listener. No button closes the dialog by itself.
 */
package com.RenveTro.UsMGS.payment;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.channel.vivo.app.R;

/**
 * The "payment failed" dialog: pay again through one way (positive), through the other way (cancel button),
 * or give up (negative). A button shows only once its listener is set.
 */
public class PopupDialog extends Dialog {

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    private View.OnClickListener cancelListener;
    public final Button positiveButton;
    public final Button cancelButton;
    public final Button negativeButton;

    public PopupDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancelable, the back key and touches outside it do not close
        // it; it stays open until code dismisses it.
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels, truncating the result: density 1.5
        // gives 24 and density 2.75 gives 44.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText(R.string.pay_fail_message);
        message.setGravity(Gravity.CENTER);
        root.addView(message);
        positiveButton = addButton(root, R.string.pay_fail_retry_first);
        positiveButton.setOnClickListener(new ClickForwarder(this));
        cancelButton = addButton(root, R.string.pay_fail_retry_second);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so a click while no listener is set does
                // nothing.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
            }
        });
        negativeButton = addButton(root, R.string.pay_fail_give_up);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                }
            }
        });
        setContentView(root);
    }

    /**
     * Buttons start as GONE, so with no listeners set only the message shows.
     */
    private static Button addButton(LinearLayout root, int textId) {
        Button button = new Button(root.getContext());
        button.setText(textId);
        button.setVisibility(View.GONE);
        root.addView(button);
        return button;
    }

    public static View.OnClickListener getPositiveListener(PopupDialog dialog) {
        return dialog.positiveListener;
    }

    /**
     * Passing null clears the listener and hides the button again.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
        positiveButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
        negativeButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        cancelButton.setVisibility(listener != null ? View.VISIBLE : View.GONE);
    }
}
