package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/** A full-screen page of the SDK (the web page); same hosting as BaseUiController. */
public class BasePage extends BaseUiController {
    public BasePage(Activity activity, Map<String, String> params) {
        super(activity, params);
    }
}
