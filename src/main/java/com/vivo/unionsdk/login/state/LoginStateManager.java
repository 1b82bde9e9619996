/*
 * Holds a single login state value, starting at 1, and notifies registered listeners when it
 * changes. setState skips notification when the value is unchanged and loops over a copy of the
 * listener list. A newly added listener receives, on the UI thread, a replay of the states leading
 * up to the current one. Foreground activity tracking is delegated to a tracker that init wires to
 * the context and the given activity infos.
 */
package com.vivo.unionsdk.login.state;

import strings.SecondaryStringDecoder;
import strings.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态管理类
 */
public class LoginStateManager {
    /** 当前状态 */
    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<>();

    /**
     * 前台 Activity 缓存
     */
    private ForegroundActivityTracker activityStore = new ForegroundActivityTracker();

    private LoginStateManager() {}

    /**
     * 添加监听
     */
    public void addListener(ActivityStateListener listener) {
        // 判断当前集合是否存在该 Listener
        if (!listeners.contains(listener)) {
            // A listener that is already present is not added twice, but it still receives the
            // replay below.
            listeners.add(listener);
        }
        // 向该监听补发当前状态
        this.dispatchStateTo(listener);
    }

    /**
     * 移出监听
     */
    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 初始化
     */
    public void init(Context context, SparseArray<ActivityInfo> activityInfos) {
        // Registers the lifecycle callbacks before syncing the given activity infos into the
        // tracker.
        activityStore.registerCallbacks(context);
        activityStore.syncActivities(activityInfos);
    }

    /**
     * 获取前台 Activity
     */
    public Activity getCurrentActivity() {
        return activityStore.getCurrentActivity();
    }

    /**
     * 获取当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置当前状态
     */
    public void setState(int state) {
        // 若需设置的状态与当前状态一致,不进行回调
        if (this.state == state) {
            LOG.d(SecondaryStringDecoder.decrypt(new byte[]{}, 158), StringDecoder.decrypt(new byte[]{}, 111)+ state);
            return;
        }
        // 赋值
        this.state = state;
        // 状态通知
        LOG.d(SecondaryStringDecoder.decrypt(new byte[]{}, 206), StringDecoder.decrypt(new byte[]{}, 36) + state);
        // The copy keeps the loop valid when a listener adds or removes listeners while being
        // notified.
        List<ActivityStateListener> list = new ArrayList<>(this.listeners);
        for (ActivityStateListener listener : list) {
            // Listeners are called on the thread that calls setState, whereas the replay runs on
            // the UI thread.
            listener.onStateChanged(state);
        }
    }

    // 在 UI 线程按顺序回放到当前状态为止的各个状态
    private void dispatchStateTo(final ActivityStateListener listener) {
        // Captured now so that a later setState does not change what this listener replays.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Replay example: state 4 sends 1, 2, 3, 4; state 5 sends 1, 2, 3; state 6 sends
                // 1, 2; state 1 or any other value sends only 1. States 5 and 6 are never sent
                // themselves.
                listener.onStateChanged(1);
                if(currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if(currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if(currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });
    }

    /**
     * 单实例获取方法
     */
    public static LoginStateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 单实例工作机制
     */
    public static class SingletonHolder {
        /**
         * Built when the holder class is first initialized, which the JVM does once and
         * thread-safely on the first getInstance call.
         */
        private static final LoginStateManager instance = new LoginStateManager();
        public static LoginStateManager getInstance() {
            return instance;
        }
    }
}
