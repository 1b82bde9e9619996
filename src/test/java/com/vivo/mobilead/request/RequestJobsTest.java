/*
 * Runs the request jobs directly on the test thread. A CheckTask whose material is already in
 * FileCache succeeds at once. Material that cannot be fetched, an ad-list request and an encrypted
 * JSON answer all end on their error paths, and the tests check the error codes they report.
 */
package com.vivo.mobilead.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.manager.AdManager2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class RequestJobsTest {
    /**
     * The same bytes are cached in one test and served by the local server in another.
     */
    private static final byte[] BODY = "material-bytes".getBytes();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AdManager2.getInstance().init(app, "app-key");
        FileCache.getInstance().init(app);
    }

    @Test
    public void checkTaskAnswersFromTheMaterialCache() throws Exception {
        String url = "http://cdn.example/material.png";
        assertTrue(FileCache.getInstance().writePrimary(url, new ByteArrayInputStream(BODY)));
        final boolean[] ok = new boolean[1];
        // call runs on the test thread, so the callback has fired before the result is checked. 0
        // goes with onSuccess and 1 with onError.
        int result = new CheckTask("tag", url, new CheckCallback() {
            @Override
            public void onSuccess() {
                ok[0] = true;
            }

            @Override
            public void onError(AdError error) {
                fail(error.getErrorMsg());
            }
        }).call();
        assertEquals(0, result);
        assertTrue(ok[0]);
    }

    @Test
    public void downloadsEndOnTheErrorPath() throws Exception {
        final AtomicReference<AdError> error = new AtomicReference<>();
        CheckCallback callback = new CheckCallback() {
            @Override
            public void onSuccess() {
                fail("nothing can be fetched");
            }

            @Override
            public void onError(AdError e) {
                error.set(e);
            }
        };
        // A null URL fails at once with 402122.
        assertEquals(1, (int) new CheckTask("tag", null, callback).call());
        assertEquals(402122, error.get().getErrorCode());
        // the HTTP method names are hidden, so even a live server can't be asked
        try (LocalServer server = new LocalServer(200, BODY)) {
            // Even with the server answering 200, the task ends with 40216 and nothing is cached
            // under that URL.
            assertEquals(1, (int) new CheckTask("tag", server.url("/material"), callback).call());
            assertEquals(40216, error.get().getErrorCode());
            assertFalse(FileCache.getInstance().isPrimaryCached(server.url("/material")));
            // checkUrl must also report false for the server's root.
            assertFalse(new UrlChecker().checkUrl(server.url("/")));
        }
    }

    @Test
    public void adListRequestEndsOnItsErrorPathWithoutTheHiddenKey() throws Exception {
        final int[] code = new int[1];
        AdListLoader loader = new AdListLoader("pos", "token", 3, 100, 50, 1, 1, "", null,
                new HashMap<String, String>(), new AdListListener() {
                    @Override
                    public void onSuccess(List result) {
                        fail("the ad server is hidden");
                    }

                    @Override
                    public void onFailure(int c, String message) {
                        code[0] = c;
                    }
                }, 0, -1, "", "", 0, 0);
        // On failure call returns null, and the listener gets code 402127.
        assertEquals(null, loader.call());
        assertEquals(402127, code[0]);
    }

    @Test
    public void jsonAnswerWithoutReadableCharsetIsRejected() {
        EncryptedJsonRequest request = new EncryptedJsonRequest(2, "", null, null, null);
        try {
            request.parseResponse(new EncryptedResponse(new ByteArrayInputStream("{}".getBytes()),
                    new HashMap<String, String>()));
            fail("charset name is hidden");
        } catch (RequestException e) {
            // A rejected answer gives 402121, the same code the parser test expects for a success
            // answer without an ad list.
            assertEquals(402121, e.getCode());
        }
    }
}
