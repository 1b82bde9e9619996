package app.bitmap;

/** Told when the bitmap of an entry was replaced or rescaled. */
public interface BitmapListener {
    void onBitmapUpdated(String key, float scale, boolean replace);
}
