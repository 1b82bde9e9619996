package app.image;

/** Hands out the app's image loader. */
public class ImageLoaderFactory {
    private static final ImageLoader loader = new ImageLoader();

    public static ImageLoader getImageLoader() {
        return loader;
    }
}
