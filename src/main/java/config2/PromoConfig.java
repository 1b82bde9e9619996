package config2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import app.startup2.SdkAgent;

/**
 * The app's packaged settings: the application's meta-data in the manifest (game activity, policy
 * urls, age rating, fullscreen, test mode and the values other modules read by key), and the game
 * activity's declared screen orientation.
 */
public class PromoConfig {
    /** meta-data: class name of the game activity that the launcher opens. */
    public static final String KEY_GAME_ACTIVITY = "game_activity";
    /** meta-data: the policy page urls, separated by commas. */
    public static final String KEY_POLICY_URLS = "policy_urls";
    /** meta-data: the rule page url linked from the consent text. */
    public static final String KEY_RULE_URL = "rule_url";
    /** meta-data: the age-rating badge type (0 none, 1-3). */
    public static final String KEY_AGE_TYPE = "age_tips_type";
    /** meta-data: the page explaining the age rating. */
    public static final String KEY_AGE_URL = "age_tips_url";
    /** meta-data: "true" to run the activities fullscreen. */
    public static final String KEY_FULLSCREEN = "fullscreen";
    /** meta-data: "true" in a test build. */
    public static final String KEY_TEST_MODE = "test_mode";

    private static PromoConfig instance;

    private Bundle metaData;

    public static synchronized PromoConfig getInstance() {
        if (instance == null) {
            instance = new PromoConfig();
        }
        return instance;
    }

    private Context context() {
        return SdkAgent.getInstance().getApplication();
    }

    private synchronized Bundle metaData() {
        if (metaData == null) {
            Context context = context();
            if (context == null) {
                return new Bundle();
            }
            try {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                metaData = info.metaData != null ? info.metaData : new Bundle();
            } catch (PackageManager.NameNotFoundException e) {
                metaData = new Bundle();
            }
        }
        return metaData;
    }

    /** The packaged value for key, as text; "" when there is none. */
    public String getString2(String key) {
        Object value = metaData().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private boolean isTrue(String key) {
        return "true".equalsIgnoreCase(getString2(key));
    }

    /** The class name of the game activity. */
    public String getFooterText() {
        return getString2(KEY_GAME_ACTIVITY);
    }

    /** The game activity's declared orientation (ActivityInfo.SCREEN_ORIENTATION_*; 0 is landscape). */
    public int getScreenOrientation() {
        Context context = context();
        String game = getFooterText();
        if (context == null || TextUtils.isEmpty(game)) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        try {
            return context.getPackageManager().getActivityInfo(new ComponentName(context, game), 0).screenOrientation;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
    }

    public String[] getUrls() {
        String urls = getString2(KEY_POLICY_URLS);
        if (TextUtils.isEmpty(urls)) {
            return new String[0];
        }
        return urls.split(",");
    }

    public int loadLayoutType() {
        try {
            return Integer.parseInt(getString2(KEY_AGE_TYPE).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLinkText() {
        return getString2(KEY_RULE_URL);
    }

    /** The page explaining the age-rating badge of the given type; "" when there is no badge. */
    public String resolveActionUrl(Context context, int layoutType) {
        if (layoutType < 1 || layoutType > 3) {
            return "";
        }
        return getString2(KEY_AGE_URL);
    }

    /** Shows the page at url in the app's web page (com.melvemex.WebViewActivity). */
    public void showInfoDialog(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        context.startActivity(com.melvemex.WebViewActivity.intentFor(context, url));
    }

    public boolean isTestMode() {
        return isTrue(KEY_TEST_MODE);
    }

    public void applyFullscreenIfEnabled(Activity activity) {
        if (activity != null && isTrue(KEY_FULLSCREEN)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideSystemUi(activity);
        }
    }

    /** Hides the status and navigation bars (immersive sticky). */
    public void hideSystemUi(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** The picture of the default promo a launch splash ad covers: the app's icon. */
    public int getDefaultPromo() {
        Context context = context();
        return context == null ? 0 : context.getApplicationInfo().icon;
    }

    /** A full-screen view with the default promo picture centred on white, shown under the launch splash ad. */
    public View buildPromoViewDefault(Activity activity, int drawableRes) {
        android.widget.FrameLayout view = new android.widget.FrameLayout(activity);
        view.setBackgroundColor(android.graphics.Color.WHITE);
        if (drawableRes != 0) {
            android.widget.ImageView image = new android.widget.ImageView(activity);
            image.setImageResource(drawableRes);
            view.addView(image, new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
        return view;
    }
}
