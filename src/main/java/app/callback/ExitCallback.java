package app.callback;

/** Told just before the app exits. */
public interface ExitCallback {
    void onExit();
}
