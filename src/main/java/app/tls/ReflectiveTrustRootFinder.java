/*
 * Finds the trusted CA for a certificate by calling the trust manager's
 * findTrustAnchorByIssuerAndSignature method through reflection. forTrustManager looks the method
 * up once and makes it accessible. It returns null when the trust manager's class does not declare
 * that method.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class ReflectiveTrustRootFinder implements TrustRootFinder {
  public final X509TrustManager trustManager;
  public final Method findMethod;

  public ReflectiveTrustRootFinder(X509TrustManager trustManager, Method findMethod) {
    this.findMethod = findMethod;
    this.trustManager = trustManager;
  }

  public static TrustRootFinder forTrustManager(X509TrustManager trustManager) {
    try {
      // getDeclaredMethod searches only the trust manager's own runtime class, not its
      // superclasses.
      Method findMethod = trustManager.getClass()
          .getDeclaredMethod("findTrustAnchorByIssuerAndSignature", X509Certificate.class);
      findMethod.setAccessible(true);
      return new ReflectiveTrustRootFinder(trustManager, findMethod);
    } catch (NoSuchMethodException ignored) {
      return null; // No method available.
    }
  }

  @Override
  public X509Certificate findTrustRoot(X509Certificate cert) {
    try {
      TrustAnchor trustAnchor = (TrustAnchor) findMethod.invoke(trustManager, cert);
      return trustAnchor != null
          ? trustAnchor.getTrustedCert()
          : null;
    } catch (IllegalAccessException e) {
      // The method was made accessible in forTrustManager, so an access failure here is treated as
      // impossible.
      throw new AssertionError();
    } catch (InvocationTargetException ignored) {
    }
    // Reached when the invoked method throws, which gives the same null result as finding no
    // anchor.
    return null;
  }
}
