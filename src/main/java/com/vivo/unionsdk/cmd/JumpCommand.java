package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Opens a page of the service app for the activity: 2 login, 3/27/39/40/45 pay, 13 recharge, 25 client update,
 * 31 exit, 49 sign.
 */
public class JumpCommand extends BaseCommand {
    public static final String KEY = "jump";
    public static final String PARAM_TYPE = "jumpType";
    public static final String PARAM_ORIENTATION = "orientation";

    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super(KEY);
        putAll(params);
        put(PARAM_TYPE, jumpType);
        if (activity != null) {
            put(PARAM_ORIENTATION, activity.getResources().getConfiguration().orientation);
        }
    }
}
