/*
 * Static helpers: a permission check for the running process, reading a file as trimmed UTF-8
 * text, MD5 and SHA-256 digests written as lower-case hex, quiet closing, and gzip-then-Base64
 * packing. Both digests go through bytesToHex. readFile relies on closeQuietly to release its
 * stream however it exits. Most helpers turn failures into an empty or false result; readFile,
 * hashBytes, bytesToHex and writeToPaths throw IOException instead.
 */
package com.vivo.mobilead.antifraud.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * File, digest and encoding helpers of the anti-fraud module.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Whether the app holds the permission (an empty name is never held). */
    public static boolean isEnabled(String permission) {
        Context context = AppContextHolder.context;
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        try {
            // Uses this process's own pid and uid, so the answer is about the running app; any
            // exception from the context counts as not granted.
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    /** The file's text, trimmed. */
    public static String readFile(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // All bytes are collected before decoding, so a multi-byte character split across two
            // 1024-byte reads still decodes correctly.
            return out.toString("UTF-8").trim();
        } finally {
            closeQuietly(in);
        }
    }

    /** MD5 of the text as lower-case hex ("" when it can't be made). */
    public static String md5(String text) {
        try {
            // A null text throws inside the try, so it also yields the empty string.
            return bytesToHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /** SHA-256 of the bytes as lower-case hex. */
    public static String hashBytes(byte[] bytes) throws IOException {
        try {
            return bytesToHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            // Turns the checked algorithm error into the IOException this method declares.
            throw new IOException(e);
        }
    }

    public static String bytesToHex(byte[] bytes) throws IOException {
        if (bytes == null) {
            throw new IOException("no bytes");
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // High nibble first, then low, each masked to 0..15 so sign extension of negative
            // bytes has no effect; e.g. byte -1 gives "ff" and byte 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                /* ignored */
            }
        }
    }

    /** The report's fields as JSON. */
    public static JSONObject readFromPaths(ReportInfo info) {
        return info.toJson();
    }

    /** The bytes gzipped and Base64-encoded (no line breaks). */
    public static String writeToPaths(byte[] bytes) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(zipped);
        try {
            gzip.write(bytes);
        } finally {
            // Closing the gzip stream writes its trailer, so the buffer is read only after this;
            // reading it earlier would give incomplete gzip data.
            gzip.close();
        }
        return Base64.encodeToString(zipped.toByteArray(), Base64.NO_WRAP);
    }
}
