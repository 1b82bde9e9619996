/*
 * Wraps one shared OkHttpClient and sends GET and POST requests through it. getInstance creates
 * the client lazily, using the timeouts from HttpConfig (60 seconds each by default) and
 * Proxy.NO_PROXY, so connections go direct. Synchronous methods block on execute and return an
 * HttpResult; if the call throws before a response arrives, that result keeps its defaults. The
 * enqueue methods return at once and later pass a filled HttpResult to the callback. GET methods
 * first run the URL through buildUrl, and POST helpers wrap a byte array or string in a
 * RequestBody before delegating.
 */
package app.http;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;
import app.support.Logger;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 封装了OkHttp客户端
 */
public class HttpClientManager {

    /**
     * 实例
     */
    public static HttpClientManager instance;

    /**
     * Code stored in a result when an asynchronous call fails with an IOException; -1 lies outside
     * the HTTP status range, so callbacks can tell it from a server reply.
     */
    public static int errorCode = -1;

    /**
     * Every logging call here uses this tag, either directly or through getTag inside the
     * anonymous callbacks.
     */
    public static String TAG = "HttpClientManager";

    public static String getTag() {
        return TAG;
    }

    /**
     * 创建实例时使用的锁
     */
    public static ReentrantLock lock = new ReentrantLock();

    /**
     * 核心的客户端
     */
    public OkHttpClient client;

    /**
     * Read only in the constructor: the int timeouts are passed by value to the builder, so
     * changing this config later does not change the built client.
     */
    public HttpConfig config;

    public HttpClientManager() {
        try {
            // 1. 获取配置
            config = new HttpConfig();
            // 2. 创建客户端
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception ex) {

        }
    }

