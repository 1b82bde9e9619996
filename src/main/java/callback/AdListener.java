package callback;

/** Load listener type the ad-network ad factories take. */
public interface AdListener {
}
