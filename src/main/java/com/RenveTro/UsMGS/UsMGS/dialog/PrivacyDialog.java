/*
 * Shows an inflated layout as a dialog that ignores the back button and outside touches, which
 * leaves the view found by VIEW_ICON as its only closing control. Tapping that view stores a
 * boolean true through PayInitializer, sends an event to EventTracker and dismisses the dialog.
 * Every constructor calls initView after super, so each way of building the dialog gets the same
 * content and click handling.
 */
package com.RenveTro.UsMGS.UsMGS.dialog;

import app.support.PayInitializer;

import app.strings2.StringDecoderB;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.msqooh.EventTracker;

public class PrivacyDialog extends Dialog {


    public PrivacyDialog(@NonNull Context context) {
        super(context);
     initView();
    }

    public void initView() {
        View v = LayoutInflater.from(this.getContext()).inflate(LayoutIds.LAYOUT_DIALOG, null);
        View view = v.findViewById(ViewIds.VIEW_ICON);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayInitializer.putBoolean(StringDecoderB.decrypt(new byte[]{},37),StringDecoderB.decrypt(new byte[]{},249),true);
                EventTracker.onEvent(StringDecoderB.decrypt(new byte[]{},107));
                dismiss();
            }
        });
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(v);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
      initView();
    }

    public PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
     initView();
    }
}
