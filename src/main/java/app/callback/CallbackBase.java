/*
 * Base for callbacks bound to an owner; each instance registers itself with the owner's
 * dispatcher.
 */
package app.callback;

/**
 * 回调的基类
 *
 */

public abstract class CallbackBase<T> {
    public final CallbackOwner owner;

    public CallbackBase(CallbackOwner owner) {
        this.owner = owner;
        if (owner.getDispatcher() != null) {
            owner.getDispatcher().register(this);
        }
    }
}
