/*
 * Callback that receives the ad icon bitmap once it has loaded.
 */
package com.ads.nativead.render;

import android.graphics.Bitmap;

public interface IconLoadListener {
    void onIconLoadSuccess(Bitmap image);
}
