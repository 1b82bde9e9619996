package app.format;

/** Display formats of an ad. */
public enum AdFormat {
    PAGE
}
