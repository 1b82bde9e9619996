package callbacks;

/** Told once a piece of start-up work has finished. */
public interface CompletionCallback {
    void onFinish();
}
