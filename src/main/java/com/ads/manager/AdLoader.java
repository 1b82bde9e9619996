/*
 * Base class for ad loaders. Subclasses implement getName and checkAD and may override the rest,
 * which by default only log, report unknown sources or do nothing. loadAD, closeAD, clearTimeOutAd
 * and openAD each compare the session's app id against a fixed set of decoded names and call
 * notifyError on the session when none match. A delay set through setDelayLoadAdTime is used up by
 * the next loadAD call, which reposts itself on the main handler and checks the source only when
 * it runs again. The lifecycle and application hooks are empty defaults.
 */
package com.ads.manager;

import support.Logger;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import app.support.MainHandler;

import com.ads.nativead.render.NativeAdSetter;


public abstract class AdLoader {
    /**
     * Set while the object is being constructed, so an overriding getLogTag runs before any
     * subclass fields are assigned and must not read them.
     */
    public String TAG = getLogTag();

    public AdLoader baseInitAgent;
    public AdLoader baseBannerAgent;
    public AdLoader baseRewardVideoAgent;
    public AdLoader baseIntersitialAgent;
    public AdLoader baseMsgAgent;
    public AdLoader baseSplashAgent;

    //延迟加载广告时间
    private int delayLoadAdTime = 0;

    public String getLogTag() {
        return AdLoader.class.getSimpleName();
    }

    public abstract String getName();

    public abstract void checkAD(UsageSession adObject);

    /**
     * 获取原生广告
     */
    public NativeAdSetter getNativeAd(final UsageSession adObject) {
        // By default there is no native ad, so callers get null unless a subclass overrides this.
        return null;
    }

    /**
     * 加载广告接口
     *
     * @param adObject 需要加载广告的对象
     */
    public void loadAD(final UsageSession adObject) {
        // This logs before any delay handling, so a delayed load is logged twice: once now and
        // once when it runs again.
        Logger.logNotice(TAG, StringDecoder.decrypt2(new byte[]{}, 253) + adObject.getAppId());
        // A null app id would make the equals checks below throw NullPointerException.
        String source = adObject.getAppId();


        // Example: after setDelayLoadAdTime(500), this call sets the field to 0, posts a rerun
        // after 500 and returns. The rerun finds 0 and goes on to the source check. A second
        // loadAD made during the wait also finds 0, so it is not delayed.
        if (delayLoadAdTime != 0) {
            Logger.logNotice(TAG, adObject.getCurrentKey() + StringDecoderB.decrypt(new byte[]{}, 176) + adObject.getAppId());
            // the load waits the delay once, then runs
            final int delay = delayLoadAdTime;
            delayLoadAdTime = 0;
            MainHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    loadAD(adObject);
                }
            }, delay);
            return;
        }

        // 未知来源时报告错误
        if (!source.equals(StringDecoder.decrypt2(new byte[]{}, 97))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 31))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 35))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 37))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 93))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 148))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 241))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 0))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 68))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 127))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 29))) {
            // Reached only when the id matches none of the listed names. The error carries an
            // empty first argument and a decoded message, and the method then returns.
            adObject.notifyError("", StringDecoder.decrypt2(new byte[]{}, 51));
        }

    }

    /**
     * 加载广告接口
     *
     * @param adObject 需要加载广告的对象
     */
    public void loadAndShowAD(final UsageSession adObject) {

    }

    /**
     * 关闭广告接口
     */
    public void closeAD(final UsageSession adObject) {
        // No delay applies here. The id is checked at once against this method's own, shorter
        // list.
        Logger.logNotice(TAG, StringDecoderB.decrypt(new byte[]{}, 223) + adObject.getAppId());
        String source = adObject.getAppId();
        // 未知来源时报告错误
        if (!source.equals(StringDecoderB.decrypt(new byte[]{}, 72))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 147))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 11))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 133))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 97))) {
            adObject.notifyError("", StringDecoder.decrypt2(new byte[]{}, 112));
        }
    }

    /**
     * Same pattern as closeAD, with a longer list of accepted ids. A match does nothing, and a
     * miss calls notifyError.
     */
    public void clearTimeOutAd(final UsageSession adObject) {
        Logger.logNotice(TAG, StringDecoderB.decrypt(new byte[]{}, 120) + adObject.getAppId());
        String source = adObject.getAppId();
        // 未知来源时报告错误
        if (!source.equals(StringDecoder.decrypt2(new byte[]{}, 168))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 73))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 168))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 108))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 229))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 88))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 174))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 188))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 159))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 194))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 75))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 104))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 19))) {
            adObject.notifyError("", StringDecoderB.decrypt(new byte[]{}, 160));
        }
    }


    /**
     * 打开广告接口
     */
    public void openAD(final UsageSession adObject, AdHost host) {
        // Checks the session's app id against six names. A miss reports an error through the
        // session.
        Logger.logNotice(TAG, StringDecoderB.decrypt(new byte[]{}, 246) + adObject.getAppId());

        String source = adObject.getAppId();
        // 未知来源时报告错误
        if (!source.equals(StringDecoder.decrypt2(new byte[]{}, 173))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 188))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 5))
                && !source.equals(StringDecoderB.decrypt(new byte[]{}, 55))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 180))
                && !source.equals(StringDecoder.decrypt2(new byte[]{}, 178))) {
            adObject.notifyError("", StringDecoderB.decrypt(new byte[]{}, 186));
        }
    }

    /**
     * By default this only writes a fixed debug log.
     */
    public void openSplash(String source, String currentKey, String nextKey, String provider) {
        Logger.logDebug(TAG, StringDecoderB.decrypt(new byte[]{}, 80));
    }

    /**
     * 设置延时加载广告时间
     *
     * @param delayLoadAdTime 延时加载广告时间
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // Takes effect on the next loadAD call only, which resets it to 0. A value of 0 means no
        // delay.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    public void onResume() {

    }

    public void onPause() {
    }

    public void onDestroy() {

    }

    public void applicationAttachBaseContext(Application app, Context base) {
    }

    public void applicationOnCreate(Application app) {
    }

    public void loadAdSource(AdConfig adConfig) {
    }

    /**
     * By default this reports success and does no other work.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * By default this returns false and does not claim the back press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
