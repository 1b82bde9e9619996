/*
 * Computes message digests of files and byte arrays and turns them into uppercase hex text, and
 * splits the class loader's description into entries. digestOfFile and digestOfBytes both pass the
 * finished digest through toHex. When an Exception stops the digest, both log the failure through
 * LogUtil and return an empty string instead of throwing. The two emptiness checks are standalone
 * helpers that share no state.
 */
package com.vivo.secboxsdk.util;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    /**
     * Returns null when the class has no loader or the decoded marker is missing from the loader's
     * toString(). Otherwise it keeps the text from the marker onward and strips one decoded
     * literal (replace) and one decoded regex (replaceAll). It then splits what is left on a
     * decoded regex.
     */
    public static String[] getClassLoaderEntries() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }

        String loaderDesc = classLoader.toString();
        int index = loaderDesc.indexOf(StringDecoderB.decrypt(new byte[]{}, 160));
        if (index != -1) {
            return loaderDesc.substring(index).replace(StringDecoder.decrypt2(new byte[]{}, 26), "").replaceAll(StringDecoder.decrypt2(new byte[]{}, 119), "").split(StringDecoder.decrypt2(new byte[]{}, 122));
        } else return null;
    }

    /**
     * Each byte is masked with 0xFF so negative bytes map to 0..255. For example, byte -1 becomes
     * 255, then "ff", and finally "FF" after the closing toUpperCase. When toHexString yields a
     * single digit, the decoded prefix is appended before it.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String hex = "";
        for (int n = 0; n < bytes.length; n++) {
            hex = (java.lang.Integer.toHexString(bytes[n] & 0XFF));
            if (hex.length() == 1) {
                sb.append(StringDecoder.decrypt2(new byte[]{}, 140));
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }


    /**
     * Returns an empty string for any path that is not a regular file, such as a directory or a
     * missing file. Otherwise it streams the file through the digest, so large files are never
     * loaded into memory at once.
     */
    public static String digestOfFile(File file) {
        if (!file.isFile()) {
            return "";
        }

        MessageDigest digest = null;
        FileInputStream fis = null;
        byte[] buffer = new byte[20480];
        int length;

        try {
            try {
                digest = MessageDigest.getInstance(StringDecoderB.decrypt(new byte[]{}, 53));
                fis = new FileInputStream(file);
                // Only the first length bytes of each 20480-byte read are fed to the digest, so a
                // short final read adds no stale buffer data.
                while ((length = fis.read(buffer)) != -1) {
                    digest.update(buffer, 0, length);
                }
            } catch (Exception e) {
                // Any Exception, such as an unknown algorithm or an open or read failure, is
                // logged here. The stream is closed if it was opened, and the method returns an
                // empty string.
                LogUtil.errorWithThrowable(StringDecoder.decrypt2(new byte[]{}, 20), new StringBuilder(StringDecoderB.decrypt(new byte[]{}, 30)).append(e.getMessage()).toString(), e);
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException closeEx) {
                        LogUtil.errorWithThrowable(StringDecoder.decrypt2(new byte[]{}, 53), new StringBuilder(StringDecoderB.decrypt(new byte[]{}, 251)).append(closeEx.getMessage()).toString(), closeEx);
                    }
                }
                return "";
            }
        } catch (Throwable t) {
            // Close the stream before passing on any other failure
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException closeEx) {
                    LogUtil.errorWithThrowable(StringDecoder.decrypt2(new byte[]{}, 137), new StringBuilder(StringDecoderB.decrypt(new byte[]{}, 91)).append(closeEx.getMessage()).toString(), closeEx);
                }
            }
            // Only throwables that the inner catch does not handle reach this point, for example
            // Errors. They propagate after the stream has been closed.
            throw t;
        }

        try {
            // On the normal path a close failure is only logged, and the computed digest is still
            // returned.
            fis.close();
        } catch (IOException closeEx) {
            LogUtil.errorWithThrowable(StringDecoderB.decrypt(new byte[]{}, 237), new StringBuilder(StringDecoderB.decrypt(new byte[]{}, 47)).append(closeEx.getMessage()).toString(), closeEx);
        }
        return toHex(digest.digest());
    }

    public static String digestOfBytes(byte[] content) {
        try {
            // Any failure, including an unknown algorithm name, is logged and yields an empty
            // string rather than an exception.
            MessageDigest digest = MessageDigest.getInstance(StringDecoderB.decrypt(new byte[]{}, 174));
            digest.update(content);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtil.errorWithThrowable(StringDecoder.decrypt2(new byte[]{}, 100), new StringBuilder(StringDecoderB.decrypt(new byte[]{}, 48)).append(e.getMessage()).toString(), e);
        } catch (Exception e) {
             LogUtil.errorWithThrowable(StringDecoderB.decrypt(new byte[]{}, 46), new StringBuilder(StringDecoder.decrypt2(new byte[]{}, 31)).append(e.getMessage()).toString(), e);
        }
        return "";
    }


    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isEmptyBytes(byte[] content) {
        return content == null || content.length == 0;
    }
}
