/*
 * Holds one ad click's report fields as public fields, filled through setters that return this so
 * calls chain; create() sets the touch points, the flag and the clicked area in one call. Several
 * setters write the same field: setDownX and setDownY write the start point, setUpX and setUpY the
 * end point, setJump, setHandlerJump and setJumpResult all write jump, and setArea writes
 * viewArea.
 */
package com.vivo.mobilead.model;

import android.view.View;

/**
 * What a click report carries about one click on an ad: the touch's start and end points, whether the click
 * opens (jumps to) the ad, the clicked area and view, and the request it belongs to. The setters hand the
 * object back so that calls chain.
 */
public class AdClickParams {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public boolean clickFlag;
    public int clickArea;
    public boolean jump;
    public int viewArea;
    /**
     * Stays -1 until withAreaRatio sets it, so an unset ratio differs from a measured 0.
     */
    public double areaRatio = -1d;
    /**
     * Stays -1 until withAlpha sets it, like areaRatio.
     */
    public double alpha = -1d;
    public int clickType;
    /**
     * Holds the clicked view itself, not a copy of its state.
     */
    public View view;
    public int widgetType;
    public String positionId;
    public int adType;
    public int requestCode;
    public boolean deepLink;
    public int downloadState;
    public int triggerType;
    public int eventType;
    public boolean autoClick;
    public String adId;
    public BackUrlInfo backUrlInfo;
    /** The click threshold the view must reach; -1 when none applies. */
    public int threshold = -1;
    /**
     * Has no setter here; callers write the field directly, and it stays -1 until they do.
     */
    public int viewAlpha = -1;
    public String viewCoordinate;
    public String btnAlpha;
    public String btnCoordinate;
    public String extraInfo;

    /**
     * Chains the six with-setters; every other field keeps its default: 0, false or null, and -1
     * for areaRatio, alpha, threshold and viewAlpha.
     */
    public static AdClickParams create(int startX, int startY, int endX, int endY, boolean clickFlag, int clickArea) {
        return new AdClickParams().withStartX(startX).withStartY(startY).withEndX(endX).withEndY(endY)
                .withClickFlag(clickFlag).withClickArea(clickArea);
    }

    public AdClickParams withStartX(int x) { this.startX = x; return this; }

    public AdClickParams withStartY(int y) { this.startY = y; return this; }

    public AdClickParams withEndX(int x) { this.endX = x; return this; }

    public AdClickParams withEndY(int y) { this.endY = y; return this; }

    public AdClickParams withClickFlag(boolean flag) { this.clickFlag = flag; return this; }

    public AdClickParams withClickArea(int area) { this.clickArea = area; return this; }

    /**
     * Same effect as withClickArea; both names return this, so they can be mixed in one chain.
     */
    public AdClickParams setClickArea(int area) { return withClickArea(area); }

    public AdClickParams withJump(boolean jump) { this.jump = jump; return this; }

    public AdClickParams setJump(boolean jump) { return withJump(jump); }

    public AdClickParams setHandlerJump(boolean jump) { return withJump(jump); }

    public AdClickParams setJumpResult(boolean jump) { return withJump(jump); }

    public AdClickParams withViewArea(int area) { this.viewArea = area; return this; }

    /**
     * Writes viewArea, not clickArea, so a click's area and the view's area stay separate fields.
     */
    public AdClickParams setArea(int area) { return withViewArea(area); }

    public AdClickParams withAreaRatio(double ratio) { this.areaRatio = ratio; return this; }

    public AdClickParams withAlpha(double alpha) { this.alpha = alpha; return this; }

    public AdClickParams withClickType(int type) { this.clickType = type; return this; }

    public AdClickParams withView(View view) { this.view = view; return this; }

    public AdClickParams setView(View view) { return withView(view); }

    public AdClickParams setWidgetType(int type) { this.widgetType = type; return this; }

    public AdClickParams setPositionId(String positionId) { this.positionId = positionId; return this; }

    public AdClickParams setAdType(int adType) { this.adType = adType; return this; }

    public AdClickParams setRequestCode(int requestCode) { this.requestCode = requestCode; return this; }

    public AdClickParams setDeepLink(boolean deepLink) { this.deepLink = deepLink; return this; }

    public AdClickParams setDownloadState(int state) { this.downloadState = state; return this; }

    public AdClickParams setTriggerType(int type) { this.triggerType = type; return this; }

    public AdClickParams setEventType(int type) { this.eventType = type; return this; }

    public AdClickParams setAutoClick(boolean autoClick) { this.autoClick = autoClick; return this; }

    public AdClickParams setAdId(String adId) { this.adId = adId; return this; }

    public AdClickParams setBackUrlInfo(BackUrlInfo info) { this.backUrlInfo = info; return this; }

    /**
     * Down and up are the touch's start and end, so these four setters write the same fields as
     * withStartX, withStartY, withEndX and withEndY.
     */
    public AdClickParams setDownX(int x) { return withStartX(x); }

    public AdClickParams setDownY(int y) { return withStartY(y); }

    public AdClickParams setUpX(int x) { return withEndX(x); }

    public AdClickParams setUpY(int y) { return withEndY(y); }
}
