/*
 * Keeps one device identifier in several stores at once, private SharedPreferences files and files
 * under the external storage root, and reads it back from whichever store still holds it. A lazily
 * created singleton holds six IdSource fields that init builds. fillIds reads every store into a
 * callback, saveAll writes two of them, and getFirstNonEmptyId falls back through three in a fixed
 * order. Each source guards its own reads and writes with a fair read-write lock and turns storage
 * failures into an empty string or null rather than an exception.
 */
package com.vivo.mobilead.antifraud.deviceid;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.util.IoUtils;
import com.vivo.mobilead.antifraud.util.StringCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdManager {

    /**
     * The second null check inside the class lock stops two threads that both saw null from each
     * building an instance.
     */
    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Tries sources in list order, skipping empty results and any source whose read throws; with
     * no value anywhere, or an empty list, it returns the empty string.
     */
    private static String firstNonEmpty(List<IdSource> sources) {
        for (IdSource source : sources) {
            try {
                String value = source.read();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                return value;
            } catch (Throwable ignore) {
                // ignore
            }
        }
        return emptyValue;
    }

    /**
     * 将各个存储介质的deviceId获取并填充到参数中
     */
    public final void fillIds(UidCallback ids) {
        // The source fields are used without null checks, so init must have run first; each read
        // goes through the 50 ms locked read of its source.
        ids.setFileId(fileSource.read());
        ids.setPrefsId(prefsSource.read());
        ids.setBackupPrefsId(backupPrefsSource.read());
        ids.setListId(listSource.read());
        ids.setBackupId(backupSource.read());
        ids.setExternalId(externalSource.read());
        // This reads the hashed-prefs, package-keyed and backup-prefs sources a second time, as
        // the fallback value.
        ids.setFirstNonEmptyId(getFirstNonEmptyId());
    }

    /**
     * 存储deviceId
     */
    public final void saveAll(String uid) {
        // Only two stores are written. fileSource drops an empty uid, while FileWriteSource hashes
        // the uid before that empty check runs.
        if (fileSource != null) {
            fileSource.write(uid);
        }
        if (prefsSource != null) {
            prefsSource.write(uid);
        }
    }

    /**
     * The field names do not match the types: fileSource is the hashed SharedPreferences store and
     * prefsSource the external-file store. If a constructor throws, the fields after it keep their
     * earlier values. Calling init again replaces every source along with its lock.
     */
    public final synchronized void init(String key, String sharedPrefsClientId) {
        try {
            fileSource = new HashedPrefsSource(sharedPrefsClientId);
            prefsSource = new FileWriteSource(sharedPrefsClientId, key);
            backupPrefsSource = new BackupPrefsSource();
            listSource = new FixedFileSource();
            backupSource = new PackageKeySource();
            externalSource = new ExternalPathSource(key);
        } catch (Exception ignore) {
            // ignore
        }
    }

    /**
     * Returns what FileWriteSource holds, which is the hash its write stored, not the raw id; null
     * sources give the empty string.
     */
    public final synchronized String getId() {
        if (prefsSource == null) {
            return emptyValue;
        }
        return prefsSource.read();
    }

    /**
     * Fallback order is the hashed prefs entry, then the package-keyed entry, then the fixed
     * backup entry; sources not yet created are skipped.
     */
    public final synchronized String getFirstNonEmptyId() {
        List<IdSource> ids = new ArrayList<IdSource>();
        if (fileSource != null) {
            ids.add(fileSource);
        }
        if (backupSource != null) {
            ids.add(backupSource);
        }
        if (backupPrefsSource != null) {
            ids.add(backupPrefsSource);
        }
        for (IdSource source : ids) {
            String value = source.read();

            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return emptyValue;
    }

    public final synchronized String getPrimaryId() {
        if (fileSource == null) {
            return emptyValue;
        }
        return fileSource.read();
    }

    /**
     * read gives the stored value, or an empty string or null when nothing is found; write stores
     * a value.
     */
    public interface IdSource {
        String read();

        void write(String value);
    }

    public abstract static class DeviceIdSource implements IdSource {
        /**
         * One lock per source object, in fair mode, so waiting threads acquire it roughly in
         * arrival order and a writer is not starved by repeated reads.
         */
        private ReadWriteLock writeLock = new ReentrantReadWriteLock(true);

        @Override
        public final String read() {
            try {
                // Waits at most 50 ms for the read lock. If a write holds it longer, or the wait
                // is interrupted, read returns the empty string instead of blocking.
                if (writeLock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
                    try {
                        return readFromPaths();
                    } finally {
                        writeLock.readLock().unlock();
                    }
                }
            } catch (Exception e) {
                //ignore
            }
            return emptyValue;
        }

        public abstract String readFromPaths();

        public abstract void writeToPaths(String value);

        @Override
        public void write(String value) {
            // Empty values are never stored, so write cannot clear an existing entry.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            try {
                writeLock.writeLock().lock();
                // The write lock keeps every read of this source out until the value is fully
                // written.
                writeToPaths(value);
            } catch (Exception e) {
                //ignore
            } finally {
                writeLock.writeLock().unlock();
            }
        }
    }

    /**
     * Stores the value as a file at each relative path a subclass supplies, resolved under the
     * external storage root.
     */
    public abstract static class FileSourceBase extends DeviceIdManager.DeviceIdSource {
        public FileSourceBase() {
        }

        public abstract List<String> getPaths();

        @Override
        public final void writeToPaths(String value) {
            String root;
            Iterator iterator;
            try {
                // Writing goes ahead only when the IoUtils switch is on and the option's
                // disabled-key set lacks this feature's key; any exception in these checks ends
                // the write.
                if (!IoUtils.isEnabled(StringDecoder.decrypt2(new byte[]{}, 75))) {
                    return;
                }
                Set<String> disabledKeys = VivoAntiFraud.option.getDisabledKeys();
                boolean notEnable = disabledKeys != null
                        && disabledKeys.contains(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 252)));

                if (notEnable) {
                    return;
                }

                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return;
                }

                root = externalRoot();
                iterator = paths.iterator();
            } catch (Exception ignore) {
                return;
            }

            try {
                while (iterator.hasNext()) {
                    String path = (String) iterator.next();
                    String p = root + File.separator + path;

                    File f = new File(p);
                    try {
                        // Existing files are left as they are, so a write only fills paths that
                        // are missing and never replaces a stored id.
                        if (f.exists()) {
                            continue;
                        }

                        f.getParentFile().mkdirs();
                        // The temporary file sits beside the target, with a fixed suffix added to
                        // the target's name.
                        String t = f.getPath() + StringDecoderB.decrypt2(new byte[]{}, 23);
                        File temp = new File(t);
                        // An empty value throws here, and the per-path catch moves on, so nothing
                        // is written for that path.
                        if (StringCodec.isEmpty(value)) {
                            throw new IOException(StringDecoder.decrypt2(new byte[]{54, 73, 72, 116, 105, 75, 106, 72, 116, 90, 88, 51, 106, 118, 113, 102, 55, 77, 121, 112, 120, 76, 84, 65, 117, 81, 61, 61, 10}, 142));
                        }

                        // write into a temporary file first, then move it into place
                        Writer fileWriter = null;
                        try {
                            fileWriter = new FileWriter(temp);
                            fileWriter.write(value);
                        } finally {
                            if (fileWriter != null) {
                                fileWriter.close();
                            }
                        }

                        // Writing the temporary file first and then renaming it means the target
                        // name appears only after its content is complete.
                        temp.renameTo(f);
                    } catch (Exception ignore) {
                        // ignore
                    }
                }
            } catch (Exception ignore) {
                // ignore
            }
        }

        @Override
        public String readFromPaths() {
            try {
                // Failure results are mixed: a closed switch or an empty path list gives null,
                // while a disabled key or no readable file gives the empty string.
                if (!IoUtils.isEnabled(StringDecoderB.decrypt2(new byte[]{-41, -71, -35, -81, -64, -87, -51, -29, -109, -10, -124, -23, -128, -13, -128, -23, -122, -24, -58, -108, -47, -112, -44, -117, -50, -106, -62, -121, -43, -101, -38, -106, -55, -102, -50, -127, -45, -110, -43, -112}, 182))) {
                    return null;
                }
                Set<String> disabledKeys = VivoAntiFraud.option.getDisabledKeys();
                boolean notEnable = disabledKeys != null
                        && disabledKeys.contains(StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 51)));

                if (notEnable) {
                    return emptyValue;
                }
                List<String> paths = getPaths();
                if (paths == null || paths.size() == 0) {
                    return null;
                }

                String root = externalRoot();

                // Paths are tried in list order and the first existing file wins; a read error on
                // one file moves on to the next path.
                for (String path : paths) {
                    String p = root + File.separator + path;
                    File f = new File(p);
                    try {
                        if (!f.exists()) {
                            continue;
                        }
                        return IoUtils.readFile(f);
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception ignore) {
                // ignore
            }
            return emptyValue;
        }

        /**
         * Resolved on each call, so reads and writes use the current external storage root.
         */
        private static String externalRoot() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();

        }
    }

    /**
     * Keeps the value under one key in a private SharedPreferences file; subclasses name the file
     * and the key.
     */
    public abstract static class PrefsSourceBase extends DeviceIdManager.DeviceIdSource {
        public abstract String getPrefsName();

        public abstract String getPrefsKey();

        @Override
        public final void writeToPaths(String value) {
            try {
                String prefKey = getPrefsName();
                String key = getPrefsKey();
                // Without both names nothing is written; the read path returns null in the same
                // case.
                if (TextUtils.isEmpty(prefKey) || TextUtils.isEmpty(key)) {
                    return;
                }
                SharedPreferences sp = getPrefs(prefKey);
                if (sp == null) {
                    return;
                }
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(key, value);
                // apply updates the in-memory preferences at once, so a later getString sees the
                // value before the disk write finishes.
                editor.apply();
            } catch (Exception ignore) {
                // ignore
            }
        }

        /**
         * Returns null before an application context is captured, which makes reads return null
         * and writes do nothing.
         */
        private static SharedPreferences getPrefs(String fileName) {
            Context context = AppContextHolder.context;
            if (context == null) {
                return null;
            }

            return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        }

        @Override
        public String readFromPaths() {
            try {
                String prefKey = getPrefsName();
                String key = getPrefsKey();
                if (TextUtils.isEmpty(prefKey) || TextUtils.isEmpty(key)) {
                    return null;
                }
                SharedPreferences sp = getPrefs(prefKey);
                if (sp == null) {
                    return null;
                }

                // A missing key reads as the empty string.
                return sp.getString(key, emptyValue);
            } catch (Exception ignore) {
                // ignore
            }

            return emptyValue;
        }
    }

    /**
     * Reads and writes one fixed file name under the external storage root; the name is decoded
     * once, at class load.
     */
    public static final class FixedFileSource extends FileSourceBase {
        private static final String FIXED_NAME;
        private List<String> paths;

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        static {
            FIXED_NAME = StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 86));
        }

        public FixedFileSource() {
            this.paths = new ArrayList();
            this.paths.add(FIXED_NAME);
        }

    }

    /**
     * Builds one path per directory entry for the same prefixed file name. The empty first entry
     * gives root + separator + separator + name, a file directly under the storage root.
     */
    public static final class ExternalPathSource extends FileSourceBase {
        private static final String PREFIX = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 51));
        private static final String[] DIR_NAMES = new String[]{"",
                StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 43)),
                StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 241)),
                StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 169)),
                StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 112))};
        private List<String> paths;
        private String fileName;

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        public ExternalPathSource(String fileName) {
            // The prefixed name is kept, because reads pass it to SMSDK.xx6 along with the file
            // content.
            this.fileName = PREFIX + fileName;
            this.paths = new ArrayList();
            String[] dirs = DIR_NAMES;
            int count = dirs.length;

            for (int index = 0; index < count; ++index) {
                String dir = dirs[index];
                // Five entries give five paths, and the read fallback follows this order.
                this.paths.add(dir + File.separator + this.fileName);
            }

        }

        @Override
        public String readFromPaths() {
            String content = super.readFromPaths();
            if (TextUtils.isEmpty(content)) {
                return emptyValue;
            } else {
                // Empty content skips the xx6 step and returns the empty string; writes are
                // inherited and store the value as given.
                return SMSDK.xx6(content, this.fileName);
            }
        }
    }

    public static final class FileWriteSource extends FileSourceBase {
        private static final String BASE_NAME = StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 59));
        private static final String[] ROOT_DIRS = {};
        private List<String> paths;
        private String fileName;

        @Override
        public List<String> getPaths() {
            return this.paths;
        }

        public FileWriteSource(String fileName, String key) {
            this.fileName = fileName;
            // The file name joins a fixed base with the key passed to init.
            String MAIN_NAME = BASE_NAME + key;
            this.paths = new ArrayList();
            String[] dirs = ROOT_DIRS;

            // One path per root directory. With ROOT_DIRS as shown the list stays empty, so reads
            // and writes stop at the empty-path check.
            for (int index = 0; index < dirs.length; ++index) {
                String dir = dirs[index];
                this.paths.add(dir + File.separator + MAIN_NAME);
            }

        }

        @Override
        public final void write(String value) {
            try {
                // Stores a hash of the client id, a fixed separator and the value instead of the
                // value itself. A hashing IOException drops the write, and the inherited write
                // still applies the empty check and the lock.
                String code = IoUtils.hashBytes((this.fileName + StringDecoderB.decrypt2(new byte[]{}, 38) + value).getBytes());
                super.write(code);
            } catch (IOException ignore) {
                // ignore
            }
        }
    }

    /**
     * Both names are decoded again on each call; the values are constant.
     */
    public static final class BackupPrefsSource extends PrefsSourceBase {
        @Override
        public String getPrefsName() {
            return StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 154));
        }

        @Override
        public String getPrefsKey() {
            return StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 146));
        }

    }

    /**
     * File name and key are the same MD5 of the package name plus a fixed suffix.
     */
    public static final class PackageKeySource extends PrefsSourceBase {
        private static final String PACKAGE_SUFFIX = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 195));

        @Override
        public String getPrefsName() {
            Context context = AppContextHolder.context;
            if (context == null) {
                // A null name makes the inherited read return null and the write do nothing.
                return null;
            }
            String pn = context.getPackageName();
            return IoUtils.md5(pn + PACKAGE_SUFFIX);
        }

        @Override
        public String getPrefsKey() {
            return getPrefsName();
        }

        @Override
        public String readFromPaths() {
            String content = super.readFromPaths();
            if (TextUtils.isEmpty(content)) {
                return emptyValue;
            }
            // Recomputes the MD5 name and passes it to xx6 along with the stored content.
            return SMSDK.xx6(content, getPrefsName());
        }
    }

    /**
     * Fixed file and key names, decoded once when the class loads.
     */
    public static final class SharedPrefsIdSource extends PrefsSourceBase {
        private static final String KEY_NAME;
        private static final String prefsKey;

        @Override
        public String getPrefsName() {
            return KEY_NAME;
        }

        @Override
        public String getPrefsKey() {
            return prefsKey;
        }

        static {
            KEY_NAME = StringCodec.decrypt(StringDecoder.decrypt2(new byte[]{}, 181));
            prefsKey = StringCodec.decrypt(StringDecoderB.decrypt2(new byte[]{}, 227));
        }

    }

    /**
     * Uses one MD5 string as both the preferences file name and the key.
     */
    public static final class HashedPrefsSource extends PrefsSourceBase {
        private String prefsFileName;

        @Override
        public String getPrefsName() {
            return this.prefsFileName;
        }

        @Override
        public String getPrefsKey() {
            return this.prefsFileName;
        }

        public HashedPrefsSource(String sharedPrefsClientId) {
            Context context = AppContextHolder.context;
            if (context == null) {
                // Without a context, or if hashing throws, prefsFileName stays null, so reads
                // return null and writes do nothing.
                return;
            }
            try {
                // The hash covers the client id, a fixed separator and the package name, so each
                // app and client id pair gets its own entry.
                this.prefsFileName = IoUtils.md5(sharedPrefsClientId + StringDecoder.decrypt2(new byte[]{}, 145) + context.getPackageName());
            } catch (Exception ignored) {
                // ignore
            }
        }
    }

    /**
     * Returned by most paths that find nothing or fail.
     */
    private static String emptyValue = "";
    private static DeviceIdManager instance;

    /**
     * Each stays null until init sets it.
     */
    private IdSource fileSource;
    private IdSource prefsSource;
    private IdSource listSource;
    private IdSource externalSource;
    private IdSource backupPrefsSource;
    private IdSource backupSource;

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private DeviceIdManager() {
    }


}
