/*
 * Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime is an AAR, not on the class
 * path): keeps the owner's state and tells the observers each event, bringing a new observer up to
 * the current state as the library does. Single-threaded (main thread), no nested-event handling.
 */
package androidx.lifecycle;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    private final WeakReference<LifecycleOwner> owner;
    private final Map<LifecycleObserver, ObserverState> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = new WeakReference<>(provider);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        moveTo(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        ObserverState entry = new ObserverState(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        observers.put(observer, entry);
        sync(entry);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    private void moveTo(State next) {
        // A move from INITIALIZED straight to DESTROYED is accepted here; the library throws
        // IllegalStateException.
        if (state == next) {
            return;
        }
        state = next;
        // Each observer is moved all the way in insertion order, also when moving down, where the
        // library walks observers in reverse order.
        for (ObserverState entry : observers.values().toArray(new ObserverState[0])) {
            sync(entry);
        }
    }

    private void sync(ObserverState entry) {
        LifecycleOwner lifecycleOwner = owner.get();
        if (lifecycleOwner == null) {
            return;
        }
        while (entry.state.compareTo(state) < 0) {
            Event up = Event.upFrom(entry.state);
            if (up == null) {
                break;
            }
            entry.dispatch(lifecycleOwner, up);
        }
        while (entry.state.compareTo(state) > 0) {
            Event down = Event.downFrom(entry.state);
            if (down == null) {
                break;
            }
            entry.dispatch(lifecycleOwner, down);
        }
    }

    private static final class ObserverState {
        State state;
        final LifecycleEventObserver observer;

        ObserverState(LifecycleObserver observer, State initial) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            state = initial;
        }

        void dispatch(LifecycleOwner owner, Event event) {
            observer.onStateChanged(owner, event);
            state = event.getTargetState();
        }
    }
}
