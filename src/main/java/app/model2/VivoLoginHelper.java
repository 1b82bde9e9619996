/*
 * Bridges the app to VivoUnionSDK. It forwards privacy consent once and relays account login,
 * logout and cancel events to a caller's callback and to the instance's own loginCallback. On
 * login it stores the account data in the static accountInfo. It also reports recovered missed
 * orders as complete. Result listeners wait in resultListeners until notifyResult calls each one
 * once, either at once or two seconds after being added, depending on a stored flag; getInstance
 * lazily creates the one shared instance.
 */
package app.model2;

import app.config2.RemoteConfig;
import app.startup2.SdkAgent;
import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Prefs;
import app.support.Logger;
import app.support.MainHandler;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.ResultCallback;
import app.callbacks.AccountCallback;

public class VivoLoginHelper {

    /**
     * Static, so it is shared by every instance. Each login in registerAccountCallback replaces
     * it, and it stays null until the first login.
     */
    public static ReportParams accountInfo = null;
    public String resultMessage;
    /**
     * Second receiver of account events, notified after the callback passed to
     * registerAccountCallback. It is read when each event fires, so setting it after registration
     * still takes effect.
     */
    public AccountCallback loginCallback;
    /**
     * Set only once consent has actually been forwarded; while false, agreePrivacy checks again on
     * its next call.
     */
    public boolean privacyAgreed;
    public static VivoLoginHelper instance = null;
    /**
     * Copy-on-write, so notifyResult can remove entries while iterating a snapshot without a
     * concurrent-modification error.
     */
    public CopyOnWriteArrayList<ResultCallback> resultListeners = new CopyOnWriteArrayList<>();

    /**
     * 设置账号信息
     *
     * @param accLoginData 账号引用
     * @return 传入的账号信息
     */
    public static ReportParams setAccountInfo(ReportParams accLoginData) {
        accountInfo = accLoginData;
        // Returns the same reference it stored.
        return accountInfo;
    }

