package com.vivo.mobilead.unified.base.view.endcard.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message from the end card's web view to its page's script: a call type, the id of the page's callback
 * it answers, and a result (success or failure) with its data.
 */
public class JsMessage {
    private CallType callType = CallType.CALLBACK;
    private String callbackId;
    private MessageParam param;

    public enum CallType {
        CALLBACK
    }

    public enum MessageKey {
        SUCCESS, FAIL
    }

    public enum BoolFlag {
        TRUE, FALSE
    }

    public enum EventType {
        PLAYING, PAUSED, COMPLETED, STOPPED, ERROR
    }

    public void setCallType(CallType callType) {
        this.callType = callType;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setParam(MessageParam param) {
        this.param = param;
    }

    /** The message as JSON text: call type, callback id, result code and data. */
    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("callType", callType == null ? null : callType.name().toLowerCase());
            json.put("callbackId", callbackId);
            if (param != null) {
                json.put("code", param.key == MessageKey.SUCCESS ? 0 : 1);
                json.put("data", param.value);
            }
        } catch (JSONException e) {
            // keys are plain, values are JSON values
        }
        return json.toString();
    }

    /** A result for the page: success or failure, with its data (or none). */
    public static class MessageParam {
        final MessageKey key;
        final Object value;

        public MessageParam(MessageKey key, Object value) {
            this.key = key;
            this.value = value;
        }
    }

    /** A yes/no answer, such as whether the view is visible. */
    public static class FlagParam {
        private final BoolFlag flag;

        public FlagParam(BoolFlag flag) {
            this.flag = flag;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("flag", flag == BoolFlag.TRUE);
            } catch (JSONException e) {
                // plain key
            }
            return json;
        }
    }

    /** A video event with the play position (milliseconds) it happened at. */
    public static class TimedEvent {
        private final EventType type;
        private final long position;

        public TimedEvent(EventType type, long position) {
            this.type = type;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("state", type.name().toLowerCase());
                json.put("position", position);
            } catch (JSONException e) {
                // plain keys
            }
            return json;
        }
    }
}
