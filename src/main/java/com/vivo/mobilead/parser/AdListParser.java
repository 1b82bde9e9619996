/*
 * Turns a JSON ad-list response into a list of AdItem2 objects, or throws a RequestException.
 * parseJson reads a status code and message and logs both. When the code is 1 and an array is
 * present, it returns one item per element. Any other code throws with a sub-code and message from
 * ErrorCodes. For one specific code, combined with adType 5 and position 43, it first disables
 * ExitFloatManager.
 */
package com.vivo.mobilead.parser;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ad.model.AdItem2;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;
import com.vivo.mobilead.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonResponseParser {
    /**
     * adType and position are set only in the constructor and are read only for the exit-float
     * check.
     */
    private int adType;
    private int position;

    public AdListParser(int adType, int position) {
        this.adType = adType;
        this.position = position;
    }

    @Override
    public Object parseJson(JSONObject object) throws RequestException, JSONException {
        if (object != null) {
            int code = JsonParserUtil.getInt(StringDecoderB.decrypt2(new byte[]{}, 154), object);
            String message = JsonParserUtil.getString(StringDecoder.decrypt2(new byte[]{}, 125), object);
            Logger.log(StringDecoderB.decrypt2(new byte[]{}, 138), StringDecoderB.decrypt2(new byte[]{}, 102) + code + StringDecoder.decrypt2(new byte[]{}, 59) + message);
            if (code == 1) {
                JSONArray jsonArray = JsonParserUtil.getJSONArray(StringDecoder.decrypt2(new byte[]{}, 236), object);
                ArrayList adItems = new ArrayList();
                // A success code without an array still fails, with the same 402121 code used for
                // a null object.
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements are wrapped in array order; a non-object element makes
                        // getJSONObject throw JSONException, which ends the parse instead of
                        // skipping that item.
                        adItems.add(new AdItem2(jsonArray.getJSONObject(i)));
                    }
                    // An empty array gives an empty list, not an error.
                    return adItems;
                }
                throw new RequestException(402121, StringDecoderB.decrypt2(new byte[]{}, 76));
            } else if (code == 20240401 && this.adType == 5 && this.position == 43) {
                // This result code turns the exit float off before failing.
                ExitFloatManager.getInstance().setEnabled(false);
                throw new RequestException(ErrorCodes.parseSubCode(code), ErrorCodes.getMessageOrDefault(code, message));
            } else {
                throw new RequestException(ErrorCodes.parseSubCode(code), ErrorCodes.getMessageOrDefault(code, message));
            }
        } else {
            // Reached only when parseJson is called directly, because JsonResponseParser.parse
            // rejects null before delegating.
            throw new RequestException(402121, StringDecoderB.decrypt2(new byte[]{}, 76));
        }
    }
}
