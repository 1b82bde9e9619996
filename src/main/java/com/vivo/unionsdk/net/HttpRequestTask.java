/*
 * Runs one HTTP request as a task: it opens a connection to url and, when params is non-null,
 * writes them as a form-encoded body after adding the pair from
 * UrlHelpers.getSignParamForPostRequest. It then reads the response and reports to a
 * DataLoadListener. Nothing happens unless StartupManager reports enabled. A 200 response with a
 * parser is read as text, turned into a JSONObject and passed to the parser, whose result goes to
 * onDataLoadSucceeded. Other responses go to onDataLoadFailed with code 2, unless the listener is
 * a DownloadCallback, which gets the raw stream. An exception anywhere in the request reports code
 * 0, a parse failure reports code 1, and the finally block closes the stream and disconnects.
 */
package com.vivo.unionsdk.net;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import android.text.TextUtils;

import com.vivo.unionsdk.auth.StartupManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    /**
     * Used both to URL-encode the body and to decode the response text.
     */
    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private DataLoadListener callback;
    private boolean jsonBody = false;
    /**
     * Compared with DataRequest.METHOD_POST; any other value selects the other request method.
     */
    private int method;
    private HashMap<String, String> params;
    private DataParser parser;
    private String url;

    /**
     * The params map is kept without copying, and doTask may add a pair to it, so the caller's map
     * changes.
     */
    public HttpRequestTask(HashMap<String, String> params, int method, String url, DataLoadListener listener, DataParser parser) {
        this.params = params;
        this.url = url;
        this.callback = listener;
        this.parser = parser;
        this.method = method;
    }

    /**
     * Example: {a=1, b=null} gives "a=1&b=&", with pairs in HashMap iteration order and a trailing
     * '&' kept. On an encoding exception the whole body becomes empty rather than partial.
     */
    private String encodeParams(Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String parameterKey = entry.getKey();
                stringBuilder.append(URLEncoder.encode(parameterKey, UTF8.name()));
                stringBuilder.append('=');
                String parameterValue = entry.getValue();
                stringBuilder.append(parameterValue == null ? "" : URLEncoder.encode(parameterValue, UTF8.name()));
                stringBuilder.append('&');
            }
            return stringBuilder.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // When disabled it returns without calling the listener, so no callback is ever made.
        if (!StartupManager.getInstance().isEnabled()) {
            return;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        // tell the cleanup which way the request ended, each way logs its own close failure
        boolean failed = false;
        // Set only after the inner try or its catch completes; it stays false if an Error, or an
        // exception thrown inside that catch, escapes.
        boolean finished = false;
        try {
            try {
                connection = (HttpURLConnection) new URL(this.url).openConnection();
                if (this.method == DataRequest.METHOD_POST) {
                    connection.setRequestMethod(StringDecoder.decrypt2(new byte[0], 175));
                } else {
                    connection.setRequestMethod(StringDecoderB.decrypt(new byte[0], 104));
                }
                // A 5-second connect timeout; no read timeout is set here.
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(true);
                if (this.jsonBody) {
                    connection.setRequestProperty(StringDecoderB.decrypt(new byte[0], 89), StringDecoderB.decrypt(new byte[0], 119));
                }
                // A body is written only when params is non-null, so a POST with null params sends
                // none.
                if (this.params != null) {
                    String key = null;
                    String value = null;
                    String[] paramsArray = UrlHelpers.getSignParamForPostRequest(this.params);
                    // The pair is added only when the array has at least two entries and both are
                    // non-empty, and it replaces any existing value under that key.
                    if (paramsArray.length > 1) {
                        key = paramsArray[0];
                        value = paramsArray[1];
                    }
                    if (!(TextUtils.isEmpty(key) || TextUtils.isEmpty(value))) {
                        this.params.put(key, value);
                    }
                    // Writing happens before getResponseCode, which sends the request and waits
                    // for the reply. This writer uses the default charset, unlike the UTF-8
                    // reader.
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());
                    if (this.jsonBody) {
                        writer.write(new JSONObject(this.params).toString());
                    } else {
                        writer.write(encodeParams(this.params));
                    }
                    writer.flush();
                    writer.close();
                }
                // A 200 response without a parser falls through to the branches below.
                if (connection.getResponseCode() == 200 && this.parser != null) {
                    inputStream = connection.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, UTF8));
                    StringBuilder data = new StringBuilder();
                    while (true) {
                        // readLine strips line terminators, and a fixed decoded string is appended
                        // after each line.
                        String temp = bufferedReader.readLine();
                        if (temp == null) {
                            break;
                        }
                        data.append(temp).append(StringDecoderB.decrypt(new byte[0], 47));
                    }
                    try {
                        // new JSONObject throws when the body is not a JSON object; that and any
                        // parser exception are reported as code 1.
                        ResponseData responseData = this.parser.parseData(new JSONObject(data.toString()));
                        if (this.callback != null) {
                            this.callback.onDataLoadSucceeded(responseData);
                        }
                    } catch (Exception ex) {
                        if (this.callback != null) {
                            this.callback.onDataLoadFailed(new LoadError(1));
                        }
                        LOG.e(StringDecoderB.decrypt(new byte[0], 148), StringDecoder.decrypt2(new byte[0], 130), ex);
                    }
                } else if (!(this.callback instanceof DownloadCallback)) {
                    if (this.callback != null) {
                        this.callback.onDataLoadFailed(new LoadError(2));
                    }
                } else {
                    // For an error status HttpURLConnection.getInputStream throws, so a
                    // DownloadCallback then receives code 0 from the outer catch. The stream is
                    // closed in finally right after onDataLoaded returns, so the callback must
                    // read it before returning.
                    inputStream = connection.getInputStream();
                    if (inputStream == null) {
                        this.callback.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DownloadCallback) this.callback).onDataLoaded(inputStream);
                    }
                }
            } catch (Exception ex) {
                // Also marks the ending for the close-failure logging in finally.
                failed = true;
                if (this.callback != null) {
                    this.callback.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(StringDecoder.decrypt2(new byte[0], 242), StringDecoder.decrypt2(new byte[0], 144), ex);
            }
            finished = true;
        } finally {
            // A close failure is logged with one of three messages chosen by the flags.
            // onDataLoadFailed(null) is sent only when the inner block did not finish, so the
            // listener then gets null instead of a LoadError.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    if (!finished) {
                        LOG.e(StringDecoder.decrypt2(new byte[0], 60), StringDecoderB.decrypt(new byte[0], 5), ex);
                    } else if (failed) {
                        LOG.e(StringDecoder.decrypt2(new byte[0], 230), StringDecoderB.decrypt(new byte[0], 156), ex);
                    } else {
                        LOG.e(StringDecoder.decrypt2(new byte[0], 133), StringDecoderB.decrypt(new byte[0], 100), ex);
                    }
                    if (this.callback != null && !finished) {
                        this.callback.onDataLoadFailed(null);
                    }
                }
            }
            // Runs after the stream is closed, whether or not the request succeeded.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
