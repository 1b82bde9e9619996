/*
 * Holds one JSON message as fields read once in the constructor through JsonParserUtil: a type, a
 * nested params object, a name, a link and a callback id. Only link, callback id and params have
 * getters; type and name are used only by toString.
 */
package com.vivo.mobilead.unified.base.view.endcard.info;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.ic.webview.JsonParserUtil;

import org.json.JSONObject;

public class EndCardInfo {

    private String type;

    private JSONObject params;

    private String name;

    private String link;

    private String callbackId;

    /**
     * Each field is read under its own key; the callback id uses a literal key, and the others use
     * keys returned by the decoder calls.
     */
    public EndCardInfo(JSONObject json){
        type = JsonParserUtil.getString(StringDecoder.decrypt2(new byte[]{}, 138),json);
        params = JsonParserUtil.getObject(StringDecoderB.decrypt(new byte[]{}, 81),json);
        name = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 236),json);
        link = JsonParserUtil.getString(StringDecoderB.decrypt(new byte[]{}, 37),json);
        callbackId = JsonParserUtil.getString("callbackId", json);
    }

    public String getLink() {
        return link;
    }

    /** The id of the page's callback that the answer goes to. */
    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getParams() {
        return params;
    }

    @Override
    public String toString() {
        return StringDecoderB.decrypt(new byte[]{}, 210) + type + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 92) + params +
                StringDecoder.decrypt2(new byte[]{}, 17) + link + '\'' +
                StringDecoder.decrypt2(new byte[]{}, 142) + name + '\'' +
                '}';
    }
}
