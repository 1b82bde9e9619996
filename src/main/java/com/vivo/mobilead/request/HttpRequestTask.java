/*
 * Sends one HTTP request described by an ApiRequest, turns a 200 response into a parsed result,
 * and offers a retry loop around it. requestWithRetry calls doRequest up to maxRetry times, logs
 * each RequestException, and throws code 40216 once all attempts fail. doRequest refuses to run
 * when the network is reported blocked, or when the request is finished but not canceled. It then
 * opens an HttpURLConnection with 10-second timeouts, writes the request's parameter map as an
 * encoded body for type 2, and hands the response stream and headers to the request for parsing
 * and delivery. The connection and streams are local to each doRequest call, and only the request
 * field persists across retries.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.NetworkUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HttpRequestTask extends BaseRequest {
    /**
     * Supplies the URL, request type, parameter map, charset name, parsing and delivery; it is the
     * only state kept between attempts, so each retry reads it afresh.
     */
    private ApiRequest request;

    public HttpRequestTask(ApiRequest request) {
        this.request = request;
    }

    /**
     * Tries doRequest once per count from 0 to maxRetry - 1 and returns the first result. For
     * example, maxRetry 3 allows attempts 0, 1 and 2, while 0 or less skips the loop and throws at
     * once. Only RequestException leads to another attempt; any other throwable propagates
     * immediately.
     */
    public Object requestWithRetry(int maxRetry) throws RequestException {
        Object result;
        int count = 0;
        // 重试
        while (count < maxRetry) {
            // The zero-based attempt count is appended to the logged text so the log shows which
            // attempt is starting.
            String tryTime = String.valueOf(StringDecoder.decrypt2(new byte[]{}, 74)) + count;
            Logger.info(StringDecoderB.decrypt(new byte[]{}, 182), tryTime);
            try {
                // 每次都需重新去组装请求参数
                result = doRequest();
                return result;
            } catch (RequestException e) {
                String tryFailed = StringDecoderB.decrypt(new byte[]{}, 86);
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 156), tryFailed);
            }
            count++;
        }
        // Reached only when every attempt threw RequestException; the individual causes are logged
        // but not attached here.
        throw new RequestException(40216, StringDecoder.decrypt2(new byte[]{}, 249));
    }

    /**
     * Performs a single attempt. It returns the parsed result, which may be null, on HTTP 200; a
     * non-200 status and exceptions caught by the handlers below end as a RequestException with
     * code 40216.
     */
    public Object doRequest() throws RequestException {
        Object result;
        // The blocked-network check runs only when the manager has a context; with a null context
        // the request proceeds.
        if (AdManager2.getInstance().getContext() != null
                && NetworkUtils.isBlocked(AdManager2.getInstance().getContext())) {
            throw new RequestException(40216, StringDecoderB.decrypt(new byte[]{}, 131));
        }

        String url = this.request.getUrl();
        // A finished request that was not canceled is rejected with code 402127, while a canceled
        // one passes this check and is sent again.
        if (this.request.isFinished() && !this.request.isCanceled()) {
            throw new RequestException(402127, StringDecoderB.decrypt(new byte[]{}, 219));
        }

        Logger.info(StringDecoder.decrypt2(new byte[]{}, 119), StringDecoder.decrypt2(new byte[]{}, 194)+url+StringDecoderB.decrypt(new byte[]{}, 189));
        int type = this.request.getRequestType();
        HttpURLConnection conn = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream writer = null;
        Uri.Builder builder = new Uri.Builder();
        // request type 2 sends its parameters as a form-encoded body
        if (type == 2) {
            Map<String, String> headers = this.request.getHeaders();
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            // Entries are appended in map iteration order and Uri.Builder percent-encodes keys and
            // values, so an entry k to "a b" becomes k=a%20b, with pairs joined by &.
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Only the type 2 path reads this value; other types add nothing to the builder and send
        // the URL as given.
        String query = builder.build().getEncodedQuery();
        Logger.info(StringDecoderB.decrypt(new byte[]{}, 238), StringDecoderB.decrypt(new byte[]{}, 198) + url);
        try {
            try {
                conn = openConnection2(url);
                // Both timeouts are 10 000 ms; a timeout surfaces as an IOException and is handled
                // below.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                if (type == 2) {
                    conn.setDoOutput(true);
                    // Fixed-length mode sends a Content-Length equal to the query's byte count,
                    // such as 7 for a=1&b=2, and must be set before the output stream is opened.
                    conn.setFixedLengthStreamingMode(query.getBytes().length);
                    conn.setRequestMethod(StringDecoder.decrypt2(new byte[]{}, 25));
                    outputStream = conn.getOutputStream();
                    writer = new BufferedOutputStream(outputStream);
                    // The request tag serves as the charset name for encoding; an unknown name
                    // throws UnsupportedEncodingException, which is an IOException.
                    writer.write(query.getBytes(this.request.getRequestTag()));
                    writer.flush();
                    writer.close();
                    // closed already, so the error cleanup below skips it
                    writer = null;
                    outputStream.close();
                    outputStream = null;
                } else if (type == 1) {
                    // Types other than 1 and 2 keep HttpURLConnection's default method.
                    conn.setRequestMethod(StringDecoder.decrypt2(new byte[]{}, 204));
                }
                // Reading the header fields sends the request and waits for the response, so any
                // body must already be written and closed by this point.
                Map<String, String> headers = HttpUtils.firstHeaderValues(conn.getHeaderFields());
                Logger.info(StringDecoderB.decrypt(new byte[]{}, 217), StringDecoder.decrypt2(new byte[]{}, 53) + conn.getResponseCode());
                // Only status 200 is parsed; any other code, including other 2xx codes, is logged
                // and falls through to the generic 40216 failure.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                    EncryptedResponse encryptedResponse = new EncryptedResponse(inputStream, headers);
                    try {
                        // The request decodes the stream through EncryptedResponse together with
                        // the headers; a non-null result is also delivered before being returned,
                        // and a null one is returned without delivery.
                        Object response = this.request.parseResponse(encryptedResponse);
                        if (response != null) {
                            this.request.deliver(response);
                        }
                        result = response;
                    } catch (RequestException ex) {
                        throw ex;
                    }
                    // A failure to close the input stream is only logged, and the parsed result is
                    // still returned.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            Logger.error(StringDecoderB.decrypt(new byte[]{}, 105), StringDecoderB.decrypt(new byte[]{}, 44) + e);
                        }
                    }
                    conn.disconnect();
                    return result;
                }
                Logger.info(StringDecoderB.decrypt(new byte[]{}, 230), StringDecoder.decrypt2(new byte[]{}, 30) + "false");
            } catch (EOFException e) {
                // EOFException, other IOExceptions such as a timeout or a malformed URL, and any
                // other Exception each close whichever streams are still open. Control then falls
                // out to the disconnect and the 40216 throw after the outer try.
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 25), StringDecoderB.decrypt(new byte[]{}, 129), e);
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoder.decrypt2(new byte[]{}, 176), StringDecoder.decrypt2(new byte[]{}, 122) + closeEx);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoderB.decrypt(new byte[]{}, 138), StringDecoder.decrypt2(new byte[]{}, 199) + closeEx);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoder.decrypt2(new byte[]{}, 134), StringDecoder.decrypt2(new byte[]{}, 246) + closeEx);
                    }
                }
            } catch (IOException e) {
                Logger.error(StringDecoderB.decrypt(new byte[]{}, 172), StringDecoderB.decrypt(new byte[]{}, 33), e);
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoderB.decrypt(new byte[]{}, 164), StringDecoder.decrypt2(new byte[]{}, 189) + closeEx);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoderB.decrypt(new byte[]{}, 41), StringDecoderB.decrypt(new byte[]{}, 51) + closeEx);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoder.decrypt2(new byte[]{}, 43), StringDecoderB.decrypt(new byte[]{}, 33) + closeEx);
                    }
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decrypt2(new byte[]{}, 202), StringDecoder.decrypt2(new byte[]{}, 34), e);
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoderB.decrypt(new byte[]{}, 134), StringDecoderB.decrypt(new byte[]{}, 242) + closeEx);
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoderB.decrypt(new byte[]{}, 226), StringDecoderB.decrypt(new byte[]{}, 188) + closeEx);
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception closeEx) {
                        Logger.error(StringDecoder.decrypt2(new byte[]{}, 13), StringDecoderB.decrypt(new byte[]{}, 26) + closeEx);
                    }
                }
            }
        } catch (Throwable t) {
            // Catches throwables the inner handlers do not take, such as Errors or ones raised
            // inside those handlers. It closes everything and drops the connection before
            // rethrowing the original throwable unchanged.
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception closeEx) {
                    Logger.error(StringDecoder.decrypt2(new byte[]{}, 12), StringDecoderB.decrypt(new byte[]{}, 68) + closeEx);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeEx) {
                    Logger.error(StringDecoderB.decrypt(new byte[]{}, 34), StringDecoderB.decrypt(new byte[]{}, 230) + closeEx);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeEx) {
                    Logger.error(StringDecoderB.decrypt(new byte[]{}, 27), StringDecoder.decrypt2(new byte[]{}, 160) + closeEx);
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
            throw rethrow(t);
        }
        // Shared exit for non-200 responses and for exceptions handled by the inner catches; the
        // connection is dropped here because those paths do not disconnect it.
        if (conn != null) {
            conn.disconnect();
        }
        // Callers, including requestWithRetry, see the same code 40216 whether the status was
        // wrong or an exception was caught.
        throw new RequestException(40216, StringDecoder.decrypt2(new byte[]{}, 1));
    }

    /**
     * 可对网络连接的默认连接器进行定制的方法
     */
    private HttpURLConnection openConnection2(String url) throws IOException {

        // The cast assumes an http or https URL; any other scheme yields a ClassCastException,
        // which doRequest handles like any other Exception.
        return (HttpURLConnection) new URL(url).openConnection();

    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(t) so the compiler
        // sees the path end. The unchecked cast is erased, so the original throwable propagates
        // without wrapping.
        throw (T) thrown;
    }
}
