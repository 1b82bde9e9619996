/*
 * Stream, delete and hash helpers for files: copyToFile writes a stream out and closes both ends,
 * delete removes a file or a whole folder tree depth-first, and digest returns a lowercase hex
 * hash. Each reports failure through a false or null result and a log line instead of throwing.
 * closeQuietly is the shared cleanup that the two stream methods run in their finally blocks.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/** File helpers of the plugin installer. */
public class FileUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Copies the stream into the file (appending if asked); false on any failure. */
    public static boolean copyToFile(InputStream in, File file, boolean append) {
        if (in == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        // Missing parent folders are made first; mkdirs' result is not checked, so a failure
        // surfaces as the IOException from opening the output stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LOG.e("FileUtils", "copy failed: " + file, e);
            return false;
        } finally {
            // Both streams are closed on every path, including the caller's input stream, so the
            // caller cannot read from it afterwards.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /** Deletes a file or a folder with its contents. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because File.delete fails on a non-empty folder; a child that
        // can't be removed makes the final delete of its parent return false.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    /** Hex digest of the file with the named algorithm; null if it can't be read. */
    public static String digest(File file, String algorithm) {
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff keeps each byte as two hex digits, so byte -1 gives "ff"
                // rather than a sign-extended value.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LOG.e("FileUtils", "digest failed: " + e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }
}
