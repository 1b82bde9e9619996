package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.auth.UnionSdkManager;

/** The lost orders the service app holds (a JSON array). */
public class MissOrderCallback extends Callback {
    public static final int CODE = 50007;
    public static final String ORDERS = "orders";

    public MissOrderCallback() {
        super(CODE);
    }

    @Override
    public void doExec(Context context, boolean direct) {
        UnionSdkManager.getInstance().handleMissOrders(getParam(ORDERS));
    }
}
