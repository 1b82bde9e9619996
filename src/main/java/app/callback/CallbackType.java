/*
 * Marker type for the callbacks that the callback center looks up.
 */
package app.callback;

public interface CallbackType {
}
