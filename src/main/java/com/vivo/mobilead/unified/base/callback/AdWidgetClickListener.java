package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdClickParams;

/** Told when a clickable ad widget is clicked, with the click's report parameters. */
public interface AdWidgetClickListener {
    void onAdWidgetClick(View view, AdClickParams params);
}
