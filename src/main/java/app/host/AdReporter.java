package app.host;

/** A host hook that receives ad reports (a code and the placement). */
public interface AdReporter {
    void report(int code, String platform);
}
