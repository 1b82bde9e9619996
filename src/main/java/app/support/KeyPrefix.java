package app.support;

/** Prefix of the fallback manifest meta-data keys (the original text is not in the sources: empty). */
public final class KeyPrefix {
    public static final String value = "";
}
