package host;

import analytics.EventTracker;

/**
 * Hooks a host application may hand to the notice and payment code. Each stays null until the
 * host sets it, and the code that reads it skips the hook then.
 */
public class HostRegistry {
    /** Receives the notice dialogs' events. */
    public static EventTracker tracker;
    /** Told when the payment channels are loaded. */
    public static ChannelListener channelListener;
}
