package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The ad's download/install button: a text view that handles its own clicks and whose text the
 * download state changes.
 */
public class BaseAdClickView extends TextView implements View.OnClickListener {

    public BaseAdClickView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public void setInstallText(String text) {
        setText(text);
    }

    @Override
    public void onClick(View view) {
    }
}
