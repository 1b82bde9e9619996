package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

/** A page of the SDK hosted in UnionPageActivity (web page, pay dialog, error tip). */
public class BaseUiController {
    protected final Activity activity;
    protected final Map<String, String> params;
    /** The host app's package, under which accounts are registered. */
    protected final String appId;

    public BaseUiController(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params != null ? params : new HashMap<String, String>();
        this.appId = activity.getPackageName();
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    /** @return true when the page handled the back key itself */
    public boolean onBackPressed() {
        return false;
    }

    /** Pages with a higher priority are not replaced by lower ones. */
    public int getPriority() {
        return 0;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void forcePortrait() {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void dismiss() {
        finish();
    }
}
