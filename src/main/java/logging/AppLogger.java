package logging;

/** The app's logger under the name its callers use: see support.Logger. */
public class AppLogger extends support.Logger {
}
