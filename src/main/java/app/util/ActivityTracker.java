/*
 * Tracks the current activity and the foreground or background state from activity lifecycle
 * events. The listener keeps the hash of the latest started or resumed activity in startedCount. A
 * start or resume while it is 0 switches to foreground, and stopping the activity whose hash is
 * stored resets it to 0 and switches to background. Each switch sets state and posts a pass over
 * tasks through MainThreadRunner that drops the entries whose check returns true.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.strings2.StringDecoder;
import app.strings2.TextDecoder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 活动跟踪器 - Activity 追踪
 */
public class ActivityTracker {
    /**
     * 当前的活动对象
     */
    public volatile Activity currentActivity;
    /**
     * 上下文对象
     */
    public Context context;
    /**
     * 启动来源标记
     */
    public volatile int launchFlag = -1;
    /**
     * 前后台切换时检查的任务列表
     */
    public final List<Removable> tasks = new ArrayList<>();
    /**
     * Starts as UNSET until a switch or the first isInForeground call fills it.
     */
    public volatile int state = State.UNSET;
    /**
     * Reads true only while a task's removal check runs inside a dispatch pass.
     */
    public volatile boolean appVisible;

    public ActivityTracker() {
    }

    /**
     * Activity 生命周期变化侦听器
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            logEvent(StringDecoder.decrypt(new byte[]{}, 73), activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            logEvent(StringDecoder.decrypt(new byte[]{}, 205), activity);
            int originalCount = startedCount;
            // A null activity leaves the stored hash as it was.
            startedCount = (activity != null) ? activity.hashCode() : originalCount;
            // Example: from the background startedCount is 0, so starting activity A stores
            // hash(A) and switches to foreground; resuming A then sees a nonzero value and does
            // not switch again.
            if (originalCount == 0) {
                dispatchForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            logEvent(StringDecoder.decrypt(new byte[]{}, 31), activity);
            currentActivity = activity;
            int originalCount = startedCount;
            startedCount = (activity != null) ? activity.hashCode() : originalCount;

            // 从后台切换到前台 (当 startedCount 为0说明之前没有Activity启动是从后台回来的)
            if (originalCount == 0) {
                dispatchForeground();
            }

            // Set once, on the first resume whose activity has an intent: 1 when that intent
            // carries source bounds, 0 otherwise.
            if (launchFlag < 0 && currentActivity != null && currentActivity.getIntent() != null) {
                Intent currentActivityIntent = currentActivity.getIntent();
                launchFlag = currentActivityIntent.getSourceBounds() == null ? 0 : 1;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            logEvent(TextDecoder.decrypt(new byte[]{}, 238), activity);
            // 记录 Activity 的 hashCode
            if (startedCount == 0 && activity != null) {
                // Stores the paused activity when none is stored, so its later stop can still
                // trigger the background switch.
                startedCount = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            logEvent(StringDecoder.decrypt(new byte[]{}, 236), activity);
            // 当前 Activity 停止时清空引用
            if (currentActivity == activity) {
                // Compared by reference, so stopping some other activity keeps the current one.
                currentActivity = null;
            }
            // Only the stored activity triggers background: with A then B started the hash is B's,
            // so stopping A does nothing and stopping B switches.
            if (activity != null && activity.hashCode() == startedCount) {
                startedCount = 0;
                dispatchBackground();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            logEvent(StringDecoder.decrypt(new byte[]{}, 204), activity);
        }
    };

    /**
     * 用于记录 Activity 启动状态
     */
    public int startedCount;

    public static class Holder {
        /**
         * Built when Holder is first loaded, which the JVM does once, so the singleton is created
         * lazily.
         */
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker get() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return Holder.get();
    }

    /** Hash of the activity that brought the app back to the foreground (0 when in the background). */
    public int getCurrentActivityHash() {
        // The value comes from the start, resume and pause bookkeeping above, and is 0 after a
        // background switch.
        return startedCount;
    }

    /**
     * 生命周期事件记录，空实现
     */
    public final void logEvent(String event, Activity activity) {
    }

    /**
     * 当前是否在前台的查询
     */
    public boolean  isInForeground() {
        if (state == State.UNSET) {
            // context must be set before this first call; the answer is cached in state until a
            // switch overwrites it.
            boolean foreground = ProcessChecker.isAppInForeground(context);
            state = foreground ? State.FOREGROUND : State.BACKGROUND;
        }
        return state == State.FOREGROUND;
    }

    /**
     * 从前台切换到后台
     */
    public final void dispatchBackground() {
        // state changes at once, before the posted task pass runs.
        state = State.BACKGROUND;
        MainThreadRunner.runAtFront(new Runnable() {
            @Override
            public void run() {
                // Removing through the iterator lets the list shrink during the pass; tasks whose
                // check returns false stay for later switches.
                for (Iterator<Removable> it = tasks.iterator(); it.hasNext(); ) {
                    Removable task = it.next();
                    appVisible = true;
                    if (task.canRemoveOnBackground()) {
                        it.remove();
                    }
                    appVisible = false;
                }
            }
        });
    }

    /**
     * 从后台切换到前台
     */
    public final void dispatchForeground() {
        state = State.FOREGROUND;
        MainThreadRunner.runAtFront(new Runnable() {
            @Override
            public void run() {
                // Same pass as on the background switch, but asking canRemoveOnForeground.
                for (Iterator<Removable> it = tasks.iterator(); it.hasNext(); ) {
                    Removable removable = it.next();
                    appVisible = true;
                    if (removable.canRemoveOnForeground()) {
                        it.remove();
                    }
                    appVisible = false;
                }
            }
        });
    }

    /**
     * 状态定义
     */
    public static class State {
        /**
         * UNSET means no state has been found yet; the other two are set by the switches and by
         * isInForeground.
         */
        public static int UNSET = -1;
        public static int FOREGROUND = 1;
        public static int BACKGROUND = 0;
    }

    /**
     * 可前后台自动移除的对象
     */
    public interface Removable {
        /**
         * Returning true drops the object from tasks during the next foreground switch.
         */
        boolean canRemoveOnForeground();

        /**
         * Returning true drops the object from tasks during the next background switch.
         */
        boolean canRemoveOnBackground();
    }
}
