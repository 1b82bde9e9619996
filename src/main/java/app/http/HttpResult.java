/*
 * Carries the outcome of one request: status code, status message, and the reply either as text in
 * body or as raw bytes in bytes, depending on which manager method filled it. A call that failed
 * before any response arrived leaves code 500, empty message and body, and null bytes.
 */
package app.http;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

/**
 * 返回结果
 */
public class HttpResult {

    /**
     * HTTP请求的响应
     */
    public byte[] bytes;

    /**
     * HTTP请求响应的返回码
     */
    public int code = 500;

    /**
     * 响应的描述
     */
    public String message = "";

    /**
     * 响应的内容
     */
    public String body = "";

    /**
     * 时间
     */
    public long timestamp = 0;

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Body and message are quoted in the output; the numeric code and timestamp are not.
        return StringDecoderB.decrypt(new byte[]{}, 175) + body + "'" +
                StringDecoder.decrypt(new byte[]{}, 92) + code +
                StringDecoderB.decrypt(new byte[]{}, 252) + timestamp +
                StringDecoder.decrypt(new byte[]{}, 51) + message+ "'}";
    }
}
