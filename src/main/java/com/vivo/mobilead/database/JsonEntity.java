/*
 * Holds four string fields and serializes them into a new JSONObject under fixed keys. remark and
 * content start as empty strings, while id and label start null. Android's JSONObject.put removes
 * a key whose value is null, so an unset id or label leaves its key out.
 */
package com.vivo.mobilead.database;

import strings.StringDecoder;
import app.strings2.StringDecoderB;

import com.vivo.mobilead.util.Logger;

import org.json.JSONObject;

public class JsonEntity {
    private String label;
    private String remark = "";
    private String id;
    private String content = "";

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null instead of throwing when building the object fails, so callers must check the
     * result.
     */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 209), this.id);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 101), this.label);
            jsonObject.put(StringDecoderB.decode(new byte[]{}, 74), this.content);
            jsonObject.put(StringDecoder.decrypt2(new byte[]{}, 59), this.remark);
            return jsonObject;
        } catch (Exception e) {
            Logger.error(StringDecoder.decrypt2(new byte[]{}, 43), StringDecoderB.decode(new byte[]{}, 216) + e);
            return null;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
