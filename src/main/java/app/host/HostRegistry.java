package app.host;

import app.hooks.AdFilter;
import app.hooks.AttachHook;

/**
 * The hooks a host application may hand to the SDK code. Each stays null until the host sets
 * it, and the code that reads it skips the hook then.
 */
public class HostRegistry {
    public static AttachHook attachHook;
    public static AdFilter adFilter;
    public static app.hooks.ProviderContract providerContract;
    public static app.provider.ProviderContract provider;
    /** The host object the ad reports are meant for. */
    public static Object host;
    public static AdReporter reporter;
    /** Receives analytics2.EventTracker's page events. */
    public static EventListener listener;
}
