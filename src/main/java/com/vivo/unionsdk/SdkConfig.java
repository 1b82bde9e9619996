package com.vivo.unionsdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Report server address and the value encoding of cookies and reports. */
public class SdkConfig {
    /** Report server: its address is hidden, so it reads "" and is unreachable. */
    public static String baseUrl = "";

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
