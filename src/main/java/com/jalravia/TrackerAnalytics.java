/*
 * Adapts the AnalyticsBase callback set to the EventTracker singleton: each callback either
 * forwards to one EventTracker method or does nothing. The event overloads chain into each other.
 * The two-argument form adds an empty label, the label form builds a String map, and the map form
 * copies it into an Object map for trackEvents. Level callbacks share one logEvent call that tells
 * start, finish and fail apart by an integer code. Application and activity lifecycle hooks
 * forward directly to matching tracker hooks.
 */
package com.jalravia;

import app.support.Logger;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.EventTracker;

import analytics.AnalyticsBase;

public class TrackerAnalytics extends AnalyticsBase {


	/**
	 * Static synchronized, so it locks the class, unlike the instance-locked map overload. The map
	 * is handed to the tracker unchanged.
	 */
	public synchronized static void trackEvents(String eventName, Map<String, Object> map) {
		EventTracker.getInstance().trackEvent(eventName, map);
	}

	@Override
	public void bonus(String item, int count, double price, int source) {
	}

	@Override
	public void bonus(double amount, int source) {
	}

	@Override
	public void buy(String item, int count, double price) {

	}

	@Override
	public void crashUpload(String event, HashMap<String, Object> params) {
		EventTracker.getInstance().flushEvent(event, params);
	}

	@Override
	public void event(Context context, String eventName) {
		// An empty label makes the next overload send an empty map.
		event(context, eventName, "");

	}

	@Override
	public void event(Context context, String eventName, String eventLabel) {

		try {
			HashMap<String, String> map = new HashMap<String, String>();
			// A null or empty label adds nothing. Otherwise the label is stored under the event
			// name itself, for example event "shop" with label "open" gives {shop=open}.
			if (!TextUtils.isEmpty(eventLabel)) {
				map.put(eventName, eventLabel);
			}
			event(context, eventName, map);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	public  synchronized void event(Context context, String eventName, HashMap<String, String> map) {

		try {
			HashMap<String, Object> hashMap=new HashMap<String, Object>();
			// A null map makes HashMap.putAll throw NullPointerException, which the catch below
			// handles. The copy widens String values to Object for trackEvents.
			hashMap.putAll(map);
			trackEvents(eventName, hashMap);

		} catch (Throwable e) {
			e.printStackTrace();
			Logger.logDebug(StringDecoderB.decrypt(new byte[]{}, 212), StringDecoder.decrypt(new byte[]{}, 86) + e);
		}
	}

	@Override
	public void eventValue(Context context, String eventName, HashMap<String, String> map, int value) {
	}

	@Override
	public void failLevel(String pid, String tag) {
		// Code -1 marks a failed level, 1 marks a finished level (finishLevel), and 0 marks a
		// started level (startLevel).
		EventTracker.getInstance().logEvent(-1, pid, tag);
	}

	@Override
	public void finishLevel(String pid, String tag){
		EventTracker.getInstance().logEvent(1, pid, tag);
	}

	@Override
	public void applicationAttachBaseContext(Application application) {
		// At attachBaseContext time the tracker gets its application hook. Application onCreate
		// then only records the first open.
		EventTracker.getInstance().onApplicationCreate(application);
	}

	@Override
	public void applicationOnCreate(Application application) {
		EventTracker.getInstance().recordFirstOpen();
	}

	@Override
	public boolean init(Context context) {
		EventTracker.getInstance().init(context);
		// Always reports success, whatever init does.
		return true;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onCreate(Activity activity) {
		EventTracker.getInstance().updateActiveTime();

	}

	@Override
	public void onDestroy(Activity activity) {
		// Cached events are flushed when an activity is destroyed.
		EventTracker.getInstance().flushCache();
	}

	@Override
	public void onPause(Activity activity) {
		EventTracker.getInstance().onActivityPaused(activity);

	}

	@Override
	public void onResume(Activity activity) {
		// onResume is forwarded as onActivityStarted, paired with onActivityPaused in onPause.
		EventTracker.getInstance().onActivityStarted(activity);
	}

	@Override
	public void pay(double money, double amount, int source) {
	}

	@Override
	public void pay(double money, String item, int count, double price, int source) {
	}

	@Override
	public void profileSignIn(String userId) {
	}

	@Override
	public void profileSignIn(String provider, String userId) {
	}

	@Override
	public void profileSignOff() {
	}

	@Override
	public void realTimeUpload(String event, HashMap<String, Object> params){
		EventTracker.getInstance().reportObjectEvent(event, params);
	}

	@Override
	public void setAccountId(String accountId) {

		// The account id is saved through saveUserId, while trackCustomParameter uses setUserId.
		EventTracker.getInstance().saveUserId(accountId);
	}

	@Override
	public void setDebugMode(boolean debug) {
	}

	@Override
	public void setOpenGLContext(GL10 gl) {

	}

	@Override
	public void setPlayerLevel(int level) {

	}

	@Override
	public void startLevel(String levelId) {

		// A started level has no tag, so an empty string is passed.
		EventTracker.getInstance().logEvent(0, levelId, "");

	}

	@Override
	public void trackCommonParameter(Map<String, Object> params) {
		// The common parameters go to the tracker's profile rather than to an event.
		EventTracker.getInstance().updateProfile(params);
	}

	@Override
	public void trackCustomParameter(String trackId) {
		EventTracker.getInstance().setUserId(trackId);
	}

	@Override
	public void use(String item, int count, double price) {

	}


}
