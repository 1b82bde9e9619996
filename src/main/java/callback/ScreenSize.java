package callback;

/** Hears the sign-in app id once it is known. */
public interface ScreenSize {
    void onResult(String appId);
}
