package app.ads;

/** Callback type the ad-network ad objects take; the network calls back through its own sub-types. */
public interface AdEmptyHolder {
}
