/*
 * Maps one nested object of a server response onto a PluginData, copying status, message, type,
 * title, content, level and mode through JsonParser helpers.
 */
package com.vivo.sdkplugin.parser;

import strings.StringDecoder;

import com.vivo.sdkplugin.data.PluginData;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ResponseData;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class ResponseParser extends DataParser {
    @Override
    public ResponseData parseData(JSONObject jsonObj) {
        PluginData data = new PluginData();
        JSONObject JsonObject = JsonParser.getJSONObject(jsonObj, StringDecoder.decrypt2(new byte[]{}, 204));
        // When the nested object is absent, a PluginData with no fields set is returned, so the
        // method never returns null.
        if (JsonObject != null) {
            data.setStatus(JsonParser.getInt(JsonObject, StringDecoder.decrypt2(new byte[]{}, 219)));
            data.setMessage(JsonParser.getString(JsonObject, StringDecoder.decrypt2(new byte[]{}, 198)));
            data.setType(JsonParser.getInt(JsonObject, StringDecoder.decrypt2(new byte[]{}, 227)));
            data.setTitle(JsonParser.getString(JsonObject, StringDecoder.decrypt2(new byte[]{}, 252)));
            data.setContent(JsonParser.getString(JsonObject, StringDecoder.decrypt2(new byte[]{}, 83)));
            data.setLevel(JsonParser.getInt(JsonObject, StringDecoder.decrypt2(new byte[]{}, 71)));
            data.setMode(JsonParser.getInt(JsonObject, StringDecoder.decrypt2(new byte[]{}, 100)));
        }
        return data;
    }
}
