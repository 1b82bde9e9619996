/*
 * Defines the contract a pay or login channel implements: abstract members for type, init state,
 * login, logout, sharing, user info, activity results and a request prompt, plus optional hooks
 * whose base bodies do nothing or return null or false. Subclasses override only the hooks they
 * need, so callers may invoke any lifecycle hook or optional feature on every channel without
 * first checking for support. Toasts use the context SdkAgent reports as current.
 */
package com.pay.base;

import callback.PayCallback;
import callback.PayResult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.startup2.SdkAgent;

public abstract class AbstractPayChannel {

	/**
	 * Needs no Activity argument because the toast is shown in whatever context SdkAgent currently
	 * reports.
	 */
	public void showText(String value) {
		Toast tooltip = Toast.makeText(SdkAgent.getInstance().currentContext(), value, Toast.LENGTH_SHORT);
		tooltip.show();
	}

	public abstract int getType();
	/**
	 * By default there is no app id, so callers must handle null unless a subclass overrides this.
	 */
	public String getAppid() {
		return null;
	}

	public abstract boolean isInited();
	public abstract boolean isSupport();
	public abstract void login(PayCallback callback);
	public abstract void logout();
	public abstract boolean isLogined();
	public abstract void share(HashMap<String, String> params, PayCallback callback);
	public void shareWithDialog(HashMap<String, String> params, PayCallback callback) {
	}

	/**
	 * The default never runs callback, so a subclass that needs the completion signal must call it
	 * itself.
	 */
	public void init(Context context, Runnable callback) {
	}

	public void onResume( Activity activity) {
	}

	public void onPause( Activity activity) {
	}

	public void onConfigurationChanged( Activity activity,  Configuration config) {
	}

	public void onSaveInstanceState( Activity activity,  Bundle savedInstanceState) {
	}

	public void onNewIntent( Activity activity,  Intent intent) {
	}

	public void onDestroy( Activity activity) {
	}

	public void onCreate( Activity activity) {
	}

	public void onStart( Activity activity) {
	}

	public void onRestart( Activity activity) {
	}

	public void onStop( Activity activity) {
	}

	public abstract void onActivityResult( Activity activity, int requestCode, int resultCode,  Intent data);

	public abstract void updateUserInfo(PayCallback callback);
	public abstract void updateUserInfo(PayCallback callback, int flag);

	public void invite(HashMap<String, String> params) {
	}
	
	public void invite(HashMap<String, String> params, PayCallback callback) {	
	}

	/**
	 * Returns a boxed false by default, so invite features read as off unless a subclass overrides
	 * this.
	 */
	public Boolean inviteEnable() {
		return false;
	}

	public void login(int flag, PayCallback callback) {
	}

	/**
	 * The default is null, so callers must treat base info as absent unless a subclass overrides
	 * this.
	 */
	public  HashMap<String, String> getBaseInfo() {
		return null;
	}

	public abstract PayResult getLoginResult();

	public abstract PayResult getUserInfo();

	public void setUserInfo(HashMap<String, String> params) {	
	}

	public void openWxCustomer(String uid,  String msg, PayCallback cb)	{
	}

	public void openApplication() {
	}

	public void launchMiniProgram(String id, String path) {
	}

	public abstract void askPeopleForSomething(int event_id, String[] datas,  String tishi,  String title,  PayCallback cb);
}
