/*
 * Holds one notice parsed from the response: its title and message, its ids, a notice type that
 * sets how often it may show, an action type that sets what its button does, and a show limit.
 */
package com.sdk.plugin.banner.notice;

public class NoticeItem {
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getActionType() {
		return actionType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String title;
	public String message;
	public String itemKey;
	/**
	 * Only set for notice type 1003, where it caps how many times the notice shows; items of other
	 * types leave it at 0.
	 */
	public int maxCount;
	public int itemId;
	public int actionType;
	public int noticeType;
}
