/*
 * Asks the server for channel data for a package and OAID, then reduces the reply to a status code
 * plus the raw data string for ChannelResultCallback. The anonymous DataParser turns the JSON
 * reply into a ChannelInfoResponse, and the listener relies on that pairing when it casts the
 * result back.
 */
package com.vivo.unionsdk.channel;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataRequest;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：请求服务器，获取渠道号数据。<br/>
 */
public class ChannelInfoRequest {

    /**
     * 请求服务器，获取渠道号相关信息。
     *
     * @param oaid OAID
     * @param packageName 包名
     * @param callback 接口回调
     */
    public static void fetchData(String oaid, String packageName, final ChannelInfoManager.ChannelResultCallback callback){
        // The package name and OAID are the only two request parameters.
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decrypt2(new byte[]{},185), packageName);
        params.put(StringDecoderB.decrypt(new byte[]{},97), oaid);
        DataLoadListener listener = new DataLoadListener(){
            @Override
            public void onDataLoadFailed(LoadError error) {
                // A null error or an error code of 0 gives -1; any other error code gives -2, with
                // no data in either case.
                if (error != null && error.getErrorCode() != 0) {
                    callback.onResult(-2, null);
                } else {
                    callback.onResult(-1, null);
                }
            }

            @Override
            public void onDataLoadSucceeded(ResponseData data) {
                // The cast holds because DataRequest is handed the parser below, which always
                // builds a ChannelInfoResponse.
                ChannelInfoResponse dataBean = (ChannelInfoResponse) data;
                if (dataBean.isSuccess()) {
                    int hasChannel;
                    // 1 means official and 0 means not; a reply not marked successful gives -2 but
                    // still passes its data.
                    hasChannel = dataBean.isOfficial() ? 1 : 0;
                    callback.onResult(hasChannel, dataBean.getData());
                } else {
                    callback.onResult(-2, dataBean.getData());
                }
            }
        };
        DataParser parser = new DataParser(){
            @Override
            public ResponseData parseData(JSONObject response) {
                ChannelInfoResponse responseData = new ChannelInfoResponse();
                responseData.setCode(JsonParser.getInt(response, StringDecoderB.decrypt(new byte[]{},177)));
                responseData.setData(JsonParser.getString(response, StringDecoder.decrypt2(new byte[]{},242)));
                responseData.setSuccess(JsonParser.getBoolean(response, StringDecoderB.decrypt(new byte[]{},225)).booleanValue());
                return responseData;
            }
        };
        DataRequest.request(StringDecoderB.decrypt(new byte[]{},177), params, listener,parser);
    }
}
