package app.listener;

/** Told the key of a rule group that has fired. */
public interface ResultCallback {
    void onResult(String key);
}
