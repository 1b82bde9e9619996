/*
 * Follows the app's activities through Android lifecycle callbacks once registerCallbacks has been
 * given the Application. Each created activity adds its class simple name to a list, each
 * destroyed one removes it, and the last name counts as the top activity. Resume and pause of the
 * top activity set the shared paused flag, notify the optional ActivityListener and pass resume,
 * pause and foreground state to AdManager. When the last tracked activity is destroyed,
 * NetworkUtils.release is called. One shared instance is reached through getSharedInstance.
 */
package com.vivo.mobilead.activity;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.ActivityHelper;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public class ActivityTracker {
    private static final String TAG = StringDecoder.decode(new byte[]{}, 98);

    /**
     * Set to the activity most recently resumed and never cleared, so it still refers to a
     * destroyed activity until another one resumes.
     */
    private Activity currentActivity;

    // simple names of the live activities, most recently created last
    private final LinkedList<String> activityNames;
    private ActivityHelper helper;
    private ActivityListener listener;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * True from a pause of the top activity until the next resume of any activity; starts false.
     */
    private boolean paused;

    /**
     * Names are kept unique, so two live instances of the same class share one entry and
     * destroying either removes it. Null activities and empty names are ignored.
     */
    private void addActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String name = activity.getClass().getSimpleName();
            if (!this.activityNames.contains(name)) {
                this.activityNames.add(name);
            }
        }
    }

    private void removeActivityName(Activity activity) {
        if (activity != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            this.activityNames.remove(activity.getClass().getSimpleName());
        }
    }

    private ActivityTracker() {
        this.paused = false;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker.this.addActivityName(activity);
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                // Cleared before the AdManager calls, so setForeground below always receives true.
                ActivityTracker.this.paused = false;
                if (ActivityTracker.this.listener != null) {
                    ActivityTracker.this.listener.onResumed();
                }
                AdManager.getInstance().onResume();
                AdManager.getInstance().setForeground(!ActivityTracker.this.paused);
                ActivityTracker.this.currentActivity = activity;
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
                // Pauses of activities that are not last in the list leave the paused flag, the
                // listener and AdManager untouched.
                if (ActivityTracker.this.isTopActivity(activity)) {
                    ActivityTracker.this.paused = true;
                    if (ActivityTracker.this.listener != null) {
                        ActivityTracker.this.listener.onPaused();
                    }
                    AdManager.getInstance().onPause();
                    AdManager.getInstance().setForeground(!ActivityTracker.this.paused);
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityDestroyed(Activity activity) {
                if (ActivityTracker.this.helper != null) {
                    ActivityTracker.this.helper.onDestroyed();
                }
                ActivityTracker.this.removeActivityName(activity);
                // An empty list means no tracked activity is alive, so network resources are
                // released.
                if (ActivityTracker.this.activityNames.size() == 0) {
                    Logger.debug(ActivityTracker.TAG, StringDecoderB.decode(new byte[]{}, 111));
                    NetworkUtils.release();
                }
            }
        };
        new LinkedHashMap();
        this.activityNames = new LinkedList<>();
        new Handler(Looper.getMainLooper());
    }

    public static ActivityTracker getSharedInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM builds INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance call, and class initialization runs only once.
     */
    public static class SingletonHolder {
        private static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns an empty string rather than null when no activity is tracked.
     */
    public String getTopActivityName() {
        return this.activityNames.isEmpty() ? "" : this.activityNames.getLast();
    }

    /**
     * Also true when the list is empty, the activity is null or its simple name is empty, so
     * onActivityPaused treats those cases as a pause of the top activity.
     */
    public boolean isTopActivity(Activity activity) {
        return this.activityNames.size() == 0 || activity == null || TextUtils.isEmpty(activity.getClass().getSimpleName()) || activity.getClass().getSimpleName().equals(this.activityNames.get(this.activityNames.size() - 1));
    }

    /**
     * Tracking starts only after this call; a null application is ignored.
     */
    public void registerCallbacks(Application application) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public void setListener(ActivityListener activityListener) {
        this.listener = activityListener;
    }

    public boolean isActivityPaused() {
        return this.paused;
    }

    /**
     * Returns the tracker's own list rather than a copy, so a caller's changes alter what
     * isTopActivity and getTopActivityName see.
     */
    public LinkedList<String> getActivityNameStack() {
        return this.activityNames;
    }

    public interface ActivityListener {
        void onPaused();

        void onResumed();
    }
}
