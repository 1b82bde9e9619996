package app.callbacks;

/** Hears a text result (the channel info). */
public interface ResultCallback {
    void onResult(String result);
}
