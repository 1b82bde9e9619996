/*
 * Runs after the delay NoticeTask sets and shows the manager's current item with the response
 * text.
 */
package com.sdk.plugin.banner.notice;

public class ShowDialogTask implements Runnable {
	public final NoticeTask task;


	public ShowDialogTask(NoticeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.owner.showDialog(NoticeManager.getCurrentItem(task.owner), task.noticeKey);
	}
}
