/*
 * Base class for a payment channel. A subclass loads its fee-point configuration through
 * initFeeInfo, reports readiness through onInitFinish and starts purchases in pay. When a purchase
 * completes, onPayFinish records it and, on success, may schedule a delayed order query through
 * QueryTask. It then hands the result to PaymentManager and the optional listener. Fee-point
 * lookups read the parser that initFeeInfo builds, so that call has to come first. Activity
 * lifecycle hooks do nothing unless overridden.
 */
package com.o.sdk.pay;

import app.support.MainHandler;
import support.Logger;
import app.support.TaskRunner;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import ui.ToastUtils;

import app.model.SessionInfo;
import app.model.RequestConfig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.RenveTro.UsMGS.payment.PayParams;
import com.RenveTro.UsMGS.payment.OrderManager;
import com.RenveTro.UsMGS.payment.PaymentManager;
import com.RenveTro.UsMGS.payment.UsageLimiter;
import com.RenveTro.UsMGS.payment.ResultCallback;
import com.RenveTro.UsMGS.payment.DeviceUtils2;
import com.RenveTro.UsMGS.payment.XmlConfigParser;

import app.startup2.SdkAgent;

public abstract class PaySdk {
    
    public interface PayFinishListener {
        void onPayResult(PayParams param);
    }

    protected XmlConfigParser mFeeInfo = null;
    protected boolean mIsInited = false;
    private boolean mInitFinished = false;
    protected UsageLimiter mPayAgentRecord;
    private volatile ResultCallback mLaunchConsumeListener;
    private PayFinishListener onBasePayFinish;
    
    public abstract boolean init(Context activity);
    public abstract int getPayType();
    public abstract int getPayAttribute();
    public abstract String getFeeInfoFileName();
    public abstract void pay(Activity activity, PayParams param);

    public boolean isSupportLogin() {
        return false;
    }

    public String getMarketPackage() {
        return "";
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }
    
    public PaySdk() {
        mPayAgentRecord = null;
        // Built once per instance; initFeeInfo registers it with OrderManager so that order
        // results are forwarded to PaymentManager.handlePayCallback.
        mLaunchConsumeListener = new ResultCallback() {
            @Override
            public void onResult(RequestConfig requestinfo, SessionInfo si) {
                PaymentManager.instance().handlePayCallback(requestinfo,
                        si);
            }
        };
    }

    /**
     * 判断是否存在指定ID的计费点
     */
    public boolean haveFeeItem(String id) {
        // Reads mFeeInfo directly, so initFeeInfo must have run before this is called.
        return mFeeInfo.findItemsByName(id) != null;
    }
    
    
    public boolean haveFeeItem(String id, int order) {
        // Returns false before initFeeInfo has run instead of reading the unset parser.
        if (mFeeInfo == null)
            return false;
        return mFeeInfo.findItemByNameAndIndex(id, order) != null;
    }
    
    /**
     * 获取支付使用的计费点配置信息
     */
    public XmlConfigParser getFeeInfo() {
        return mFeeInfo;
    }
    
    /**
     * 获取支付使用的计费点XML信息
     */
    public String getFeeInfoString() {
        return mFeeInfo.getRawXml();
    }
    
    /**
     * 初始化计费点: 使用getFeeInfoFileName()返回的文件.
     */
    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    /**
     * 初始化计费点: 使用指定的文件.
     */
    public boolean initFeeInfo(Context context, String fileName) {
        // A null context returns false and leaves the existing configuration and callback as they
        // were.
        if (context == null)
            return false;
        OrderManager.getInstance().setCallback(mLaunchConsumeListener);
        // Each call replaces any previously loaded configuration with a fresh parser.
        mFeeInfo = new XmlConfigParser();
        mFeeInfo.loadConfig(context, fileName);
        mFeeInfo.getItemCount();
        return true;
    }
    
    public boolean isInitFinished() {
        return mInitFinished;
    }    
    
    public boolean isInited() {
        return mIsInited;
    }    
    
    /**
     * 初始化完成回调.
     */
    public void onInitFinish() {
        // Sets both readiness flags together, then tells PaymentManager this channel is ready.
        mIsInited = true;
        mInitFinished = true;
        PaymentManager.instance().notifyChannelReady(this);
    }

    public void onPayFinish(PayParams pr) {
        // The usage record is optional; it stays null unless a subclass assigns it.
        if (null != mPayAgentRecord)
            mPayAgentRecord.recordReward(pr);

        String parterId = pr.getPartnerId();
        int aType = pr.getPayType();
        StringBuilder typeInfo = new StringBuilder();
        typeInfo.append(StringDecoder.decrypt2(new byte[]{},7));
        typeInfo.append(aType);
        Logger.logDebug(StringDecoder.decrypt2(new byte[]{}, 83),
                typeInfo.toString());
        // Only an error code of 0 counts as success; dispatching the order and calling the
        // listener happen for every outcome.
        if (pr.getErrorCode() == 0) {
            processPaySuccess(parterId, aType);
        }
        PaymentManager.instance().dispatchOrder(pr);
        if (onBasePayFinish != null) {
            onBasePayFinish.onPayResult(pr);
        }
    }

    private void processPaySuccess(String parterId, int aType) {
        // Nothing further happens when OrderManager reports the network as ready.
        if (OrderManager.getInstance().isNetworkReady()) {
            return;
        }
        String val = parterId;
        // Types 10 and 11 append the partner id under one key, types 104, 106 and 107 under
        // another; other types append nothing.
        if (aType == 10
                || aType == 11) {
            OrderManager.getInstance().appendValue(StringDecoder.decrypt2(new byte[]{}, 206), val);
        } else if (aType == 104
                || aType == 106
                || aType == 107) {
            OrderManager.getInstance().appendValue(StringDecoder.decrypt2(new byte[]{}, 33), val);
        }

        // If the id is already held under this key, it is removed and no query is scheduled.
        if (OrderManager.getInstance().containsValue(StringDecoderB.decrypt(new byte[]{}, 180), val)) {
            OrderManager.getInstance().removeValue(StringDecoderB.decrypt(new byte[]{}, 188), val);
            return;
        }
        // A failed device property check also ends processing here without a query.
        if (DeviceUtils2.checkSystemProperty() == false) {
            return;
        }
        // query the order result after a short delay
        MainHandler.postDelayed2(new QueryTask(this, val), 2000);
    }

    public void setOnBasePayFinish(PayFinishListener onBasePayFinish) {
        this.onBasePayFinish = onBasePayFinish;
    }

    public PayFinishListener getOnBasePayFinish() {
        return onBasePayFinish;
    }

    public void showText(final String text) {
        // Defers the toast through TaskRunner and shows it on whatever context SdkAgent reports as
        // current when it runs.
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(SdkAgent.getInstance().currentContext(), text);
            }
        });
    }
    
    /**
     * Does nothing by default; a subclass overrides it to report player data.
     */
    public void reportUserGameInfo(String roleId,
                                   String account,
                                   int score,
                                   String album,
                                   String rankId,
                                   String name,
                                   int something,
                                   int money,
                                   String ex) {
        
    }
}
