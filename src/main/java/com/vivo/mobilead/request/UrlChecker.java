/*
 * Checks whether a URL answers by opening an HttpURLConnection, sending one request with fixed
 * timeouts and the configured user agent, and reading only the status code. Every path that opened
 * a connection tries to disconnect it before leaving. An Error or other uncaught Throwable is
 * rethrown after that cleanup instead of being turned into false.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.StreamUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlChecker extends BaseRequest {

    /**
     * Requests the url synchronously.
     *
     * @return true if the url answered with a code from 200 to 399, false otherwise
     */
    public boolean checkUrl(String url) {
        Context context = AdManager2.getInstance().getContext();
        // The offline shortcut needs a context; with no context the request is tried anyway. It
        // also calls getContext() a second time instead of using the local.
        if (context != null && !NetworkUtils.isConnected(AdManager2.getInstance().getContext())) {
            return false;
        }
        boolean result = false;
        HttpURLConnection conn = null;
        try {
            // A malformed url throws MalformedURLException, an IOException, so it ends in the
            // IOException branch and returns false.
            URL rawUrl = new URL(url);
            conn = openConnection(rawUrl);
            // 10000 ms to connect and 10000 ms per read, so neither connecting nor waiting for
            // data blocks for more than 10 seconds at a time.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            // Disables caches so that a cached copy cannot stand in for a live answer.
            conn.setUseCaches(false);
            conn.setRequestMethod(StringDecoder.decrypt2(new byte[]{}, 4));

            conn.setRequestProperty(StringDecoderB.decrypt(new byte[]{}, 12),
                    ConfigManager.getInstance().getUserAgent());

            // getResponseCode sends the request and waits for the status line; for example, 302
            // counts as reachable and 404 does not.
            int code = conn.getResponseCode();
            Logger.info(StringDecoderB.decrypt(new byte[]{}, 94), StringDecoderB.decrypt(new byte[]{}, 87) + code);
            if (code >= 200 && code <= 399) {
                result = true;
            }
        } catch (EOFException e) {
            // EOFException extends IOException, so its clause must come before the IOException
            // one. result is set only as the last step of the try, so this catch and the two after
            // it all return false.
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 91),
                    StringDecoderB.decrypt(new byte[]{}, 122), e);
            try {
                StreamUtils.closeAll(new Closeable[]{null});
                StreamUtils.closeAll(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e4) {
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 227), StringDecoderB.decrypt(new byte[]{}, 96) + e4);
            }
            return result;
        } catch (IOException e2) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 147),
                    StringDecoder.decrypt2(new byte[]{}, 41), e2);
            try {
                StreamUtils.closeAll(new Closeable[]{null});
                StreamUtils.closeAll(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e4) {
                Logger.error(StringDecoderB.decrypt(new byte[]{}, 161), StringDecoder.decrypt2(new byte[]{}, 157) + e4);
            }
            return result;
        } catch (Exception e3) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 138),
                    StringDecoderB.decrypt(new byte[]{}, 67), e3);
            try {
                StreamUtils.closeAll(new Closeable[]{null});
                StreamUtils.closeAll(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e4) {
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 188), StringDecoderB.decrypt(new byte[]{}, 197) + e4);
            }
            return result;
        } catch (Throwable t) {
            // release the connection, then let the error through
            try {
                StreamUtils.closeAll(new Closeable[]{null});
                StreamUtils.closeAll(new Closeable[]{null});
                if (conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e4) {
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 208), StringDecoderB.decrypt(new byte[]{}, 201) + e4);
            }
            throw t;
        }
        // Reached only when the try completed, so openConnection succeeded and conn is not null
        // here.
        try {
            StreamUtils.closeAll(new Closeable[]{null});
            StreamUtils.closeAll(new Closeable[]{null});
            conn.disconnect();
        } catch (Exception e4) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 89), StringDecoderB.decrypt(new byte[]{}, 225) + e4);
        }
        return result;

    }


    private HttpURLConnection openConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

}
