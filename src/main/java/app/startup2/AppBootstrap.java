package app.startup2;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the game activity's lifecycle (reported by com.game.sdk.LifecycleHelper and the launcher)
 * on to the SDK modules that the Application registered with {@link #addHooks}.
 */
public class AppBootstrap {

    /** The activity hooks of one SDK module. */
    public interface ActivityHooks {
        void onCreate(Activity activity);

        void onResume(Activity activity);

        void onPause(Activity activity);

        void onNewIntent(Activity activity, Intent intent);

        void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

        void onDestroy(Activity activity);
    }

    private static final List<ActivityHooks> hooks = new ArrayList<>();

    public static synchronized void addHooks(ActivityHooks activityHooks) {
        if (activityHooks != null && !hooks.contains(activityHooks)) {
            hooks.add(activityHooks);
        }
    }

    private static synchronized List<ActivityHooks> snapshot() {
        return new ArrayList<>(hooks);
    }

    public static void dispatchCreate(Activity activity) {
        for (ActivityHooks h : snapshot()) {
            h.onCreate(activity);
        }
    }

    public static void dispatchResume(Activity activity) {
        for (ActivityHooks h : snapshot()) {
            h.onResume(activity);
        }
    }

    public static void dispatchPause(Activity activity) {
        for (ActivityHooks h : snapshot()) {
            h.onPause(activity);
        }
    }

    public static void dispatchDestroy(Activity activity) {
        for (ActivityHooks h : snapshot()) {
            h.onDestroy(activity);
        }
    }

    /** activity is null when the launcher hands on an intent that brought the task to the front. */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        for (ActivityHooks h : snapshot()) {
            h.onNewIntent(activity, intent);
        }
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityHooks h : snapshot()) {
            h.onActivityResult(activity, requestCode, resultCode, data);
        }
        SdkAgent.getInstance().dispatchResult(resultCode);
    }
}
