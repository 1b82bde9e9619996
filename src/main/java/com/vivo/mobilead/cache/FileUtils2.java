/*
 * Extracts a zip stream into a directory and deletes files or directory trees, either at once or
 * on a background thread. unzip builds each entry's target by joining the target directory path
 * and the entry name, and creates missing directories through mkdirs and createNewFileWithParents
 * before copying bytes. Errors inside unzip are logged and turned into a false result instead of
 * being thrown. deleteAsync locks on the class, so its deletions run one at a time.
 */
package com.vivo.mobilead.cache;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {
    /**
     * Returns true once every entry is written. Returns false on any exception or when an entry
     * name contains the string checked below; entries extracted before that point stay on disk.
     */
    public static boolean unzip(String path, InputStream inputStream) {
        File targetDir = new File(path);
        FileOutputStream outputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            if (!targetDir.exists()) {
                mkdirs(targetDir);
            }
            String root = targetDir.getAbsolutePath() + StringDecoderB.decode(new byte[]{}, 28);
            // The ZipInputStream constructor that takes a Charset for entry names exists only from
            // API level 24 (N), so older devices use the default one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipInputStream = new ZipInputStream(inputStream, Charset.forName(StringDecoder.decode(new byte[]{}, 70)));
            } else {
                zipInputStream = new ZipInputStream(inputStream);
            }
            byte[] buffer = new byte[20480];
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                File entryFile = new File(root + entry.getName());
                if (entry.getName().contains(StringDecoder.decode(new byte[]{}, 231))) {
                    return false;
                } else if (entry.isDirectory()) {
                    mkdirs(entryFile);
                } else {
                    try {
                        // An existing file is deleted so that createNewFile can make it again; a
                        // failed delete is ignored.
                        if (entryFile.exists()) {
                            entryFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                    createNewFileWithParents(entryFile);
                    outputStream = new FileOutputStream(entryFile);
                    while (true) {
                        int len = zipInputStream.read(buffer, 0, 4096);
                        if (len == -1) {
                            break;
                        } else if (len == 0) {
                            // retry once before giving up on a stalled entry
                            len = zipInputStream.read(buffer, 0, 4096);
                            if (len == -1) {
                                break;
                            } else if (len == 0) {
                                closeQuietly(outputStream);
                                // A second zero-length read aborts the whole extraction: the catch
                                // below logs the exception and unzip returns false.
                                throw new IOException(StringDecoder.decode(new byte[]{}, 56));
                            }
                        }
                        outputStream.write(buffer, 0, len);
                    }
                    closeQuietly(outputStream);
                }
            }
            return true;
        } catch (Exception e) {
            String msg = e.getMessage();
            Logger.error(StringDecoderB.decode(new byte[]{}, 208), msg);
            return false;
        } finally {
            // Still refers to the last entry's stream, which may already be closed, so flush
            // errors are ignored.
            if (outputStream != null) {
                try {
                    outputStream.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(outputStream);
            }
            closeQuietly(zipInputStream);
        }
    }

    /**
     * Children are removed before their directory because File.delete fails on a non-empty
     * directory. Delete results are not checked, and null or missing paths do nothing.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        File[] childFiles;
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory() && (childFiles = fileOrDirectory.listFiles()) != null && childFiles.length > 0) {
                for (File child : childFiles) {
                    deleteRecursively(child);
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Collects each missing ancestor on a stack, then pops them so directories are created from
     * the outermost inward. For a/b/c where only a exists, c then b are pushed, so b is made
     * before c. After one mkdir fails, success stays false and the short-circuit skips the
     * remaining mkdir calls. Returns true when nothing had to be created.
     */
    private static boolean mkdirs(File file) {
        try {
            Stack<File> dirs = new Stack<>();
            while (file != null) {
                if (file.exists()) {
                    break;
                }
                dirs.push(file);
                file = file.getParentFile();
            }
            boolean success = true;
            while (dirs.size() > 0) {
                File dir = dirs.pop();
                if (!success || !dir.mkdir()) {
                    success = false;
                } else {
                    success = true;
                }
            }
            return success;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closable) {
        if (closable != null) {
            try {
                closable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns at once and runs the deletion through ThreadUtil. Null or empty paths are skipped,
     * and any Throwable is logged, not propagated.
     */
    public static void deleteAsync(final String path) {
        ThreadUtil.execute(new SafeRunnable() {

            @Override // com.vivo.mobilead.util.thread.SafeRunnable
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable t) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 250), t.getMessage());
                }
            }
        });
    }

    /**
     * Creates missing parents without checking the result, then the file itself. Returns false if
     * the file already exists; an IOException reaches unzip's catch.
     */
    private static boolean createNewFileWithParents(File file) throws IOException {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            mkdirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
