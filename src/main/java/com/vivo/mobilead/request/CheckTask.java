/*
 * Makes sure a URL's content is available by asking FileCache first and downloading it through
 * HttpRequestTask only on a miss. The outcome goes to the optional callback and to the return
 * code.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.FileCache;
import com.vivo.mobilead.util.Logger;

import java.util.concurrent.Callable;

/**
 * Checks whether the url is already cached and requests it otherwise.
 * Returns 0 on success and 1 on failure.
 */
public class CheckTask implements Callable<Integer> {

    private String url;
    private CheckCallback callback;

    public CheckTask(String tag, String url, CheckCallback onFinished) {
        this.url = url;
        this.callback = onFinished;
    }

    @Override
    public Integer call() throws Exception {
        // A null url fails at once with code 402122 and never touches the cache or the network.
        if (url == null) {
            if (callback != null) {
                callback.onError(new AdError(402122,
                        StringDecoderB.decrypt(new byte[]{}, 174), null, null));
            }
            return 1;
        }
        // A cache hit ends the task without any request.
        boolean has = FileCache.getInstance().isPrimaryCached(url);
        Logger.debug(StringDecoder.decrypt2(new byte[]{}, 64), StringDecoderB.decrypt(new byte[]{}, 91) + has);
        if (has) {
            if (callback != null) {
                callback.onSuccess();
            }
            return 0;
        }

        HttpRequest imageRequest = new HttpRequest(url, null);
        HttpRequestTask imageTask = new HttpRequestTask(imageRequest);

        try {
            // Passes 3 to requestWithRetry; success here only means no RequestException was
            // thrown, and the cache is not checked again.
            imageTask.requestWithRetry(3);
        } catch (RequestException e) {
            // Only RequestException maps to an error callback and 1; other exceptions propagate
            // out of call() with no callback.
            if (callback != null) {
                callback.onError(new AdError(e.getCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }

        if (callback != null) {
            callback.onSuccess();
        }
        return 0;
    }

}
