/*
 * Gives callers a small front over the shared HttpClientManager. Constructing a helper makes sure
 * the manager singleton exists, and each request method delegates to it. Posts run synchronously
 * and are logged through Android's Log first, while GET errors that escape the manager become an
 * empty HttpResult.
 */
package app.http;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import android.util.Log;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpHelper {

    public interface ResponseCallback {
        public void onResponse(HttpResult result);
    }

    /**
     * 发送的配置
     */
    public HttpConfig config = new HttpConfig();

    /**
     * 初始化
     */
    public HttpHelper() {
        initManager();
    }
    /**
     * 初始化管理器
     */
    public final void initManager() {
        HttpClientManager.getInstance();
    }

    /**
     * 同步发送Post请求
     */
    public final HttpResult postBody(String url, RequestBody body) {
        // HttpClientManager.postBodySync logs the same request again through Logger, so each post
        // is recorded in both logs.
        String text = StringDecoderB.decrypt(new byte[]{}, 160) + url + StringDecoderB.decrypt(new byte[]{}, 193) + body.toString();
        Log.i(StringDecoderB.decrypt(new byte[]{}, 25), text);

        return HttpClientManager.getInstance().postBodySync(url, body);
    }

    /**
     * 发送Get请求
     */
    public HttpResult get(String url) {
        return getWithParams(url, null);
    }

    /**
     * 发送Get请求，出错时返回空的结果
     */
    public HttpResult getWithParams(String url, Map<String, String> params) {
        HttpClientManager manager = HttpClientManager.getInstance();
        try {
            // The manager already catches failures during execution; this catch covers what
            // escapes it, such as a URL rejected while building the request. The caller then gets
            // code 500 with empty text.
            return manager.getWithParams(url, params);
        } catch(Exception ex) {
            return new HttpResult();
        }
    }

    /**
     * 发送Post请求
     */
    public HttpResult postText(String url, String text) {
        return postBody(url, RequestBody.create(MediaType.parse(StringDecoder.decrypt(new byte[]{}, 229)), text));
    }

}
