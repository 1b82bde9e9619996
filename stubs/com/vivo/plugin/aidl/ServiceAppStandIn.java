// Stand-in for the union SDK's remote game-service app (sign-in and billing), which can't be had.
// It is the service end of ExecuteServiceAIDL: a host that binds the SDK's service intent hands out this
// binder. Sign-in answers one local account; billing answers UNPAID; the client check passes; the real-name
// query answers "not verified"; there are no lost orders (nothing was paid). Commands are recorded.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.unionsdk.cmd.ClientCheckCallback;
import com.vivo.unionsdk.cmd.ExitCallback;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.LoginResultCallback;
import com.vivo.unionsdk.cmd.MissOrderCallback;
import com.vivo.unionsdk.cmd.PayResultCallback;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.RealNameCallback;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServiceAppStandIn extends ExecuteServiceAIDL.Stub {
    /** The local account the stand-in signs in. */
    public static final String LOCAL_ACCOUNT_ID = "local-account";
    public static final String LOCAL_OPEN_ID = "local-openid";
    public static final String LOCAL_USER_NAME = "localplayer";
    public static final String LOCAL_AUTH_TOKEN = "local-token";
    /** Result code of an unpaid order. */
    public static final String UNPAID = "-1";

    private IClient client;
    private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    /** Keys of the commands received, in order. */
    public List<String> getCommands() {
        return commands;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                 int orientation, ISinglePayCallBack singlePayCallBack) {
        // the old protocol is not offered by this stand-in
    }

    @Override
    public void registerClient(IClient client, String packageName, String appKey, int clientMode, int sdkVersion) {
        this.client = client;
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public boolean checkApkAbility(String abilityKey, String arg1, String arg2) {
        return false;
    }

    @Override
    public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
        commands.add(commandKey);
        JSONObject args;
        try {
            args = new JSONObject(jsonArg == null ? "{}" : jsonArg);
        } catch (Exception e) {
            args = new JSONObject();
        }
        if (JumpCommand.KEY.equals(commandKey)) {
            onJump(args.optInt(JumpCommand.PARAM_TYPE, -1), args);
        } else if (GetRealNameInfoCommand.KEY.equals(commandKey)) {
            answer(RealNameCallback.CODE, new String[]{RealNameCallback.VERIFIED, "false", RealNameCallback.AGE, "0"});
        } else if (QueryOrderCommand.KEY.equals(commandKey)) {
            answer(MissOrderCallback.CODE, new String[]{MissOrderCallback.ORDERS, missedOrders().toString()});
        }
    }

    private void onJump(int type, JSONObject args) throws RemoteException {
        switch (type) {
            case 25: // client check page: passes
                answer(ClientCheckCallback.CODE, new String[]{ClientCheckCallback.DEFERRED, "false",
                        ClientCheckCallback.FAILED, "false", ClientCheckCallback.RESULT_CODE, "0"});
                break;
            case 2: // login page
                onLogin();
                break;
            case 3: case 13: case 27: case 39: case 40: case 45: // pay and recharge pages
                answer(PayResultCallback.CODE, new String[]{
                        VivoPayInfo.KEY_CP_ORDER_NO, args.optString(VivoPayInfo.KEY_CP_ORDER_NO, null),
                        VivoPayInfo.KEY_TRANS_NO, args.optString(VivoPayInfo.KEY_TRANS_NO, null),
                        VivoPayInfo.KEY_ORDER_AMOUNT, args.optString(VivoPayInfo.KEY_ORDER_AMOUNT, null),
                        PayResultCallback.RESULT_CODE, payResultCode(args)});
                break;
            case 31: // exit page: the player confirms
                answer(ExitCallback.CODE, new String[]{ExitCallback.CONFIRM, "true"});
                break;
            default:
                break;
        }
    }

    /** Sign-in: the local account. */
    protected void onLogin() throws RemoteException {
        answer(LoginResultCallback.CODE, new String[]{LoginResultCallback.ACCOUNT_ID, LOCAL_ACCOUNT_ID,
                LoginResultCallback.OPEN_ID, LOCAL_OPEN_ID, LoginResultCallback.USER_NAME, LOCAL_USER_NAME,
                LoginResultCallback.AUTH_TOKEN, LOCAL_AUTH_TOKEN, LoginResultCallback.TOKEN, LOCAL_AUTH_TOKEN});
    }

    /** Billing: every order stays unpaid. */
    protected String payResultCode(JSONObject payArgs) {
        return UNPAID;
    }

    /** Orders paid but not delivered: none, since nothing is paid. */
    protected JSONArray missedOrders() {
        return new JSONArray();
    }

    /** Sends an answer (key, value, key, value...) to the SDK's registered client. */
    protected void answer(int code, String[] keyValues) throws RemoteException {
        if (client == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] != null) {
                    json.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (Exception ignored) {
        }
        client.doCommandCallback(code, json.toString());
    }
}
