package analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plugin of the dispatch hub com.sdk.analytics.dispatch.AnalyticsManager: it receives the app's
 * lifecycle, events, levels, economy and account calls. Calls only some plugins take have empty
 * bodies here.
 */
public abstract class AnalyticsBase {
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void event(Context context, String eventName);

    public abstract void event(Context context, String eventName, String label);

    public abstract void event(Context context, String eventName, HashMap<String, String> params);

    public abstract void eventValue(Context context, String eventName, HashMap<String, String> params, int value);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void failLevel(String level, String reason);

    public abstract void finishLevel(String level, String reason);

    public abstract void bonus(double amount, int source);

    public abstract void bonus(String item, int count, double price, int source);

    public abstract void buy(String item, int count, double price);

    public abstract void use(String item, int count, double price);

    public abstract void pay(double money, double amount, int source);

    public abstract void pay(double money, String item, int count, double price, int source);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean debug);

    public abstract void setOpenGLContext(GL10 gl);

    public void onPageStart(String pageName) {
    }

    public void onPageEnd(String pageName) {
    }

    public void setFirstLaunchEvent(Context context, List<String> events) {
    }

    public void crashUpload(String event, HashMap<String, Object> params) {
    }

    public void realTimeUpload(String event, HashMap<String, Object> params) {
    }

    public void setAccountId(String accountId) {
    }

    public void trackCommonParameter(Map<String, Object> params) {
    }

    public void trackCustomParameter(String trackId) {
    }
}
