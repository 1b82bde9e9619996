package primitives;

/** Argument checks used by the primitive-type helpers. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }
}
