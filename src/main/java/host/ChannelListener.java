package host;

/**
 * Told when the payment channels are loaded, with whether a special pay type is among them.
 */
public interface ChannelListener {
    void onChannelsLoaded(boolean hasSpecialPayType);
}
