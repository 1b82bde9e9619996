package com.vivo.mobilead.antifraud.dfp;

/**
 * Reads a device id kept by one of the id stores. The stores write the id as plain text, so the
 * stored text, trimmed, is the id; null stays null.
 */
public class SMSDK {
    public static String xx6(String content, String name) {
        return content == null ? null : content.trim();
    }
}
