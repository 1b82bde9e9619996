package app.image;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import app.cache.BitmapLoader;

/** Shows an image from a URL in an ImageView through BitmapLoader, with a placeholder until it arrives. */
public class ImageLoader {

    /**
     * @param listener told of the result when it is a BitmapLoader.ImageCallback (may be null)
     * @param placeholderResId drawable shown first and kept on failure (0 for none)
     */
    public void display(final String url, final ImageView view, final Object listener, int placeholderResId) {
        if (view == null) {
            return;
        }
        if (placeholderResId != 0) {
            view.setImageResource(placeholderResId);
        }
        if (TextUtils.isEmpty(url)) {
            view.setTag(null);
            return;
        }
        view.setTag(url);
        BitmapLoader.obtain().loadImage(view.getContext(), url, new BitmapLoader.ImageCallback() {
            @Override
            public void onBitmap(String u, Bitmap bitmap) {
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
                if (listener instanceof BitmapLoader.ImageCallback) {
                    ((BitmapLoader.ImageCallback) listener).onBitmap(u, bitmap);
                }
            }

            @Override
            public void onError(String u, String message) {
                if (listener instanceof BitmapLoader.ImageCallback) {
                    ((BitmapLoader.ImageCallback) listener).onError(u, message);
                }
            }
        });
    }
}
