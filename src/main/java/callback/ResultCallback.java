package callback;

/** Receives the answer to a request handed to the ad network's native bridge. */
public interface ResultCallback {
    void onResult(Object result);
}
