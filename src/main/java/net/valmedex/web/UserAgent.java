/*
 * Builds User-Agent strings by joining an SDK prefix with a native config string, an optional
 * package name, and the system http.agent property in brackets. The parts are computed once, when
 * the class loads.
 */
package net.valmedex.web;

import app.util.NativeConfig;

public class UserAgent {
    public static String HEADER_NAME = "User-Agent";
    public static String sdkUserAgent = "GDTMobSDK" + NativeConfig.getStringResult();
    /**
     * If http.agent is unset, string concatenation produces "-[null]".
     */
    public static String systemAgent = "-[" + System.getProperty("http.agent") + "]";

    /**
     * 获取UA
     */
    public static String getUserAgent() {
        return sdkUserAgent + systemAgent;
    }

    public static String getHeaderName() {
        return HEADER_NAME;
    }

    /**
     * The package name goes between the two parts; for example, "pkg" gives the SDK prefix, then
     * "pkg", then "-[agent]".
     */
    public static String getUserAgentWith(String pckName) {
        return sdkUserAgent + pckName + systemAgent;
    }
}
