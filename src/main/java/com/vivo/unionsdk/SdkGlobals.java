package com.vivo.unionsdk;

/** Process-wide state of the web login: the cookie of the last login page. */
public class SdkGlobals {
    public static String loginCookie;
}
