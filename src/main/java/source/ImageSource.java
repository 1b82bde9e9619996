package source;

import java.io.File;

/** An image file on disk together with the URI it was fetched from. */
public class ImageSource {
    public final File file;
    public final String uri;

    private ImageSource(File file, String uri) {
        this.file = file;
        this.uri = uri;
    }

    public static ImageSource create(File file, String uri) {
        return new ImageSource(file, uri);
    }
}
