/*
 * An empty final class with no fields or methods.
 */
package device.holder;

public final class NoOpHolder {
}
