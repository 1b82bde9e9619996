package com.vivo.mobilead.model.track;

/** The kinds of ad events a tracking report names. */
public class AdModel {
    public static final int EXPOSURE = 1;
    public static final int CLICK = 2;
    public static final int WEB_TRACK = 3;
}