    /**
     * VivoLoginHelper 实例化
     *
     * @return 返回实例化结果
     */
    public static VivoLoginHelper getInstance() {
        // The lock is taken only while no instance exists yet. The second null check stops two
        // threads that both passed the first check from creating two instances.
        if (instance == null) {
            synchronized (VivoLoginHelper.class) {
                if (instance == null) {
                    instance = new VivoLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取结果信息
     *
     * @param helper 实例
     * @return 结果信息
     */
    public static String getResultMessage(VivoLoginHelper helper) {
        return helper.resultMessage;
    }

    /**
     * 获取登录回调
     *
     * @param helper 实例
     * @return AccountCallback
     */
    public static AccountCallback getLoginCallback(VivoLoginHelper helper) {
        return helper.loginCallback;
    }

    /**
     * 通知结果，结果为空时使用本地保存的值
     *
     * @param result 结果信息
     */
    public void notifyResult(String result) {
        resultMessage = result;
        // A null or empty result is replaced by a stored preference string, with empty as the
        // default when none is stored.
        if (resultMessage == null || resultMessage.isEmpty()) {
            resultMessage = Prefs.getString(StringDecoderB.decode(new byte[]{}, 62), "");
        }
        if (resultListeners == null)
            return;

        // Each listener gets the message once and is then removed, so it fires on one notify only.
        // A null entry is removed without being called. The loop walks a snapshot, so listeners
        // added meanwhile wait for the next notify.
        for (ResultCallback resultCallback : resultListeners) {
            if (resultCallback != null)
                resultCallback.onResult(resultMessage);
            resultListeners.remove(resultCallback);
        }
    }

    /**
     * 同意隐私政策
     *
     * @param activity 上下文
     */
    public void agreePrivacy(Context activity) {
        // Consent is forwarded at most once per instance; repeat calls only log.
        if (privacyAgreed) {
            Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 202), StringDecoder.decrypt2(new byte[]{}, 197));
            return;
        }

        boolean isPrivacyAccepted = SdkAgent.getInstance().isPrivacyAccepted();
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 56), StringDecoder.decrypt2(new byte[]{}, 25) + isPrivacyAccepted);
        // If consent is not yet accepted, nothing changes, so a later call can still forward it.
        if (isPrivacyAccepted) {

            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 16), StringDecoderB.decode(new byte[]{}, 101));

            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
    }

    /**
     * 注册账号回调
     *
     * @param activity          当前 Activity
     * @param onAccountCallback 账号回调
     */
    public void registerAccountCallback(Activity activity, final AccountCallback onAccountCallback) {
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 218), StringDecoder.decrypt2(new byte[]{}, 35));
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String uuid, String userName, String vivoToken) {
                Logger.logDebug(StringDecoderB.decode(new byte[]{}, 94), StringDecoderB.decode(new byte[]{}, 65) + userName);
                // Maps the SDK values field by field: userName becomes the user id, vivoToken the
                // session id and uuid the token.
                ReportParams accLoginData = new ReportParams();
                accLoginData.setUserId(userName);
                accLoginData.setSessionId(vivoToken);
                accLoginData.setToken(uuid);
                // Stored before any callback runs, so both callbacks can already read accountInfo.
                setAccountInfo(accLoginData);

                if (onAccountCallback != null) {
                    onAccountCallback.onLogin(uuid, userName, vivoToken);
                }

                // The field is read at event time, not captured at registration.
                if (getLoginCallback(VivoLoginHelper.this) != null) {
                    getLoginCallback(VivoLoginHelper.this).onLogin(uuid, userName, vivoToken);
                }
            }

            @Override
            public void onVivoAccountLogout(int status) {
                Logger.logNotice(StringDecoderB.decode(new byte[]{}, 126), StringDecoder.decrypt2(new byte[]{}, 61) + status);
                if (onAccountCallback != null) {
                    onAccountCallback.onLogout(status);
                }
                if (getLoginCallback(VivoLoginHelper.this) != null) {
                    getLoginCallback(VivoLoginHelper.this).onLogout(status);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.logNotice(StringDecoder.decrypt2(new byte[]{}, 59), StringDecoderB.decode(new byte[]{}, 106));
                if (onAccountCallback != null) {
                    onAccountCallback.onCancel();
                }
                if (getLoginCallback(VivoLoginHelper.this) != null) {
                    getLoginCallback(VivoLoginHelper.this).onCancel();
                }
            }
        });
    }


    /**
     * 注册掉单订单回调，补单后上报订单完成
     *
     * @param context 上下文
     */
    public void registerMissOrderHandler(final Context context) {
        // Catches failures of the registration call only; exceptions thrown later inside process
        // happen outside this try.
        try {
            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 7), StringDecoder.decrypt2(new byte[]{}, 131));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List missOrders) {
                    Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 69), StringDecoderB.decode(new byte[]{}, 191) + missOrders);
                    // For a null or empty batch, nothing is reported.
                    if (missOrders == null || missOrders.size() == 0) {
                        return;
                    }
                    List<String> transList = new ArrayList<>();
                    for (int i = 0; i < missOrders.size(); i++) {
                        // Null entries are skipped. Every other entry is cast to OrderResultInfo
                        // and its transaction number collected, so three orders with one null give
                        // a list of two.
                        if (missOrders.get(i) != null) {
                            Logger.logDebug(StringDecoderB.decode(new byte[]{}, 124), StringDecoderB.decode(new byte[]{}, 11) + ((OrderResultInfo) missOrders.get(i)).getCpOrderNumber() + StringDecoderB.decode(new byte[]{}, 105) + ((OrderResultInfo) missOrders.get(i)).getTransNo());
                            transList.add(((OrderResultInfo) missOrders.get(i)).getTransNo());
                        }
                    }
                    Logger.logDebug(StringDecoderB.decode(new byte[]{}, 54), StringDecoder.decrypt2(new byte[]{}, 98) + transList.size());
                    // Reports every collected transaction number in a single call.
                    VivoUnionSDK.reportOrderComplete(transList, true);
                }
            });
        } catch (Throwable e) {
            Logger.logInfo(StringDecoderB.decode(new byte[]{}, 164), StringDecoder.decrypt2(new byte[]{}, 149) + e);
        }
    }

    /**
     * 检查本地登录是否有效
     *
     * @return 返回本地登录是否有效
     */
    public boolean isLoginValid() {
        int version = RemoteConfig.getSharedInstance().getVersion();
        boolean isValid = RemoteConfig.getSharedInstance().hasConfig();
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 75), StringDecoder.decrypt2(new byte[]{}, 165) + version + StringDecoder.decrypt2(new byte[]{}, 48) + isValid);
        // Valid only when a config exists and its version is exactly 1. For example, version 2
        // with a config present returns false, and so does version 1 with no config.
        if (!isValid) {
            return false;
        }
        if (version != 1) {
            return false;
        }
        return true;
    }

    /**
     * 设置结果信息
     *
     * @param resultMessage 需要设置的结果信息
     */
    public void setResultMessage(String resultMessage) {
        // Unlike notifyResult, this only stores the value: it neither notifies listeners nor
        // applies the stored fallback.
        this.resultMessage = resultMessage;
    }


    /**
     * 添加监听，标记已设置时立即通知，否则延迟 2 秒通知
     *
     * @param runnable 结果监听
     */
    public void addResultListener(ResultCallback runnable) {

        // Duplicate adds are ignored, but each call still triggers a notify below.
        if (!resultListeners.contains(runnable))
            resultListeners.add(runnable);

        boolean immediate = Prefs.getBoolean(StringDecoder.decrypt2(new byte[]{}, 77), false);
        if (immediate) {
            notifyResult(resultMessage);
        } else {
            // The delayed task reads resultMessage when it runs, so a value set within the 2000 ms
            // is what listeners receive. Notifying then calls and removes every listener present
            // at that moment, not just this one.
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    notifyResult(getResultMessage(VivoLoginHelper.this));
                }
            }, 2000L);
        }
    }
}
