package files;

import java.io.File;

/** Checks files before they are opened. */
public class FileChecker {
    public static boolean isReadable(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
