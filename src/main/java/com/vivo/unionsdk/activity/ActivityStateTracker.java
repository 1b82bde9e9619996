/*
 * Records the lifecycle state of the application's activities through one lifecycle callback
 * object that turns each event into a number and stores it in a sparse array keyed by the
 * activity's hash code. Nothing is recorded until registerCallbacks has been called, and
 * unregisterCallbacks removes that same callback object. An entry is added on the first event seen
 * for an activity, updated on later events and removed on the destroy event. Subclasses share the
 * protected array and can override updateActivityState.
 */
package com.vivo.unionsdk.activity;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ActivityStateTracker {
    /**
     * Keyed by Activity.hashCode(); each value holds the activity and its latest numeric state.
     */
    protected SparseArray<ActivityInfo> activityInfos = new SparseArray<>();
    // states: 1 created, 2 started, 3 resumed, 4 paused, 5 stopped, 6 destroyed
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStateTracker.this.updateActivityState(activity, 1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStateTracker.this.updateActivityState(activity, 2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityStateTracker.this.updateActivityState(activity, 3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            ActivityStateTracker.this.updateActivityState(activity, 4);
        }

        // Saving instance state maps to no state, so the activity's entry is left unchanged.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityStateTracker.this.updateActivityState(activity, 5);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStateTracker.this.updateActivityState(activity, 6);
        }
    };

    /**
     * The application context is cast to Application. Activities that are already running get an
     * entry only on their next lifecycle event.
     */
    public void registerCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Removes the same callback instance that was registered, so later events no longer change the
     * array.
     */
    public void unregisterCallbacks(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    /**
     * Example: a resume (3) of an untracked activity inserts a new ActivityInfo in state 3, a
     * later pause sets its mState to 4, and the destroy (6) removes the key.
     */
    public void updateActivityState(Activity activity, int newState) {
        int activityKey = activity.hashCode();
        String message = StringDecoderB.decrypt(new byte[0], 189) + activityKey + StringDecoder.decrypt2(new byte[0], 5) + newState;
        LOG.d(StringDecoder.decrypt2(new byte[0], 208), message);
        if (newState == 6) {
            // Removing on destroy means the array keeps no reference to a destroyed activity.
            this.activityInfos.remove(activityKey);
        } else if (this.activityInfos.get(activityKey) != null) {
            this.activityInfos.get(activityKey).mState = newState;
        } else {
            this.activityInfos.put(activityKey, new ActivityInfo(activity, newState));
        }
    }

    /**
     * Returns the live array rather than a copy, so callers see later updates and any change they
     * make.
     */
    public SparseArray<ActivityInfo> getActivityInfos() {
        return this.activityInfos;
    }
}
