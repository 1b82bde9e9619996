package com.vivo.unionsdk;

/** Remote config server: its address is hidden, so it reads "" and is unreachable. */
public class RequestUrls {
    public static String CONFIG_URL = "";
}
