package com.ad.sdk.banner.notice;

/** Listed in com.seltalor.ClassRegistry; nothing else in the app refers to it. */
public class NoticeCallback {
}
