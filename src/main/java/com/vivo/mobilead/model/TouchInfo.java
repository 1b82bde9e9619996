package com.vivo.mobilead.model;

/** The last touch on an ad view: where it started and ended, and when it ended. */
public class TouchInfo {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        this.startX = x;
        this.startY = y;
    }

    public void setEndCoordinate(float x, float y) {
        this.endX = x;
        this.endY = y;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    /** A touch that ended where it started (within a few pixels) is a click. */
    public boolean isClick() {
        return touch && Math.abs(endX - startX) < 10 && Math.abs(endY - startY) < 10;
    }

    public boolean isTouch() {
        return touch;
    }

    public long getTouchTime() {
        return touchTime;
    }
}
