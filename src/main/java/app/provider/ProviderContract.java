package app.provider;

/** A host hook that decides whether a popup ad may take its full size at a position. */
public interface ProviderContract {
    boolean accepts(String position, String placement, boolean a, boolean b, boolean c);
}
