package util;

/** Event-listener type the ad-network interstitial and event objects take. */
public interface HashUtil {
}
