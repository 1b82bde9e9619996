/*
 * Turns the config server reply into a ResponseData holding a String-to-String map: it takes a
 * nested object, reads one of its fields as JSON text, parses that text and copies each key with
 * its string value.
 */
package com.vivo.unionsdk.update;

import app.strings2.StringDecoderB;

import android.content.Context;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ResponseData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigParser extends DataParser {

    @Override
    public ResponseData parseData(JSONObject json) throws JSONException {
        // getJSONObject and getString throw JSONException when the key is missing, and the
        // exception propagates out of parseData.
        JSONObject jsonObject = json.getJSONObject(StringDecoderB.decrypt(new byte[]{},220));
        String t = jsonObject.getString(StringDecoderB.decrypt(new byte[]{},145));
        JSONObject config = new JSONObject(t);
        Map<String, String> map = new HashMap<String, String>();
        for (Iterator<String> i = config.keys(); i.hasNext();) {
            String name = i.next();
            map.put(name, config.getString(name));
        }
        ResponseData response = new ResponseData();
        response.setData(map);
        return response;
    }

    public ConfigParser(Context context) {}
}
