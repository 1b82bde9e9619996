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
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decrypt2(new byte[]{}, 97), str);
        String valueOf = String.valueOf(ClickReporter.getValue());
        hashMap.put(StringDecoderB.decrypt2(new byte[]{}, 163), valueOf);
        this.request = new EncryptedJsonRequest(2, ApiUrls.REQUEST_URL, hashMap, null, new AdModelParser());
    }

    @Override
    public ResponseData call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(this.request);
        try {
            ResponseData adModels = (ResponseData) httpRequestTask.doRequest();
            RequestCallback requestCallback = this.callback;
            if (requestCallback != null) {
                requestCallback.onSuccess(adModels);
            }
            return adModels;
        } catch (RequestException e) {
            RequestCallback requestCallback2 = this.callback;
            if (requestCallback2 != null) {
                requestCallback2.onFailure(e.getCode(), e.getMsg());
            }
            return null;
        }
    }
}
