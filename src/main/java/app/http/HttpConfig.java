/*
 * Holds client settings: connect, read and write timeouts in seconds, each defaulting to 60, and
 * an insertion-ordered header map. HttpClientManager reads only the timeouts, once, when it builds
 * its client.
 */
package app.http;

import app.strings2.StringDecoder;
import app.strings2.StringDecoderB;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 配置
 */
public class HttpConfig {

    /**
     * 请求头部的配置
     */
    public Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * 连接的超时时间（秒）
     */
    public int connectTimeout = 60;

    /**
     * 读取的超时时间（秒）
     */
    public int readTimeout = 60;

    /**
     * 写入的超时时间（秒）
     */
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return StringDecoderB.decrypt(new byte[]{}, 155) + connectTimeout + StringDecoder.decrypt(new byte[]{}, 255) + headers +
                StringDecoderB.decrypt(new byte[]{}, 205) + readTimeout +
                StringDecoderB.decrypt(new byte[]{}, 60) + writeTimeout + "}";
    }
}
