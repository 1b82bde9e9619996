package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.login.state.LoginStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;

/**
 * The built-in client policy: on the maker's phones the client that talks to the game service app
 * (VivoSdkClient), elsewhere the web fallback (UnionSdkImpl), which is also the degraded client. The
 * activities seen before the client existed are handed to the login-state tracking.
 */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }

    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int sdkType) {
        LoginStateManager.getInstance().init(context, activities);
        return Helpers.isVivoMobile() ? new VivoSdkClient() : new UnionSdkImpl();
    }
}
