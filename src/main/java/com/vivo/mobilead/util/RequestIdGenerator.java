package com.vivo.mobilead.util;

import java.util.UUID;

/**
 * A new id for each request (download reports carry it).
 */
public class RequestIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
