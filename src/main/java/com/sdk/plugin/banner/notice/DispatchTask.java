package com.sdk.plugin.banner.notice;

/**
 * Shows the current notice of a {@link NoticeTask} (notices shown up to their maximum count).
 */
public class DispatchTask extends ShowDialogTask {
	public DispatchTask(NoticeTask task) {
		super(task);
	}
}
