/*
 * Holds a label, a callback and an extra value; extra can only be null, because NoConstants
 * declares no constants.
 */
package model;

/**
 * 广告回调容器，保存标签、回调与额外参数。
 */
public class AdHolder {

    public AdEventTracker callback;
    public String label;
    public NoConstants extra;

    public AdHolder(String label, AdEventTracker callback, NoConstants extra) {
        this.label = label;
        this.callback = callback;
        this.extra = extra;
    }

}
