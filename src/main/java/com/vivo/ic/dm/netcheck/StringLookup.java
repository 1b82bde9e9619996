/*
 * Resolves string configuration values by key for a package name by asking an ordered, per-package
 * list of sources: a SharedPreferences source first, then a JSON-file source. A lazily created
 * singleton must get a Context through init before lookup returns anything but the default. On its
 * first availability check, the prefs source copies key/value pairs into SharedPreferences from a
 * file whose name is a CRC32 checksum string followed by the package name, and skips the copy when
 * that checksum was already recorded. The JSON source parses its file once into a map. Both
 * sources share readFile and parseJson.
 */
package com.vivo.ic.dm.netcheck;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringLookup {

    /**
     * Delegates to the instance's readFile; the inner source classes read files through this and
     * parseJsonMap.
     */
    public static byte[] readFileBytes(StringLookup lookup, File file) {
        return lookup.readFile(file);
    }

    public static Map<String, String> parseJsonMap(StringLookup lookup, byte[] input) throws UnsupportedEncodingException, JSONException {
        return lookup.parseJson(input);
    }

    public class PrefsSource extends BaseSource {
        /**
         * Snapshot taken by getAll on the first getValue call and reused afterwards, so later
         * writes to the preferences are not seen by this source instance.
         */
        private Map<String, ?> allPrefs;
        /**
         * Set before any check below, so the import is attempted at most once per source instance,
         * even when it fails or returns early.
         */
        private boolean loaded = false;

        public PrefsSource(String p) {
            super(p);
        }


        private void importPrefsFromFile() {
            if (loaded) {
                return;
            }
            loaded = true;
            File file = new File(StringDecoderB.decode(new byte[]{}, 138));
            if (!file.exists()) {
                return;
            }
            // Keeps entries whose path ends with packageName; only the first match is used, and
            // listFiles gives no ordering guarantee.
            File[] files = file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    if (pathname == null) {
                        return false;
                    }
                    String path = pathname.getPath();
                    return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                }
            });

            if (files == null || files.length <= 0) {
                file = null;
            } else {
                file = files[0];
            }

            if (file == null || !file.exists()) {
                return;
            }
            String name = file.getName();
            // An index of 0 means the name is just the package name with no checksum prefix, so
            // there is nothing to compare and the import is skipped. Example: name "1a2b3c4dcom.x"
            // with packageName "com.x" gives sepIndex 8 and fileMd5 "1a2b3c4d".
            int sepIndex = name.lastIndexOf(packageName);
            if (sepIndex <= 0) {
                return;
            }
            try {
                SharedPreferences prefs = StringLookup.getContext(StringLookup.this)
                        .getSharedPreferences(StringDecoder.decode(new byte[]{}, 167), Context.MODE_PRIVATE);
                String fileMd5 = name.substring(0, sepIndex);

                // A stored checksum equal to the file's prefix means this exact file was already
                // imported, so it is not read again.
                String recordMd5 = prefs.getString(StringDecoder.decode(new byte[]{}, 47) + packageName, "");
                if (recordMd5.equals(fileMd5)) {
                    Log.i(getTag(), StringDecoder.decode(new byte[]{}, 99));
                    return;
                }

                byte[] bytes = StringLookup.readFileBytes(StringLookup.this, file);
                if (bytes == null) {
                    Log.e(getTag(), StringDecoderB.decode(new byte[]{}, 243));
                    return;
                }
                // The CRC32 of the whole content, formatted with a decoded format string, must
                // equal the name prefix; on a mismatch nothing is imported and the error branch
                // below logs.
                CRC32 checker = new CRC32();
                checker.update(bytes);
                String currentMd5 = String.format(StringDecoderB.decode(new byte[]{}, 199), checker.getValue());
                if (fileMd5.equals(currentMd5)) {
                    Map<String, String> prefsMap = StringLookup.parseJsonMap(StringLookup.this, bytes);
                    // The checksum and all entries go through one editor and one commit. A null or
                    // empty map records no checksum, so a fresh source instance will read the file
                    // again.
                    if (prefsMap != null && prefsMap.size() > 0) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString(StringDecoder.decode(new byte[]{}, 55) + packageName, currentMd5);
                        for (Map.Entry<String, String> entry : prefsMap.entrySet()) {
                            editor.putString(entry.getKey(), entry.getValue());
                        }
                        boolean success = editor.commit();
                        if (!success) {
                            Log.e(getTag(), StringDecoderB.decode(new byte[]{}, 163));
                        }
                    }
                } else {
                    Log.e(getTag(), StringDecoder.decode(new byte[]{}, 236));
                }

            } catch (Exception e) {
                // Any failure, such as malformed JSON or a missing field, is logged and swallowed;
                // because loaded is already true, this instance does not retry.
                Log.e(getTag(), StringDecoder.decode(new byte[]{}, 31), e);
                return;
            }

        }

        @Override
        public boolean isAvailable() {
            // The import runs as a side effect, and the source reports itself available whatever
            // its outcome.
            importPrefsFromFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            SharedPreferences sp = StringLookup.getContext(StringLookup.this)
                    .getSharedPreferences(StringDecoder.decode(new byte[]{}, 72), Context.MODE_PRIVATE);
            if (allPrefs == null) {
                allPrefs = sp.getAll();
            }
            // Non-string values such as ints or booleans come back as "", which resolve treats as
            // not found, so the next source is consulted.
            Object o = allPrefs.get(key);
            if (o == null) {
                return "";
            }
            if (o instanceof String) {
                return (String) o;
            }
            return "";
        }
    }

    public class JsonFileSource extends BaseSource {
        /**
         * Null means not yet loaded. It is replaced by an empty map before reading, so a missing
         * or unparsable file is tried only once per instance.
         */
        private Map<String, String> entries;

        public JsonFileSource(String p) {
            super(p);
        }

        private void loadFromJson() {
            if (entries != null) {
                return;
            }
            entries = new HashMap<String, String>();
            File file = new File(StringDecoder.decode(new byte[]{}, 211) + packageName);
            byte[] bytes = StringLookup.readFileBytes(StringLookup.this, file);
            if (bytes == null) {
                Log.e(StringLookup.getTag(), StringDecoder.decode(new byte[]{}, 31));
                return;
            }
            try {
                Map<String, String> json = StringLookup.parseJsonMap(StringLookup.this, bytes);
                if (json != null) {
                    entries.putAll(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isAvailable() {
            // Before loading, availability depends on a file at a decoded prefix plus packageName
            // existing; once entries has been created, the source always reports available.
            if (entries == null && !new File(StringDecoderB.decode(new byte[]{}, 0) + packageName).exists()) {
                return false;
            }
            return true;
        }

        @Override
        public String getValue(String key) {
            loadFromJson();
            String v = entries.get(key);
            // Empty values are normalized to "", so resolve moves on to the next source.
            if (TextUtils.isEmpty(v)) {
                return "";
            }
            return v;
        }
    }

    private Map<String, List<LookupSource>> sourcesByPackage;
    private Context appContext;

    private static StringLookup instance;

    private StringLookup() {
    }

    /** Read file content to byte array */
    private byte[] readFile(File file) {
        // Copies the stream through a 1024-byte buffer; any exception makes the result null. Both
        // streams are closed in finally whether or not reading succeeded.
        int len = 0;
        byte buffer[] = new byte[1024];
        byte[] fileContents = null;
        ByteArrayOutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            outputStream = new ByteArrayOutputStream(buffer.length);
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            fileContents = outputStream.toByteArray();
        } catch (Exception e) {
            Log.e(getTag(), StringDecoderB.decode(new byte[]{}, 22), e);
            fileContents = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return fileContents;
    }

    private Map<String, String> parseJson(byte[] json) throws UnsupportedEncodingException, JSONException {
        // Decodes the bytes with a decoded charset name and trims the text before parsing. The
        // result is null when the expected array key is absent. Pairs with an empty key or value
        // are skipped, but a pair missing either field makes getString throw, which aborts the
        // whole parse.
        String content = new String(json, StringDecoder.decode(new byte[]{}, 125));
        JSONObject fileJson = new JSONObject(content.trim());
        if (!fileJson.has(StringDecoderB.decode(new byte[]{}, 9))) {
            return null;
        }
        JSONArray properties = fileJson.getJSONArray(StringDecoder.decode(new byte[]{}, 198));
        Map<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < properties.length(); i++) {
            JSONObject obj = properties.getJSONObject(i);
            String key = obj.getString(StringDecoder.decode(new byte[]{}, 188));
            String value = obj.getString(StringDecoderB.decode(new byte[]{}, 192));
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * A null context leaves any earlier context in place. Storing getApplicationContext ties the
     * stored context to the application rather than to the caller's component.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(getTag(), StringDecoder.decode(new byte[]{}, 66));
            return;
        }
        appContext = context.getApplicationContext();
    }

    public String get(String key, String defaultValue) {
        // Passes a fixed decoded package name, so the fallback to the app's own package in lookup
        // does not apply here.
        return lookup(key, defaultValue, StringDecoder.decode(new byte[]{}, 99));
    }

    /**
     * Synchronized so that creating the cache and each source's one-time loading do not interleave
     * between threads.
     */
    public synchronized String lookup(String key, String defaultValue, String packageName) {
        if (appContext == null) {
            Log.e(getTag(), StringDecoder.decode(new byte[]{}, 186));
            return defaultValue;
        }

        if (TextUtils.isEmpty(key)) {
            Log.e(getTag(), StringDecoderB.decode(new byte[]{}, 50));
            return defaultValue;
        }

        // Only null falls back to the app's own package; an empty string is used as given.
        if (packageName == null) {
            packageName = appContext.getPackageName();
        }

        if (sourcesByPackage == null) {
            sourcesByPackage = new HashMap<String, List<LookupSource>>();
        }
        Log.d(getTag(), StringDecoderB.decode(new byte[]{}, 130) + sourcesByPackage.size());

        // Sources are built once per package and then cached. Prefs come before the JSON file, so
        // a key present in both returns the prefs value.
        List<LookupSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            sources = new ArrayList<LookupSource>();
            sources.add(new PrefsSource(packageName));
            sources.add(new JsonFileSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String find = resolve(key, sources);
        // An empty result from every source is replaced by defaultValue; the equals check adds
        // nothing beyond isEmpty.
        if (TextUtils.isEmpty(find) || "".equals(find)) {
            find = defaultValue;
        }
        return find;
    }

    /**
     * Walks the sources in order, skips unavailable ones, and stops at the first non-empty value;
     * it returns "" when nothing matches.
     */
    private String resolve(String key, List<LookupSource> sources) {
        String res = null;
        for (LookupSource s : sources) {
            if (!s.isAvailable()) {
                continue;
            }
            res = s.getValue(key);
            if (!TextUtils.isEmpty(res)) {
                break;
            }
        }
        if (TextUtils.isEmpty(res)) {
            return "";
        }
        return res;
    }


    private static final String nullTag = null;
    private static final String logTag = StringDecoderB.decode(new byte[]{}, 102);
    private static final String auxTag = StringDecoder.decode(new byte[]{}, 209);
    private static final String prefsDir = StringDecoderB.decode(new byte[]{}, 138);
    private static final String auxKey = StringDecoderB.decode(new byte[]{}, 88);
    private static final String auxName = StringDecoder.decode(new byte[]{}, 119);
    private static final String auxPath = StringDecoder.decode(new byte[]{}, 254);
    private static final String auxPrefix = StringDecoder.decode(new byte[]{}, 88);
    private static final String auxSuffix = StringDecoderB.decode(new byte[]{}, 107);

    public static Context getContext(StringLookup self) {
        return self.appContext;
    }

    /**
     * Every log call in this class uses this tag.
     */
    public static String getTag() {
        return logTag;
    }

    /**
     * Created lazily on first call; the second null check inside the class lock keeps racing first
     * callers from each constructing an instance.
     */
    public static StringLookup getInstance() {
        if (instance == null) {
            synchronized (StringLookup.class) {
                if (instance == null) {
                    instance = new StringLookup();
                }
            }
        }
        return instance;
    }

    /**
     * Holds the package name that subclasses use to build file paths and preference keys.
     */
    public abstract class BaseSource implements LookupSource {
        String packageName;

        public BaseSource(String p) {
            packageName = p;
        }
    }

    /**
     * lookup asks isAvailable before getValue; getValue returns "" for a missing key rather than
     * null.
     */
    public interface LookupSource {

        boolean isAvailable();

        String getValue(String key);
    }

}
