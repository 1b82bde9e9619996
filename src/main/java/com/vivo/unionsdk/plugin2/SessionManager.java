/*
 * Manages the connection to a plugin engine for one clientId and versionType. connect moves state
 * to 2 and calls prepare, which releases any previous client, picks PluginServiceClient or
 * LegacyPluginClient from the installed engine's version code, and starts it with this object as
 * listener. The client reports back through onStateChanged: a nonzero state drops the client and
 * starts ConfigChecker, and setState forwards the state to UnionSdkManager.onInitResult and
 * reports it. State starts at 1, and prepare(false) sets 5.
 */
package com.vivo.unionsdk.plugin2;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.auth.ConfigChecker;
import com.vivo.unionsdk.auth.UnionSdkManager;
import com.vivo.unionsdk.check.SdkBootstrap;
import com.vivo.unionsdk.params.ReportUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SessionManager implements BasePluginClient.StateListener {
    private Context context;
    private BasePluginClient handler;
    private String clientId;
    private int state = 1;
    private int versionType;
    private boolean useNewMode = false;


    public SessionManager(Context context, String clientId, int versionType) {
        this.context = context.getApplicationContext();
        this.clientId = clientId;
        this.versionType = versionType;
    }

    public int getState() {
        return state;
    }

    public BasePluginClient getHandler() {
        return handler;
    }

    /**
     * A second connect while state is 2 is ignored; state leaves 2 only through onStateChanged or
     * prepare(false), after which connect may run again.
     */
    public void connect() {
        if (state == 2) {
            LOG.w(StringDecoder.decrypt2(new byte[]{}, 54), StringDecoder.decrypt2(new byte[]{}, 164));
            return;
        }
        state = 2;
        prepare(true);
    }

    /**
     * Stores the state first, then notifies, shows a toast for states 3 and 4 when isVivoMobile is
     * false, and reports every state, 0 included.
     */
    private void setState(int s) {
        state = s;
        UnionSdkManager.getInstance().onInitResult(state);
        if (s == 3 || s == 4) {
            if (!Helpers.isVivoMobile()) {
                Toast.makeText(context, ResourceHelper.getString(StringDecoder.decrypt2(new byte[]{}, 236)), Toast.LENGTH_SHORT).show();
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoderB.decrypt(new byte[]{}, 244),StringDecoder.decrypt2(new byte[]{}, 235));
        map.put(StringDecoder.decrypt2(new byte[]{}, 65),String.valueOf(state));
        ReportUtils.reportCommon(map, context, versionType, context.getPackageName(), null);
    }

    public void prepare(boolean connected) {
        LOG.i(StringDecoderB.decrypt(new byte[]{}, 60) , StringDecoderB.decrypt(new byte[]{}, 145)+connected);
        if (connected==false) {
            setState(5);
            return;
        }
        if (handler != null) {
            handler.release();
        }
        int engineVersion = Helpers.getAppVersionCode(context, StringDecoder.decrypt2(new byte[]{}, 30));
        // && binds tighter than ||, so each version type has its own minimum: versionType 0 with
        // engine 8 or versionType 2 with engine 599 falls back to the legacy client, versionType 0
        // with engine 9 uses the new one, and any other versionType uses it at any nonnegative
        // version.
        if (engineVersion < 0) {
            useNewMode = false;
        } else if (versionType == 0 && engineVersion < 9 || versionType == 2 && engineVersion < 600) {
            useNewMode = false;
        } else {
            useNewMode = true;
        }
        if (context.getPackageName().equals(StringDecoder.decrypt2(new byte[]{}, 53)) && engineVersion < 600) {
            // this host package needs engine version 600 or newer
            useNewMode = false;
        }

        if (useNewMode) {
            handler = new PluginServiceClient(context, clientId, versionType, engineVersion, this);
            SdkBootstrap.runConfigCheck(context);
        } else {
            //兼容老版本
            handler = new LegacyPluginClient(context, clientId, versionType, this);
            SdkBootstrap.runConfigCheck(context);
        }
        handler.start();
    }

    @Override
    public void onStateChanged(int state) {

        if (state != 0) {
            handler = null;
            ConfigChecker.getInstance().start();
        }
        setState(state);
    }
}
