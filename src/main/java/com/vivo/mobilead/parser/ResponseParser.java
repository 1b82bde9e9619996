package com.vivo.mobilead.parser;

/**
 * Base of the ad server answer parsers.
 */
public abstract class ResponseParser {
    /** Result codes of a parse. */
    public static class Code {
        public static final int DEFAULT = 0;
        public static final int SUCCESS = 1;
    }
}
