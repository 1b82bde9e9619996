package support;

/** The app's logger under the name its callers use: see support.Logger. */
public class DebugLogger extends support.Logger {
}
