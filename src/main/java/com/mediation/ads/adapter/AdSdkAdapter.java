package com.mediation.ads.adapter;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The ad networks' full-screen activities on screen, which the ad managers may have to finish. */
public class AdSdkAdapter {
    public static WeakReference<Activity> plaqueImageActivity;
    public static WeakReference<Activity> rewardActivity;
    public static WeakReference<Activity> ttVideoActivity;
    public static WeakReference<Activity> gdtVideoActivity;
}
