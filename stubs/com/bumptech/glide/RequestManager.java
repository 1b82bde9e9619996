// Stand-in for Glide's RequestManager (see Glide.java).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.Bitmap;

public class RequestManager {
    /**
     * Only the context is kept, with no lifecycle tracking, unlike Glide, which ties requests to
     * the host's lifecycle.
     */
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context).load(model);
    }
}
