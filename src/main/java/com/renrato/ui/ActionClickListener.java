/*
 * Destroys the given banner view when the view this listener is attached to is clicked.
 */
package com.renrato.ui;

import android.view.View;

public class ActionClickListener implements View.OnClickListener
{

    public final BannerAdView action;

    public ActionClickListener(BannerAdView adClickAction)
    {
        action = adClickAction;
    }

    @Override
    public void onClick(View v)
    {
        action.destroy();
    }
}