    /**
     * 获取实例
     */
    public static HttpClientManager getInstance() {
        // The first check skips locking once the manager exists. The second check, made under the
        // lock, stops two threads that both passed the first check from each creating a manager.
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 发送二进制数据，响应以字节返回
     */
    public HttpResult postBytes(String url, byte[] bytes) {
        // The body's media type comes from parsing StringDecoder text. Because this goes through
        // postBody rather than postBodySync, the reply lands in result.bytes and result.body stays
        // empty.
        return postBody(url, RequestBody.create(MediaType.parse(StringDecoder.decrypt(new byte[]{}, 63)), bytes));
    }

    /**
     * 发送请求: url + body，响应以字节返回
     */
    public HttpResult postBody(String url, RequestBody body) {
        // Logs the URL and the body object, then runs the call on the calling thread. execute
        // blocks until a response arrives or a timeout fires.
        Logger.logNotice(TAG,
                StringDecoderB.decrypt(new byte[]{}, 64) + url +
                        StringDecoder.decrypt(new byte[]{}, 29) +
                        body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body).build();
        HttpResult result = new HttpResult();
        try {
            // Any exception is only logged at debug level, and the result is returned as far as it
            // was filled. If the connection fails, the caller gets code 500 and an empty message.
            // If the body is null, code and message are set but bytes stays null.
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBytes(response.body().bytes());
        } catch(Exception ex) {
            Logger.logDebug(TAG, ex.getMessage());
        }
        return result;
    }

    /**
     * 在构造完成的过程，需要把参数追加到URL的后面
     */
    public final String buildUrl(String url, Map<String, String> params) {
        // A null map returns the URL unchanged, and an empty map returns an unchanged copy.
        // Otherwise entries are appended in the map's iteration order, each as key, a joiner
        // string, then value, with no encoding applied.
        if (params == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean firstParam = true;
        for(Map.Entry<String, String> entry : params.entrySet()) {
            // Only the first entry can take this branch, and only when the URL lacks the checked
            // string. If the URL already contains it, firstParam stays true but every entry falls
            // through to the lower branch, joined with a different separator and joiner.
            if (firstParam && !url.contains(StringDecoderB.decrypt(new byte[]{}, 144))) {
                builder.append(StringDecoderB.decrypt(new byte[]{}, 13));
                builder.append(entry.getKey());
                builder.append(StringDecoder.decrypt(new byte[]{}, 18));
                builder.append(entry.getValue());
                firstParam = false;
                continue;
            }
            builder.append(StringDecoder.decrypt(new byte[]{}, 185));
            builder.append(entry.getKey());
            builder.append(StringDecoder.decrypt(new byte[]{}, 134));
            builder.append(entry.getValue());
        }
        return builder.toString();
    }

    /**
     * 异步的方式发送到服务器指定的URL
     * @param tag 请求的标签
     */
    public void enqueueGet(String url, Map<String, String> params, final HttpHelper.ResponseCallback callback, String tag) {
        // The tag is attached to the request so the call can be identified by it. The method
        // returns before any network work is done.
        try {
            Request request = new Request.Builder().url(buildUrl(url, params))
                    .tag(tag)
                    .get().build();

            //设置事件
            final HttpResult result = new HttpResult();

            // One HttpResult is created per request and captured by the anonymous callback. OkHttp
            // invokes exactly one of onFailure or onResponse for an enqueued call, so the result
            // is filled only once.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logNotice(getTag(), StringDecoder.decrypt(new byte[]{}, 255) + e.toString());
                    // With a null callback the outcome is only logged. On failure the code becomes
                    // errorCode and the message comes from the exception, while body stays empty.
                    if(callback != null){
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logNotice(getTag(), StringDecoder.decrypt(new byte[]{}, 41) + response.toString());
                    if(callback != null){
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole reply into memory. If the read throws, the
                        // IOException leaves this method and the callback is not called.
                        result.setBody(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch(Exception ex) {
            // Errors while building the request, such as a URL the builder rejects, are printed
            // here and no callback is made.
            ex.printStackTrace();
        }
    }

    public HttpResult get2(String url) {
        return getWithParams(url, null);
    }

    /**
     * 发送Get请求
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        // The request is built outside the try, so a rejected URL throws to the caller;
        // HttpHelper.getWithParams catches this. Execution errors are printed, and the reply is
        // read as text into result.body.
        Request request = new Request.Builder().url(buildUrl(url, params))
                .get().build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void enqueuePostText(String url, String text, HttpHelper.ResponseCallback callback, String tag) {
        this.enqueuePostBody(url, RequestBody.create(MediaType.parse(StringDecoderB.decrypt(new byte[]{}, 95)), text), callback, tag);
    }

    /**
     * Logging runs before the try, so body.toString is called even when building the request
     * fails. Building errors are dropped in the catch without calling the callback, and the async
     * path otherwise works as in enqueueGet.
     */
    public final void enqueuePostBody(String url, RequestBody body, final HttpHelper.ResponseCallback callback, String tag) {
        Logger.logNotice(TAG, StringDecoder.decrypt(new byte[]{}, 35) + url +
                StringDecoder.decrypt(new byte[]{}, 67) +
                body.toString());
        try {
            // 1. 定制请求
            Request request = new Request.Builder().url(url)
                    .post(body)
                    .tag(tag)
                    .build();
            //设置事件
            final HttpResult result = new HttpResult();
            // 2. 发送请求
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.logNotice(getTag(), StringDecoderB.decrypt(new byte[]{}, 174) + e.toString());
                    if(callback != null){
                        result.setCode(errorCode);
                        result.setMessage(e.getMessage());
                        callback.onResponse(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.logNotice(getTag(), StringDecoderB.decrypt(new byte[]{}, 0) + response.toString());
                    if(callback != null){
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        callback.onResponse(result);
                    }
                }
            });
        } catch(Exception ex) {

        }
    }

    /**
     * 发送字符串数据到服务器
     */
    public HttpResult postText(String url, String text) {
        // Text is sent through postBodySync, so the reply comes back in result.body.
        return this.postBodySync(url, RequestBody.create(MediaType.parse(StringDecoderB.decrypt(new byte[]{}, 178)), text));
    }

    /**
     * 发送二进制数据，响应以字符串返回
     * @param bytes 二进制的内容
     */
    public HttpResult postBytesSync(String url, byte[] bytes) {
        // Same shape as postBytes but with its own media type text. Because it goes through
        // postBodySync, the reply is read as a string instead of bytes.
        return postBodySync(url, RequestBody.create(MediaType.parse(StringDecoder.decrypt(new byte[]{}, 210)), bytes));
    }

    /**
     * 发送请求: url + body，响应以字符串返回
     * @param body 请求的内容
     */
    public HttpResult postBodySync(String url, RequestBody body) {
        // Mirrors postBody, except the reply is read with string() into result.body and
        // result.bytes stays null.
        Logger.logNotice(TAG,
                StringDecoder.decrypt(new byte[]{}, 53) + url +
                        StringDecoderB.decrypt(new byte[]{}, 222) +
                        body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body).build();
        HttpResult result = new HttpResult();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch(Exception ex) {
            Logger.logDebug(TAG, ex.getMessage());
        }
        return result;
    }
}
