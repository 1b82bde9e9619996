/*
 * Holds the charset that LineReader requires, plus helpers to empty a directory and to close
 * streams.
 */
package com.vivo.mobilead.cache;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

final class IoUtils {
    static final Charset DEFAULT_CHARSET = Charset.forName(StringDecoderB.decode(new byte[]{}, 80));

    static {
        // The returned Charset is discarded; an unsupported name makes class initialization throw.
        Charset.forName(StringDecoderB.decode(new byte[]{}, 44));
    }

    /**
     * Recursively delete everything in {@code dir}.
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles gives null when dir is not a readable directory, reported as IOException. dir
        // itself is kept, and the first file that cannot be deleted stops with an IOException.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoderB.decode(new byte[]{}, 57) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 54) + file);
            }
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                // Runtime exceptions still reach the caller; only checked exceptions from close
                // are dropped.
                throw rethrown;
            } catch (Exception e) {
            }
        }
    }
}
