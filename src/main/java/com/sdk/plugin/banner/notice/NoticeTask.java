/*
 * Decides whether the manager's current notice may show now, using per-item values stored in
 * SharedPrefs. It then either schedules the next step on the main handler after one second or
 * calls processNext to skip to the next notice.
 */
package com.sdk.plugin.banner.notice;

import app.support.MainHandler;
import app.support.SharedPrefs;
import support.Logger;

import strings.StringDecoder;
import strings.TextDecoder;

import java.util.Calendar;

public class NoticeTask implements Runnable {
	public final NoticeManager owner;
	public final String noticeKey;
	/**
	 * noticeKey holds the response text from processNext and passes it back unchanged when
	 * skipping or showing.
	 */
	public NoticeTask(NoticeManager owner, String noticeKey) {
		this.owner = owner;
		this.noticeKey = noticeKey;
	}

	@Override
	public void run() {
		// Unknown notice types fall to default and do nothing, which ends the chain.
		switch (NoticeManager.getCurrentItem(owner).getNoticeType()) {

			// shown only once
			case 1001:
				boolean hasShown = SharedPrefs.getBoolean(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 49) + NoticeManager.getCurrentItem(owner).getItemKey(), false);
				if (!hasShown) {
					SharedPrefs.putBoolean(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 152) + NoticeManager.getCurrentItem(owner).getItemKey(), true);
					MainHandler.postDelayed2(new DispatchRetryTask(this), 1000L);
				} else {
					owner.processNext(noticeKey);
				}
				break;
			// shown up to the item's maximum count
			case 1003:
				int count = SharedPrefs.getInt(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 248) + NoticeManager.getCurrentItem(owner).getItemKey(), 0);
				// Example: a read count of 2 with maxCount 3 is below the limit, so 3 is stored
				// and the next step scheduled; a read count of 3 skips.
				if (count < NoticeManager.getCurrentItem(owner).getMaxCount()) {
					SharedPrefs.putInt(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 244) + NoticeManager.getCurrentItem(owner).getItemKey(), ++count);
					Logger.logNotice(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 89) + SharedPrefs.getInt(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 232) + NoticeManager.getCurrentItem(owner).getItemKey(), 0));
					MainHandler.postDelayed2(new DispatchTask(this), 1000L);
				} else {
					owner.processNext(noticeKey);
				}
				break;
			// shown once per day
			case 1002:
				int storedDay = SharedPrefs.getInt(NoticeManager.getLogTag(), TextDecoder.decode(new byte[]{}, 2) + NoticeManager.getCurrentItem(owner).getItemKey(), -1);
				// Day of year runs from 1 to 366; the default of -1 means nothing was stored.
				int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
				// Example: a stored 45 on day 46 differs, so 46 is stored and the dialog
				// scheduled; a stored 46 on day 46 skips.
				if (storedDay == -1 || storedDay != currentDay) {
					SharedPrefs.putInt(NoticeManager.getLogTag(), StringDecoder.decrypt(new byte[]{}, 176) + NoticeManager.getCurrentItem(owner).getItemKey(), currentDay);
					Logger.logNotice(NoticeManager.getLogTag(),
							StringDecoder.decrypt(new byte[]{}, 182) +
									SharedPrefs.getInt(NoticeManager.getLogTag(),
											StringDecoder.decrypt(new byte[]{}, 108), 0));
					MainHandler.postDelayed2(new ShowDialogTask(this), 1000L);
				} else {
					owner.processNext(noticeKey);
				}
				break;
			default:
				break;
		}
	}
}
