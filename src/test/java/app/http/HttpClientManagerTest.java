/*
 * Runs a loopback HttpServer whose /echo handler replies 200 with the request method, a colon and
 * the request body, so each HttpClientManager call can be checked against an exact reply. The
 * server starts on a free port before each test and stops after it. The test also stops it early
 * to produce a failed request.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
    private HttpServer server;
    private String base;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL; binding to
        // loopback keeps the server off other interfaces.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/echo", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    InputStream in = ex.getRequestBody();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024];
                    int n;
                    while ((n = in.read(buf)) > 0) body.write(buf, 0, n);
                    // A GET sends no body, so its reply is "GET:"; the POST of {"a":1} comes back
                    // as "POST:{"a":1}".
                    byte[] reply = (ex.getRequestMethod() + ":" + body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
                    ex.sendResponseHeaders(200, reply.length);
                    OutputStream out = ex.getResponseBody();
                    out.write(reply);
                    out.close();
                } catch (Exception e) {
                    // On any I/O failure the exchange is closed without a response being sent.
                    ex.close();
                }
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Sync GET and POST come back with the server's code and body; an unreachable address gives the error result. */
    @Test
    public void getAndPostReachTheServer() {
        HttpClientManager http = HttpClientManager.getInstance();
        HttpResult got = http.get2(base + "/echo");
        assertEquals(200, got.getCode());
        assertEquals("GET:", got.getBody());

        HttpResult posted = http.postText(base + "/echo", "{\"a\":1}");
        assertEquals(200, posted.getCode());
        assertEquals("POST:{\"a\":1}", posted.getBody());

        // With the server stopped, nothing listens on the port any more, so the next GET has to
        // come back as an error result whose code is not 200.
        server.stop(0);
        HttpResult failed = http.get2(base + "/echo");
        assertTrue(failed.getCode() != 200);
    }
}
