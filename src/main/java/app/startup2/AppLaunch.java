package app.startup2;

/** The time the app process started (set by the Application). */
public class AppLaunch {
    private static long launchTime = System.currentTimeMillis();

    public static void markLaunch() {
        launchTime = System.currentTimeMillis();
    }

    public static long getLaunchTime() {
        return launchTime;
    }
}
