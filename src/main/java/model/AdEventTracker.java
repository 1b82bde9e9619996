package model;

/** An ad's event state: its type, and whether it is bound to a view and its material cached. */
public class AdEventTracker {
    private int type;
    private boolean bound;
    private boolean cached;

    public AdEventTracker() {
    }

    public AdEventTracker(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
