/*
 * Click listener that passes each click on to its PopupDialog's positive listener, and does
 * nothing while none is set.
 */
package com.RenveTro.UsMGS.payment;

import android.view.View;

public class ClickForwarder implements View.OnClickListener {
    public final PopupDialog owner;

    public ClickForwarder(PopupDialog popupDialog) {
        this.owner = popupDialog;
    }

    @Override
    public void onClick(View view) {
        if (PopupDialog.getPositiveListener(owner) != null) {
            PopupDialog.getPositiveListener(owner).onClick(view);
        }
    }
}
