package com.vivo.unionsdk;

/** Anti-addiction servers: their addresses are hidden, so they read "" and are unreachable. */
public class Urls {
    public static String configUrl = "";
    public static String statusUrl = "";
}
