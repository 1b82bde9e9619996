package app.callback;

public class CallbackDispatcher {
    public void register(CallbackBase<?> callback) {
        throw null;
    }
}
