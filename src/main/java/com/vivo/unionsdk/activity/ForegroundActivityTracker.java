/*
 * Extends the base tracker to decide which activity is current and to drive the shared
 * LoginStateManager from lifecycle events. A resumed activity whose canonical class name passes
 * ActivityFilter becomes the main activity, and any other resumed activity becomes the fallback
 * that getCurrentActivity uses when no main entry exists. syncActivities copies entries from
 * another tracker and then registers this object as a listener. onStateChanged reacts only when
 * its argument is 2: it unregisters and sets states 3 and 4 again from the current entries. Each
 * lifecycle update sets flags, lets the base class change the array and then, unless the manager's
 * state is 1, sets manager states from those flags and the array size.
 */
package com.vivo.unionsdk.activity;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.login.state.ActivityStateListener;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

public class ForegroundActivityTracker extends ActivityStateTracker implements ActivityStateListener {
    /**
     * Starts at 0 and is not cleared when its activity is destroyed, so a lookup through it can
     * return null.
     */
    private int mainActivityKey;
    /**
     * Key of the last resumed activity that did not pass ActivityFilter; read only as a fallback.
     */
    private int otherActivityKey;

    /**
     * Copies only keys that are absent here, so existing entries win. A copied entry in state 3
     * becomes the main activity without the filter check, and if several are resumed the last
     * index wins. The listener is added even when nothing was copied.
     */
    public void syncActivities(SparseArray<ActivityInfo> activityInfos) {
        for (int i = 0; i < activityInfos.size(); i++) {
            int key = activityInfos.keyAt(i);
            String message = StringDecoder.decrypt2(new byte[0], 42) + key;
            LOG.d(StringDecoder.decrypt2(new byte[0], 6), message);
            if (this.activityInfos.get(key) == null) {
                this.activityInfos.put(key, activityInfos.valueAt(i));
                if (activityInfos.valueAt(i).mState == 3) {
                    this.mainActivityKey = key;
                }
            }
        }
        LoginStateManager.getInstance().addListener(this);
    }

    public Activity getCurrentActivity() {
        ActivityInfo mainActivityInfo = this.activityInfos.get(this.mainActivityKey);
        String message = StringDecoder.decrypt2(new byte[0], 39) + this.mainActivityKey + StringDecoder.decrypt2(new byte[0], 234) + mainActivityInfo;
        LOG.d(StringDecoderB.decrypt(new byte[0], 152), message);
        if (mainActivityInfo != null) {
            return mainActivityInfo.mActivity;
        }
        // Reached when the main key was never set or its activity is gone; returns null when the
        // fallback is gone too.
        ActivityInfo valueAt = this.activityInfos.get(this.otherActivityKey);
        return valueAt != null ? valueAt.mActivity : null;
    }

    /**
     * The flags are read before super changes the array. firstActivity in particular must be taken
     * before the insert, or an activity's first event could never look like the first. Example: a
     * create event (1) on an empty array sets manager state 3, unless the manager is in state 1.
     */
    @Override
    public void updateActivityState(Activity activity, int state) {
        int key = activity.hashCode();
        boolean firstActivity = this.activityInfos.size() == 0;
        boolean isNeedUpdateId = false;
        boolean isMainActivityPaused = false;
        // Only resume changes the keys; stop and pause are flagged only when they belong to the
        // current main key.
        if (state == 3) {
            if (ActivityFilter.matches(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoderB.decrypt(new byte[0], 196), StringDecoder.decrypt2(new byte[0], 133));
                this.mainActivityKey = key;
            } else {
                LOG.d(StringDecoderB.decrypt(new byte[0], 150), StringDecoderB.decrypt(new byte[0], 138));
                this.otherActivityKey = key;
            }
        } else if (this.mainActivityKey == key && state == 5) {
            LOG.d(StringDecoder.decrypt2(new byte[0], 248), StringDecoder.decrypt2(new byte[0], 223));
            isNeedUpdateId = true;
        } else if (this.mainActivityKey == key && state == 4) {
            LOG.d(StringDecoder.decrypt2(new byte[0], 209), StringDecoder.decrypt2(new byte[0], 69));
            isMainActivityPaused = true;
        }
        String message = StringDecoderB.decrypt(new byte[0], 213) + key + StringDecoderB.decrypt(new byte[0], 100) + state;
        LOG.i(StringDecoderB.decrypt(new byte[0], 127), message);
        // Runs after the flags are set and before the size check below. Destroying the last
        // tracked activity therefore leaves the array empty and leads to state 6.
        super.updateActivityState(activity, state);
        // Manager state 1 blocks every transition below, but the array has already been updated.
        if (LoginStateManager.getInstance().getState() == 1) {
            return;
        }
        // When several flags are set, the manager receives the states in the order 3, 7, then 5 or
        // 4, then 6.
        if (firstActivity) {
            LoginStateManager.getInstance().setState(3);
        }
        if (isNeedUpdateId) {
            LoginStateManager.getInstance().setState(7);
        }
        // A pause flag is set only for state 4, so it never coincides with the resume branch; a
        // resumed activity that passes the filter sets 4.
        if (isMainActivityPaused) {
            LoginStateManager.getInstance().setState(5);
        } else if (state == 3 && ActivityFilter.matches(activity.getClass().getCanonicalName())) {
            LoginStateManager.getInstance().setState(4);
        }
        if (this.activityInfos.size() == 0) {
            LoginStateManager.getInstance().setState(6);
        }
    }

    @Override
    public void onStateChanged(int oldState) {
        if (oldState == 2) {
            LoginStateManager.getInstance().removeListener(this);
            if (this.activityInfos.size() > 0) {
                LoginStateManager.getInstance().setState(3);
            }
            if (this.activityInfos.get(this.mainActivityKey) != null) {
                LoginStateManager.getInstance().setState(4);
            }
        }
    }
}
