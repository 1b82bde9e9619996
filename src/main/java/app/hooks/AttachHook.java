package app.hooks;

/** A host hook run when the ad registry attaches to the application. */
public interface AttachHook {
    void onAttach();
}
