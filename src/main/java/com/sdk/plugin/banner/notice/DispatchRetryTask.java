package com.sdk.plugin.banner.notice;

/**
 * Shows the current notice of a {@link NoticeTask} (notices shown only once).
 */
public class DispatchRetryTask extends ShowDialogTask {
	public DispatchRetryTask(NoticeTask task) {
		super(task);
	}
}
