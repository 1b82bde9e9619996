package launch;

/** When the app last started (ms since the epoch; 0 until recorded). */
public class LaunchState {
    private static final LaunchState instance = new LaunchState();
    public volatile long launchTime;

    public static LaunchState getInstance() {
        return instance;
    }
}
