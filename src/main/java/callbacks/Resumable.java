package callbacks;

/**
 * Handed to a host ad SDK with a load request; it declares no calls of its own.
 */
public interface Resumable {
}
