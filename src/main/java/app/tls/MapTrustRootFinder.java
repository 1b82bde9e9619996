package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/**
 * Finds the trusted CA certificate by searching an in-memory set of certificates, grouped by
 * subject.
 */
public final class MapTrustRootFinder implements TrustRootFinder {
  public final Map<X500Principal, List<X509Certificate>> certsBySubject = new LinkedHashMap<>();

  public MapTrustRootFinder(X509Certificate... trustedCerts) {
    for (X509Certificate cert : trustedCerts) {
      X500Principal subject = cert.getSubjectX500Principal();

      List<X509Certificate> subjectCerts = certsBySubject.get(subject);
      if (subjectCerts == null) {
        subjectCerts = new ArrayList<>(1);
        certsBySubject.put(subject, subjectCerts);
      }
      subjectCerts.add(cert);
    }
  }

  @Override
  public X509Certificate findTrustRoot(X509Certificate cert) {
    List<X509Certificate> subjectCerts = certsBySubject.get(cert.getIssuerX500Principal());
    if (subjectCerts == null) return null;

    // Search each subject certificate for the one that directly signed this cert.
    for (X509Certificate caCert : subjectCerts) {
      PublicKey publicKey = caCert.getPublicKey();
      try {
        cert.verify(publicKey);
        return caCert;
      } catch (Exception ignored) {
      }
    }

    return null;
  }
}
