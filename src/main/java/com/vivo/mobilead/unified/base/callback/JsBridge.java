package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.view.View;

/** The script bridge of a light-component page: it ties the page's view to the listener told of its requests. */
public class JsBridge {
    private final Context context;
    private final View view;
    private final LightComponentsListener listener;

    public JsBridge(Context context, View view, LightComponentsListener listener) {
        this.context = context;
        this.view = view;
        this.listener = listener;
    }
}
