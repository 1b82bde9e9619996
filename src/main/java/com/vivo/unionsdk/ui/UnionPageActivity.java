/*
 * Builds a page controller by reflection from the class name in its intent, then forwards
 * lifecycle, back key and permission results to it. intentFor and open pack the page class name
 * and a HashMap copy of the parameters; onCreate reads them back. If construction fails the
 * activity finishes and page stays null, which each forwarder checks.
 */
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.unionsdk.utils.LOG;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Hosts one SDK page (BaseUiController) named by the start intent, with its parameters. */
public class UnionPageActivity extends Activity {
    public static final String EXTRA_PAGE = "unionsdk.page";
    public static final String EXTRA_PARAMS = "unionsdk.params";
    private static final String TAG = "UnionPageActivity";

    private BaseUiController page;

    public static Intent intentFor(Context context, Class<? extends BaseUiController> page, Map<String, String> params) {
        Intent intent = new Intent(context, UnionPageActivity.class);
        intent.putExtra(EXTRA_PAGE, page.getName());
        // A HashMap is Serializable, so it fits putExtra; a null map becomes an empty one.
        intent.putExtra(EXTRA_PARAMS, params == null ? new HashMap<String, String>() : new HashMap<>(params));
        // Starting an activity from a context that isn't an activity needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void open(Context context, Class<? extends BaseUiController> page, Map<String, String> params) {
        context.startActivity(intentFor(context, page, params));
    }

    public BaseUiController getPage() {
        return page;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String name = intent.getStringExtra(EXTRA_PAGE);
        Serializable extra = intent.getSerializableExtra(EXTRA_PARAMS);
        // Anything that isn't a Map, null included, gives an empty map.
        Map<String, String> params = extra instanceof Map ? (Map<String, String>) extra : new HashMap<String, String>();
        try {
            // A missing name makes Class.forName throw, which the catch below turns into finish.
            Class<?> cls = Class.forName(name);
            // Looks up a constructor taking exactly (Activity, Map); a page class without one
            // fails here.
            page = (BaseUiController) cls.getConstructor(Activity.class, Map.class).newInstance(this, params);
        } catch (Exception e) {
            LOG.e(TAG, "no page " + name, e);
            finish();
            return;
        }
        // Runs only after page was built, so it never sees null.
        page.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The page is torn down before the activity's own onDestroy.
        if (page != null) {
            page.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page gets the back key first; false, or no page, falls through to the default, which
        // finishes the activity.
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
