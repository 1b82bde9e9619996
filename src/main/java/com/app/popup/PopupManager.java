package com.app.popup;

import android.text.TextUtils;

import app.config2.RemoteConfig;
import app.support.TaskRunner;

import com.sdk.plugin.banner.notice.NoticeManager;

/**
 * The notice popups: the notices come with the remote config, and NoticeManager shows them by
 * their frequency rules. Checking can be switched off.
 */
public class PopupManager {
    private static PopupManager instance;

    private boolean enabled = true;

    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void startCheck(boolean enabled) {
        this.enabled = enabled;
    }

    /** Shows the next notice that is due, if checking is on and the config has notices. */
    public void showNoticeDialog() {
        if (!enabled) {
            return;
        }
        final String params = getDialogParams();
        if (TextUtils.isEmpty(params)) {
            return;
        }
        TaskRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                NoticeManager.getInstance().processNext(params);
            }
        });
    }

    /** The config answer that holds the notices ("" before the config is fetched). */
    public String getDialogParams() {
        return RemoteConfig.getSharedInstance().getConfigText();
    }
}
