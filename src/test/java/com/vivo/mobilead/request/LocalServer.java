/*
 * Serves the same status and body on every path of an HTTP server bound to a free loopback port.
 * url builds addresses for that port, and close stops the server without waiting.
 */
package com.vivo.mobilead.request;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** A one-path HTTP server on 127.0.0.1 for the tests whose code takes the address as a parameter. */
public final class LocalServer implements AutoCloseable {
    private final HttpServer server;

    public LocalServer(final int status, final byte[] body) throws IOException {
        // Port 0 lets the system pick a free port; url reads the chosen port back from the server.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A length of -1 tells HttpServer there is no body, while 0 would mean a chunked
                // body. An empty body therefore uses -1, and any other body uses its exact byte
                // count.
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }
}
