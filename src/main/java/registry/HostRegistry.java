package registry;

import ads.AdContext;
import dispatch.ModuleDispatcher;

/**
 * Hooks a host application may hand to the SDK code. Each stays null until the host sets it,
 * and the code that reads it skips the hook then.
 */
public class HostRegistry extends app.host.HostRegistry {
    /** The host's spending keeper (the payment limiter reports each paid amount and reads the month's total). */
    public static ModuleDispatcher dispatcher;
    /** The host's ad SDK (com.game.sdk.SdkManager hands its calls on to it). */
    public static AdContext adContext;
}
