/*
 * Base class for parsers of a JSONObject: parse rejects a null object with RequestException 402123
 * and otherwise returns the subclass's parseJson result.
 */
package com.vivo.mobilead.parser;

import app.strings2.StringDecoderB;

import com.vivo.mobilead.request.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser extends ResponseParser {
    public abstract Object parseJson(JSONObject object) throws RequestException, JSONException;

    public Object parse(JSONObject object) throws RequestException, JSONException {
        if (object != null) {
            return parseJson(object);
        }
        throw new RequestException(402123, StringDecoderB.decrypt2(new byte[]{}, 138));
    }
}
