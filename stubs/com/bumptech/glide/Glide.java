// Stand-in for Glide (com.github.bumptech.glide, served only as an AAR): the calls the app makes
// (with(ctx).load(x).into(view), with(ctx).asBitmap().load(url).submit()), done for real with
// HttpURLConnection, BitmapFactory and the main looper.
package com.bumptech.glide;

import android.content.Context;

public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
