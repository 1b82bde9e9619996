package app.hooks;

/** A host-supplied filter that can block ads by placement (held in app.host.HostRegistry.adFilter). */
public interface AdFilter {
    void prepare();

    boolean isActive();

    boolean isBlocked(String platform);
}
