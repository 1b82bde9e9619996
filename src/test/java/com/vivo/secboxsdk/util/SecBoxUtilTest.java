/*
 * Checks UrlQueryCodec and DigestUtil. An empty query parses to an empty map, and a repeated key
 * makes parseQuery return null instead of a map. buildQuery throws UnsupportedEncodingException.
 * The digest of a file that does not exist is the empty string.
 */
package com.vivo.secboxsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecBoxUtilTest {
    /**
     * TemporaryFolder gives each test a fresh directory that is deleted afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void queryParsingRejectsARepeatedKey() {
        assertTrue(UrlQueryCodec.parseQuery("").isEmpty());
        // the separators are hidden strings: every character is a key of its own
        Map<String, String> parsed = UrlQueryCodec.parseQuery("xab");
        // The three characters give only two entries, a and b.
        assertEquals(2, parsed.size());
        assertTrue(parsed.containsKey("a") && parsed.containsKey("b"));
        // Key a appears twice, so the whole parse returns null.
        assertNull(UrlQueryCodec.parseQuery("xaa"));
    }

    @Test
    public void buildingAQueryNeedsItsCharset() {
        try {
            UrlQueryCodec.buildQuery(Collections.singletonMap("k", "v"));
            // Reaching this line means buildQuery returned normally, which fails the test.
            fail();
        } catch (UnsupportedEncodingException expected) {
            // the charset name is a hidden string
        }
    }

    @Test
    public void digestOfAMissingFileIsEmpty() throws Exception {
        // The file is never created, and the digest of a missing file is the empty string, not an
        // exception.
        assertEquals("", DigestUtil.digestOfFile(new File(folder.getRoot(), "none")));
    }
}
