/*
 * Supplies the dispatcher that an owner's callbacks register with; null skips registration.
 */
package app.callback;

public interface CallbackOwner {
    CallbackDispatcher getDispatcher();
}
