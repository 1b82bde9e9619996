/*
 * Records touch-down and touch-up data into an AdFields object and adds further fields to the
 * delegate's report. The four static Boolean switches are shared by all instances. loadSwitches
 * turns any switch that is still null into false, and both recordTouch and getReport call it
 * before relying on them. recordTouch runs a click section under clickEnabled and a shake section
 * under debugEnabled, and dispatches events through EventDispatcher when a returned data value is
 * positive. getReport writes into the object the delegate returns.
 */
package app.track;

import app.util.BitHelper;
import app.util.FloatParser;

import ad.view.AdFields;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.qq.e.comm.plugin.m0.f;

import event.EventDispatcher;
import event.EventPayload;

import org.json.JSONObject;

public class TouchTracker implements InfoSource {
    
    public final Context appContext;
    public final InfoSource delegate;

    /**
     * Null means not yet loaded; getReport checks only touchEnabled and shakeEnabled for null.
     */
    public static Boolean touchEnabled;
    public static Boolean debugEnabled;
    public static Boolean shakeEnabled;
    public static Boolean clickEnabled;
    /**
     * Shared across instances; once it is non-empty it is reused for every report while both the
     * touch and shake switches are on.
     */
    public static String cachedValue;

    // 采集开关未设置时，按默认值关闭（只上报基础字段）
    public static synchronized void loadSwitches() {
        // Synchronized so concurrent first calls do not race; values already set before this call
        // are kept.
        if (touchEnabled == null) touchEnabled = Boolean.FALSE;
        if (debugEnabled == null) debugEnabled = Boolean.FALSE;
        if (shakeEnabled == null) shakeEnabled = Boolean.FALSE;
        if (clickEnabled == null) clickEnabled = Boolean.FALSE;
    }

    public TouchTracker(Context context, InfoSource delegate) {
        // Keeps the application context, not the given one, so this object does not hold an
        // Activity context.
        this.appContext = context.getApplicationContext();
        this.delegate = delegate;
    }

    // 上报触控行为
    public void recordTouch(MotionEvent customClassEvent, boolean isAdChoice, AdFields adFields, int dp, int p) {
        // A null event, null fields or null context makes the call do nothing; only ACTION_DOWN
        // and ACTION_UP go further.
        if (customClassEvent != null && adFields != null && appContext != null) {
            int action = customClassEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                loadSwitches();
                // The click section needs both clickEnabled and f.o0o0OO0() to be true.
                if (clickEnabled.booleanValue() && f.o0o0OO0()) {
                    JSONObject dataDesc = f.OOoOo0();
                    // data defaults to -1 when absent, and both offsets are parsed with 0 as the
                    // fallback.
                    int data = dataDesc.optInt("data", -1);
                    float addX = FloatParser.parseFloatOr(dataDesc.optString(""), 0.0f);
                    float addY = FloatParser.parseFloatOr(dataDesc.optString("offsety"), 0.0f);
                    if (data >= 0) {
                        int x, y;
                        // With raw set, screen coordinates minus the offsets are used; otherwise
                        // view coordinates minus the offsets plus dp and p. For example, getX 50.6
                        // with offset 10 and dp 5 gives (int)40.6 + 5 = 45 before BitHelper.toDp
                        // converts it.
                        if (isAdChoice) {
                            x = (int) (customClassEvent.getRawX() - addX);
                            y = (int) (customClassEvent.getRawY() - addY);
                        } else {
                            x = (int) (customClassEvent.getX() - addX) + dp;
                            y = (int) (customClassEvent.getY() - addY) + p;
                        }

                        if (action == MotionEvent.ACTION_DOWN) {
                            adFields.downData = String.valueOf(data);
                            adFields.downX = String.valueOf(BitHelper.toDp(appContext, x));
                            adFields.downY = String.valueOf(BitHelper.toDp(appContext, y));
                            // A data value of 0 records coordinates with no caller and no event;
                            // only positive data dispatches 9300003 with the touch action.
                            if (data > 0) {
                                adFields.downCaller = dataDesc.optString("caller");
                                EventDispatcher.dispatch(9300003, null, action, new EventPayload(dataDesc));
                            }
                        } else if (action == MotionEvent.ACTION_UP) {
                            adFields.upData = String.valueOf(data);
                            adFields.upX = String.valueOf(BitHelper.toDp(appContext, x));
                            adFields.upY = String.valueOf(BitHelper.toDp(appContext, y));
                            if (data > 0) {
                                adFields.upCaller = dataDesc.optString("caller");
                                EventDispatcher.dispatch(9300003, null, action, new EventPayload(dataDesc));
                            }
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        adFields.downData = String.valueOf(data);
                        adFields.downX = String.valueOf(-999);
                        adFields.downY = String.valueOf(-999);
                    } else if (action == MotionEvent.ACTION_UP) {
                        adFields.upData = String.valueOf(data);
                        adFields.upX = String.valueOf(-999);
                        adFields.upY = String.valueOf(-999);
                    }
                }
                // Runs independently of the click section, on both down and up, so each event
                // overwrites shakeData.
                if (debugEnabled.booleanValue()) {
                    JSONObject dataDesc = f.O0o0o0();
                    int data = dataDesc.optInt("data", -1);
                    adFields.shakeData = String.valueOf(data);
                    if (data > 0) {
                        adFields.shakeCaller = dataDesc.optString("caller");
                        // Dispatched with action 0 rather than the touch action.
                        EventDispatcher.dispatch(9300002, null, 0, new EventPayload(dataDesc));
                    }
                }
            }
        }
    }

    @Override
    public AdFields getReport() {
        // When the delegate is an ExposureTracker, this object is its trackParams.
        AdFields report = this.delegate.getReport();
        report.duration = String.valueOf(f.ooOOooo());
        // If either switch is still null, loadSwitches fills both, and the single recursive call
        // then takes this branch.
        if (touchEnabled != null && shakeEnabled != null) {
            if (touchEnabled.booleanValue()) {
                String value;
                if (shakeEnabled.booleanValue()) {
                    // The cached value is computed once and recomputed only while it is empty;
                    // with shake off, a fresh value is fetched on every report.
                    if (TextUtils.isEmpty(cachedValue)) {
                        cachedValue = String.valueOf(f.OOO0O0oo());
                    }

                    value = cachedValue;
                } else {
                    value = String.valueOf(f.OOO0O0oo());
                }

                report.sourceTag = value;
            }

            // These fields are set on every report, whatever touchEnabled is.
            report.networkType = String.valueOf(f.o0OOO0o0());
            report.secondaryId = String.valueOf(f.O0O0ooO0().second);
            report.sdkVersion = String.valueOf(f.O0o0o0o0());
            report.appId = String.valueOf(f.o0O0ooO0());
            report.platformType = "2";
            report.deviceId = f.o0oOOO0();
            report.networkState = f.OO0oo0();
            report.screenInfo = String.valueOf(f.ooOO0oo());
            return report;
        } else {
            loadSwitches();
            return getReport();
        }
    }
}
