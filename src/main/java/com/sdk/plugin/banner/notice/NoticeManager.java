/*
 * Parses a JSON response into notice items once, then shows them one at a time in a modal dialog,
 * largest id first. processNext drives the chain: it picks the item for the largest pending id,
 * removes it and hands it to a NoticeTask through TaskRunner. That task checks the stored show
 * history and may schedule the dialog. The dialog's button either exits the app or calls
 * processNext again with the same response, so each step uses up one id until none remain. Items,
 * ids and the dialog all live on the single shared instance.
 */
package com.sdk.plugin.banner.notice;

import analytics.EventTracker;

import app.support.TaskRunner;

import strings.StringDecoder;
import strings.TextDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import resources.StyleIds;
import resources.ViewIds;
import resources.LayoutIds;
import resources.StringIds;

import host.HostRegistry;

import app.startup2.SdkAgent;

import config2.PromoConfig;

import support.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeManager {
	/**
	 * Also passed as the first argument to every SharedPrefs call in NoticeTask.
	 */
	public static String logTag = StringDecoder.decrypt(new byte[]{}, 181);
	public static NoticeManager instance;
	/**
	 * Keyed by a string field of each JSON entry; a later entry with the same key replaces the
	 * earlier one.
	 */
	public HashMap<String, NoticeItem> items = new HashMap<>();
	public Dialog dialog;
	public TextView titleView;
	public TextView contentView;
	public Button confirmButton;
	/**
	 * Set once parseItems returns normally, even for an empty or malformed response, so later
	 * calls skip parsing.
	 */
	public boolean parsed;
	/**
	 * parseItems appends one id per entry; processNext rebuilds this list from sortedIds and drops
	 * its head on each step.
	 */
	public List<Integer> pendingIds = new ArrayList<>();
	/**
	 * Pending ids in descending order; processNext always takes index 0, the largest.
	 */
	public Integer[] sortedIds;
	/**
	 * Ids in parse order, before sorting.
	 */
	public Object[] rawIds;

	/**
	 * Item chosen by the latest processNext call; NoticeTask and ShowDialogTask read it through
	 * getCurrentItem.
	 */
	public NoticeItem currentItem;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}

	/**
	 * Does nothing when no tracker is registered on HostRegistry.
	 */
	public static void trackEvent(Context context, HashMap<String, String> params) {
		EventTracker tracker = HostRegistry.tracker;
		if (tracker != null) {
			tracker.onEvent(context, TextDecoder.decode(new byte[]{}, 222), params);
		}
	}

	/**
	 * Each element must be an Integer, or the cast throws ClassCastException.
	 */
	public Integer[] toIntegerArray(Object[] objArray) {
		Integer[] intArray = new Integer[objArray.length];
		for (int i = 0; i < objArray.length; i++) {
			intArray[i] = (Integer) objArray[i];
		}
		return intArray;
	}

	/**
	 * True only when res is non-empty, parses as JSON, its text contains a fixed marker, and at
	 * least one item is still unshown; processNext relies on the last condition to stop once every
	 * item has been used.
	 */
	public boolean hasItems(String res) {
		if (!TextUtils.isEmpty(res)) {
			try {
				JSONObject resJson = new JSONObject(res);
				return resJson.toString().contains(StringDecoder.decrypt(new byte[]{}, 53)) && !items.isEmpty();
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		} else {
			Logger.logDebug(logTag, StringDecoder.decrypt(new byte[]{}, 203));
			return false;
		}
	}

	/**
	 * Items are built only when the response text contains a fixed marker; the entries sit in an
	 * array nested one object deep. Missing fields fall back to defaults, but the numeric fields
	 * go through Integer.parseInt, so a non-numeric value throws NumberFormatException, which the
	 * JSONException handler does not catch.
	 */
	public final void parseItems(String res) {
		if (!parsed) {
			if (!TextUtils.isEmpty(res)) {
				try {
					JSONObject resJson = new JSONObject(res);
					if(resJson.toString().contains(StringDecoder.decrypt(new byte[]{0x4D, 0x6C, 0x30, 0x36, 0x55, 0x7A, 0x31, 0x7A, 0x48, 0x47, 0x67, 0x42, 0x59, 0x67, 0x63, 0x3D, 0x0A}, 94))) {
						JSONArray jsonArray = resJson.optJSONObject(TextDecoder.decode(new byte[]{}, 26)).optJSONArray(TextDecoder.decode(new byte[]{}, 7));
						Logger.logNotice(logTag, StringDecoder.decrypt(new byte[]{}, 181) + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {
							NoticeItem item = new NoticeItem();
							JSONObject jo = jsonArray.optJSONObject(i);
							item.setItemKey(jo.optString(TextDecoder.decode(new byte[]{}, 168), StringDecoder.decrypt(new byte[]{}, 232)));
							item.setMessage(jo.optString(StringDecoder.decrypt(new byte[]{}, 174), ""));
							item.setTitle(jo.optString(StringDecoder.decrypt(new byte[]{}, 43), StringDecoder.decrypt(new byte[]{}, 181)));
							item.setItemId(Integer.parseInt(jo.optString(TextDecoder.decode(new byte[]{}, 37), StringDecoder.decrypt(new byte[]{}, 254))));

							int noticeType = Integer.parseInt(jo.optString(TextDecoder.decode(new byte[]{}, 8), TextDecoder.decode(new byte[]{}, 247)));
							item.setNoticeType(noticeType);

							// Notices shown a limited number of times carry their limit
							if (noticeType == 1003) {
								item.setMaxCount(Integer.parseInt(jo.optString(StringDecoder.decrypt(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 209))));
							}

							item.setActionType(Integer.parseInt(jo.optString(TextDecoder.decode(new byte[]{}, 22), TextDecoder.decode(new byte[]{}, 165))));
							// A duplicate key overwrites the map entry, yet the id below is still
							// added, so pendingIds can hold more ids than items has entries.
							items.put(jo.optString(TextDecoder.decode(new byte[]{}, 79), TextDecoder.decode(new byte[]{}, 120)), item);
							pendingIds.add(Integer.parseInt(jo.optString(StringDecoder.decrypt(new byte[]{}, 208), TextDecoder.decode(new byte[]{}, 31))));
						}
						rawIds = pendingIds.toArray();
						sortedIds = toIntegerArray(rawIds);
						Logger.logNotice(logTag, TextDecoder.decode(new byte[]{}, 87) + rawIds.length + TextDecoder.decode(new byte[]{}, 24) + sortedIds.length);
						// Sort ids in descending order
						for (int i = 0; i < sortedIds.length; i++) {
							for (int j = i + 1; j < sortedIds.length; j++) {
								// A later id that is larger is swapped forward: [3, 7, 5] becomes
								// [7, 3, 5] when i is 0, then [7, 5, 3] when i is 1.
								if (sortedIds[i] < sortedIds[j]) {
									int tempId = sortedIds[i];
									sortedIds[i] = sortedIds[j];
									sortedIds[j] = tempId;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached even for empty or malformed input, so a bad first response is never parsed
			// again.
			parsed = true;
		}
	}

	/**
	 * Finishes and removes every task the app owns, finishes the current activity unless it is
	 * already finishing, then ends the process with System.exit(0), so no code after this call
	 * runs.
	 */
	public final void closeAllAndExit() {
		Activity currentActivity = SdkAgent.getInstance().getCurrentActivity();
		ActivityManager am = (ActivityManager) currentActivity.getSystemService(TextDecoder.decode(new byte[]{}, 3));
		List<ActivityManager.AppTask> appTasks = am.getAppTasks();
		if (appTasks != null) {
			for (ActivityManager.AppTask appTask : appTasks) {
				Logger.logNotice(logTag, StringDecoder.decrypt(new byte[]{}, 186) + appTask.getTaskInfo());
				appTask.finishAndRemoveTask();
			}
		}
		if (!currentActivity.isFinishing()) {
			currentActivity.finish();
		}
		System.exit(0);
	}

	/**
	 * Does nothing unless the current activity is still alive, because the dialog needs a live
	 * window. The dialog can't be closed by back press or an outside touch, so its button is the
	 * only way out; res is kept only to pass back into processNext.
	 */
	public void showDialog(final NoticeItem item, final String res) {
		final Activity currentActivity = SdkAgent.getInstance().getCurrentActivity();
		if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
			HashMap<String, String> params = new HashMap<>();
			params.put(TextDecoder.decode(new byte[]{}, 49), item.getItemKey());
			params.put(StringDecoder.decrypt(new byte[]{}, 123), TextDecoder.decode(new byte[]{}, 227));
			trackEvent(currentActivity, params);

			PromoConfig.getInstance().hideSystemUi(currentActivity);

			dialog = new Dialog(currentActivity, StyleIds.dialogTheme);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			RelativeLayout view;
			// The layout follows the configured orientation, not the device's current one.
			if (PromoConfig.getInstance().getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				view = (RelativeLayout) currentActivity.getLayoutInflater().inflate(LayoutIds.noticeLandscape, null);
			} else {
				view = (RelativeLayout) currentActivity.getLayoutInflater().inflate(LayoutIds.noticePortrait, null);
			}
			contentView = view.findViewById(ViewIds.noticeContent);
			titleView = view.findViewById(ViewIds.noticeTitle);
			confirmButton = view.findViewById(ViewIds.noticeButton);
			contentView.setText(item.getMessage());
			titleView.setText(item.getTitle());
			contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
			// Action 1 exits the app, action 2 goes on to the next notice
			if (item.getActionType() == 1) {
				confirmButton.setText(StringIds.exitLabel);
			} else if (item.getActionType() == 2) {
				confirmButton.setText(StringIds.nextLabel);
			}
			// The listener captures item and res, so each dialog acts on the notice it was built
			// for.
			confirmButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any other action type keeps the layout's default button label, and a click
					// only cancels the dialog.
					if (item.getActionType() == 1) {
						closeAllAndExit();
					} else if (item.getActionType() == 2) {
						processNext(res);
					}
					dialog.cancel();
				}
			});
			dialog.setContentView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			// After setContentView has attached the view, the content block is centred and sized
			// to the height of its text.
			LinearLayout layoutContent = view.findViewById(ViewIds.noticeLayout);
			RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params2.addRule(RelativeLayout.CENTER_IN_PARENT);
			layoutContent.setLayoutParams(params2);
			dialog.show();
		}
	}

	/**
	 * Dismisses any dialog on screen, takes the largest pending id, finds the item with that id
	 * and removes both, so the next call moves on. Example: sortedIds [7, 5, 3] picks item 7 and
	 * leaves [5, 3].
	 */
	public void processNext(String res) {
		if (dialog!= null) {
			dialog.dismiss();
		}
		parseItems(res);
		// The chain stops once no items remain or no ids are pending.
		if (this.hasItems(res) && sortedIds.length > 0) {
			pendingIds = new ArrayList<>(Arrays.asList(sortedIds));
			currentItem = null;
			Iterator<Map.Entry<String, NoticeItem>> iterator = items.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, NoticeItem> entryNext = iterator.next();
				// If several items share the id, the last one iterated wins; if none match,
				// currentItem stays null.
				if (entryNext.getValue().getItemId() == pendingIds.get(0)) {
					currentItem = entryNext.getValue();
				}
			}
			Logger.logNotice(logTag, TextDecoder.decode(new byte[]{}, 253) + pendingIds);
			// The head id is dropped even when no item matched, and in that case no task runs for
			// this call.
			pendingIds.remove(0);
			if (currentItem != null) {
				items.remove(currentItem.getItemKey());
			}
			sortedIds = toIntegerArray(pendingIds.toArray());
			Logger.logNotice(logTag, TextDecoder.decode(new byte[]{}, 173) + sortedIds);
			if (currentItem != null) {
				Logger.logNotice(logTag, TextDecoder.decode(new byte[]{}, 11) + currentItem.getItemKey() + StringDecoder.decrypt(new byte[]{}, 250) + currentItem.getNoticeType());
				// NoticeTask gets res so it can call processNext again when it skips this notice.
				TaskRunner.execute(new NoticeTask(this, res));
			}
		}
	}

	/**
	 * getCurrentItem and getLogTag give NoticeTask and ShowDialogTask access to the manager's
	 * state.
	 */
	public static NoticeItem getCurrentItem(NoticeManager manager) {
		return manager.currentItem;
	}

	public static void exitApp(NoticeManager manager) {
		manager.closeAllAndExit();
	}

	public static String getLogTag() {
		return logTag;
	}

	public static Dialog getDialog(NoticeManager manager) {
		return manager.dialog;
	}
}
