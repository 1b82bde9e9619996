/*
 * Parses the result data as a JSON object, takes two string fields from it, and posts them as an
 * EventMessage of type 22 on the default EventBus.
 */
package com.game.sdk;

import strings2.StringDecoder;
import app.strings2.StringDecoderB;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonEventCallback implements ResultCallback2 {

    @Override
    public void onResult(boolean success, String data) {
        String type = "";
        String message = "";
        // If data isn't valid JSON or a field is missing, the stack trace is printed and the event
        // is still posted with whatever was read, or empty strings; the success flag is ignored.
        try {
            JSONObject jsonObj = new JSONObject(data);
            type = jsonObj.getString(StringDecoderB.decrypt(new byte[]{}, 35));
            message = jsonObj.getString(StringDecoder.decrypt2(new byte[]{}, 126));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        EventBus.getDefault().post(new EventMessage(22, type, message));
    }
}
