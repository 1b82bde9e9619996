/*
 * Builds a DialogLayout, makes it the window content and caches its title, content and two button
 * views, so subclasses only set texts and click handlers. The constructor runs in a fixed order:
 * turn off outside-touch cancel, initContentView, bindViews, then clear a background. Any override
 * of initContentView must assign contentLayout, because bindViews reads it straight after.
 */
package com.vivo.sdkplugin.dialog;

import strings.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    /**
     * Subclass click handlers set this to drop repeat clicks; it stays true until resetClicked
     * clears it.
     */
    public boolean clicked = false;
    public Context context;
    public DialogLayout contentLayout;
    private TextView contentView;
    private TextView leftButton;
    private TextView rightButton;
    private TextView titleView;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        // This overridable call runs inside the constructor, so a subclass's own fields are still
        // unset when its override runs.
        initContentView();
        bindViews();
        makeBackgroundTransparent();
    }

    public void initContentView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogLayout contentLayout2 = new DialogLayout(this.context);
        setContentView(contentLayout2, contentLayout2.getDefaultLayoutParams());
        this.contentLayout = contentLayout2;
    }

    private void bindViews() {
        DialogLayout contentLayout2 = this.contentLayout;
        if (contentLayout2 != null) {
            this.titleView = contentLayout2.getTitleTextView();
            this.contentView = this.contentLayout.getContentView();
            this.leftButton = this.contentLayout.getLeftButton();
            this.rightButton = this.contentLayout.getRightButton();
        }
    }

    private void makeBackgroundTransparent() {
        try {
            Resources res = getContext().getResources();
            // Looks up a view id by a decoded resource name and clears that view's background. Any
            // failure, such as findViewById returning null, is swallowed, so construction still
            // completes.
            findViewById(res.getIdentifier(
                    StringDecoder.decrypt2(new byte[]{}, 67),
                    null, null)).setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    public View getContentText() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleText(String text) {
        if (this.titleView != null) {
            // The text goes through Html.fromHtml, so markup in the string is rendered rather than
            // shown as typed.
            this.titleView.setText(Html.fromHtml(text));
        }
    }

    public void setContentText(String text) {
        if (this.contentView != null) {
            this.contentView.setText(Html.fromHtml(text));
        }
    }

    public TextView setRightButton(String text) {
        // There is no null check here, unlike the text setters. The button is returned so callers
        // can chain setOnClickListener.
        this.rightButton.setText(text);
        return this.rightButton;
    }

    public TextView setLeftButton(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public void resetClicked() {
        this.clicked = false;
    }
}
