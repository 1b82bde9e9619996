package callback;

/** Hears a social agent's answer (null when there is no agent of the asked type). */
public interface PayCallback {
    void onResult(PayResult result);
}
