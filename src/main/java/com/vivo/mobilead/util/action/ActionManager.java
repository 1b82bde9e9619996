package com.vivo.mobilead.util.action;

import android.app.Activity;

import com.vivo.ad.model.AdItem2;
import com.vivo.mobilead.util.AppLauncher;

import java.util.Map;
import java.util.WeakHashMap;

/** Keeps, per ad, who is told of the actions it asks for, and carries them out on the showing activity. */
public class ActionManager {
    private static final Map<AdItem2, ActionListener> LISTENERS = new WeakHashMap<>();

    public static synchronized void setListener(AdItem2 ad, ActionListener listener) {
        if (ad != null) {
            LISTENERS.put(ad, listener);
        }
    }

    /** Tells the ad's listener of an action. */
    public static void post(AdItem2 ad, ActionEvent event) {
        ActionListener listener;
        synchronized (ActionManager.class) {
            listener = LISTENERS.get(ad);
        }
        if (listener != null) {
            listener.onAction(event);
        }
    }

    public static void handleAction(ActionEvent event, AdItem2 ad, Activity activity) {
        if (event != null && event.getType() == ActionEvent.OPEN_DETAIL && activity != null && !activity.isFinishing()) {
            AppLauncher.openAppDetail(activity, ad, null);
        }
    }
}
