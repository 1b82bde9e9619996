package app.tls;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * A certificate chain cleaner that uses a {@link TrustRootFinder} to build and clean chains.
 */
public final class CertificateChainCleaner {
  public final TrustRootFinder trustRootFinder;

  public CertificateChainCleaner(TrustRootFinder trustRootFinder) {
    this.trustRootFinder = trustRootFinder;
  }

  public List<Certificate> clean(List<Certificate> chain) throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    followIssuerChain:
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to the
      // end of the chain unless it's the only certificate in the chain.
      X509Certificate trustedCert = trustRootFinder.findTrustRoot(toVerify);
      if (trustedCert != null) {
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        if (isSignedBy(trustedCert, trustedCert)) {
          return result; // The self-signed cert is a root CA. We're done.
        }
        foundTrustedCertificate = true;
        continue;
      }

      // Search for a certificate in the pool that claims to have signed our current certificate.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
        X509Certificate pooled = (X509Certificate) i.next();
        if (isSignedBy(toVerify, pooled)) {
          i.remove();
          result.add(pooled);
          continue followIssuerChain;
        }
      }

      // We've reached the end of the chain we were given without finding a signer.
      if (!foundTrustedCertificate) {
        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
      }
      return result;
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /**
   * Returns true if {@code toVerify} was signed by {@code signingCert}'s public key.
   */
  public final boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    }

    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException e) {
      return false;
    }
  }
}
