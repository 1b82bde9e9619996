/*
 * Runs one ad-model request as a Callable. The constructor builds an EncryptedJsonRequest whose
 * parameters are the given string and the current ClickReporter value. call performs it through
 * HttpRequestTask and parses the reply with AdModelParser. Both the result and any
 * RequestException are reported to the callback if one was given.
 */
package com.vivo.mobilead.request;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.mobilead.model.ApiUrls;
import com.vivo.mobilead.model.ResponseData;
import com.vivo.mobilead.parser.AdModelParser;
import com.vivo.mobilead.util.ClickReporter;

import java.util.HashMap;
import java.util.concurrent.Callable;

public class RequestTask implements Callable<ResponseData> {

    private RequestCallback callback;
    private EncryptedJsonRequest request;

    public RequestTask(String str, RequestCallback requestCallback) {
        this.callback = requestCallback;
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decrypt2(new byte[]{}, 97), str);
        // The click value is read when the task is constructed, not when it runs.
        String clickCount = String.valueOf(ClickReporter.getValue());
        params.put(StringDecoderB.decrypt2(new byte[]{}, 163), clickCount);
        this.request = new EncryptedJsonRequest(2, ApiUrls.REQUEST_URL, params, null, new AdModelParser());
    }

    @Override
    public ResponseData call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(this.request);
        try {
            ResponseData responseData = (ResponseData) httpRequestTask.doRequest();
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onSuccess(responseData);
            }
            return responseData;
        } catch (RequestException e) {
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onFailure(e.getCode(), e.getMsg());
            }
            return null;
        }
    }
}
