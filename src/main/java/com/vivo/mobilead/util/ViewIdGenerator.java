package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views built in code, unique in the app (android.view.View.generateViewId). */
public class ViewIdGenerator {
    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int generateId() {
        return View.generateViewId();
    }
}
