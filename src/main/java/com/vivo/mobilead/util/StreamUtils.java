/*
 * Closes one or many Closeables, skipping nulls and swallowing any exception a close throws.
 */
package com.vivo.mobilead.util;

import java.io.Closeable;

/**
 * Quiet closing of streams and snapshots.
 */
public class StreamUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            /* ignored */
        }
    }

    /**
     * A failure while closing one item still lets the rest be closed, in the order given.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            closeQuietly(closeable);
        }
    }
}
