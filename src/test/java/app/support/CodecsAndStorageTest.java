/*
 * Exercises small helpers in one pass: the Base64 text codec, gzip with its inverse, MD5 hex, the
 * JSON builder and reflective static calls. It then tests the MMKV-backed Prefs and the per-file
 * SharedPrefs. Each assertion pairs an operation with its inverse or with a fixed expected value.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import app.settings.ConfigStore;
import app.util.GzipUtils;
import app.util.JsonWrapper;

@RunWith(RobolectricTestRunner.class)
public class CodecsAndStorageTest {

    /** Text survives the Base64 codec and gzip both ways; bad Base64 gives "". */
    @Test
    public void codecsRoundTrip() {
        // The text mixes multibyte CJK characters with spaces, '=' and '&', so the round trip
        // covers UTF-8 and symbol handling as well as plain ASCII.
        String text = "等级 level=3 & ok";
        assertEquals(text, StringCodec.decode(StringCodec.encode(text)));
        assertEquals("", StringCodec.decode("%%% not base64"));

        byte[] zipped = ConfigStore.getInstance().gzip(text);
        assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), GzipUtils.gunzip(zipped));

        assertEquals("5d41402abc4b2a76b9719d911017c592", HashUtils.md5("hello"));
        assertEquals("{\"a\":\"b\"}", new JsonWrapper().putString("a", "b").toString());
        // callStatic passes "42" to Integer.valueOf and returns the boxed 42; an unknown class
        // gives null.
        assertEquals(Integer.valueOf(42), ReflectInvoker.callStatic("java.lang.Integer", "valueOf", "42"));
        assertNull(ReflectInvoker.callStatic("no.such.Type", "x"));
    }

    /** Prefs keeps values in its MMKV store across reads; SharedPrefs keys are per file. */
    @Test
    public void prefsStoreValues() {
        Prefs.init(RuntimeEnvironment.getApplication());
        Prefs.putLong("test_total", 12L);
        Prefs.putString("test_name", "lv");
        assertEquals(12L, Prefs.getLong("test_total", 0L));
        assertEquals("lv", Prefs.getMMKV().getString("test_name", ""));
        assertTrue(Prefs.contains("test_name"));
        Prefs.remove("test_name");
        assertFalse(Prefs.contains("test_name"));

        SharedPrefs.putInt("fileA", "count", 2);
        assertEquals(2, SharedPrefs.getInt("fileA", "count", 0));
        // "fileB" never had "count" written to it, so the default 0 comes back, which shows that
        // keys do not carry over between files.
        assertEquals(0, SharedPrefs.getInt("fileB", "count", 0));
    }
}
