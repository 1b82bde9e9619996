/*
 * Checks the status of an ad-model response and hands its data object to ResponseDataManager,
 * which builds the ResponseData. A status other than 1 throws a RequestException built by
 * ErrorCodes. A null input returns null instead of failing.
 */
package com.vivo.mobilead.parser;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ResponseDataManager;
import com.vivo.mobilead.model.ResponseData;
import com.vivo.mobilead.request.RequestException;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdModelParser extends JsonResponseParser {
    @Override
    public Object parseJson(JSONObject object) throws RequestException, JSONException {
        ResponseData responseData;
        if (object != null) {
            // The whole response is logged before the status check, so failed responses are
            // recorded too.
            Logger.log(StringDecoderB.decrypt2(new byte[]{}, 200), StringDecoder.decrypt2(new byte[]{}, 16) + object);
            int i = JsonParserUtil.getInt(StringDecoder.decrypt2(new byte[]{}, 121), object);
            String string = JsonParserUtil.getString(StringDecoderB.decrypt2(new byte[]{}, 160), object);
            Logger.log(StringDecoder.decrypt2(new byte[]{}, 22), StringDecoder.decrypt2(new byte[]{}, 88) + i + StringDecoder.decrypt2(new byte[]{}, 90) + string);
            if (i != 1) {
                throw new RequestException(ErrorCodes.parseSubCode(i), ErrorCodes.getMessageOrDefault(i, string));
            }
            JSONObject dataObject = JsonParserUtil.getObject(StringDecoderB.decrypt2(new byte[]{}, 119), object);
            // A missing data object is only logged, not rejected: null still goes to
            // ResponseDataManager.parse, and its result is returned.
            if (dataObject == null) {
                Logger.log(StringDecoderB.decrypt2(new byte[]{}, 108), StringDecoder.decrypt2(new byte[]{}, 70));
            } else {
                Logger.log(StringDecoderB.decrypt2(new byte[]{}, 39), StringDecoderB.decrypt2(new byte[]{}, 126));
            }
            responseData = ResponseDataManager.getInstance().parse(dataObject);
        } else {
            // Reachable only through a direct parseJson call, since parse throws 402123 on null
            // first.
            responseData = null;
        }
        return responseData;
    }
}
