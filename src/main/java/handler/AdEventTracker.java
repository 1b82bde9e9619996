package handler;

/** The report text for an action with no view: the keys it was given. */
public class AdEventTracker implements AdHandler {
    private final String keys;

    public AdEventTracker(String keys) {
        this.keys = keys;
    }

    @Override
    public String getText(int flag) {
        return keys == null ? "" : keys;
    }
}
