package com.vivo.unionsdk.net;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

/** Runs the SDK's HTTP requests (HttpRequestTask) on the worker thread. */
public class DataRequest {
    public static final int METHOD_GET = 0;
    public static final int METHOD_POST = 1;

    private static HashMap<String, String> copy(Map<String, String> params) {
        return params == null ? null : new HashMap<>(params);
    }

    /** POSTs the params and parses the answer. */
    public static void request(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy(params), METHOD_POST, url, listener, parser));
    }

    /** GETs the URL with the params and parses the answer. */
    public static void load(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy(params), METHOD_GET, url, listener, parser));
    }

    /** A request with the given method; a DownloadCallback receives the raw stream. */
    public static void load(String url, int method, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy(params), method, url, listener, parser));
    }

    /** Sends a report: POST, answer not read. */
    public static void send(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(copy(params), METHOD_POST, url, listener, parser));
    }
}
