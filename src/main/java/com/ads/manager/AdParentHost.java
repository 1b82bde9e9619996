/*
 * AdHost variant that also exposes a parent ViewGroup; addADView and getActivity are only
 * redeclared unchanged.
 */
package com.ads.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface AdParentHost extends AdHost{
        ViewGroup getParent();

        @Override
        void addADView(View adView, String adKey);

        @Override
        Activity getActivity();
}
