package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** The request checksum of the SDK (CRC-32 of the UTF-8 text). */
public class Wave {
    private static volatile boolean ready;

    public static void initialize() {
        ready = true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static long waveStringNet(String text) {
        CRC32 crc = new CRC32();
        crc.update((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
        return crc.getValue();
    }
}
