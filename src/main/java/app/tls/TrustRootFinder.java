package app.tls;

import java.security.cert.X509Certificate;

/**
 * Returns the trusted CA certificate that signed {@code cert}, or {@code null} if no such
 * certificate can be found.
 */
public interface TrustRootFinder {
  X509Certificate findTrustRoot(X509Certificate cert);
}
