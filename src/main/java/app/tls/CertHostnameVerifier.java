package app.tls;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

import okhttp3.internal.Util;

/**
 * Checks hostnames against the subject alternative names of the peer certificate, falling back to
 * the subject name when no DNS alternative names are present.
 */
public final class CertHostnameVerifier implements HostnameVerifier {
  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

  public boolean verify(String host, SSLSession session) {
    try {
      Certificate[] certificates = session.getPeerCertificates();
      return verifyHost(host, (X509Certificate) certificates[0]);
    } catch (SSLException e) {
      return false;
    }
  }

  public boolean verifyHost(String host, X509Certificate certificate) {
    return Util.verifyAsIpAddress(host)
        ? verifyIpAddress(host, certificate)
        : verifyDnsName(host, certificate);
  }

  public final boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
    List<String> altNames = getAltNamesOfType(certificate, 7);
    for (int i = 0, size = altNames.size(); i < size; i++) {
      if (ipAddress.equalsIgnoreCase(altNames.get(i))) {
        return true;
      }
    }
    return false; // no matches
  }

  public final boolean verifyDnsName(String dnsName, X509Certificate certificate) {
    dnsName = dnsName.toLowerCase(Locale.US);
    boolean hasDns = false;

    // check subjectAltNames
    List<String> altNames = getAltNamesOfType(certificate, 2);
    for (int i = 0, size = altNames.size(); i < size; i++) {
      hasDns = true;
      if (matchesHostPattern(dnsName, altNames.get(i))) {
        return true; // match!
      }
    }

    // check the subject name, but only if there are no DNS alt names
    if (!hasDns) {
      X500Principal principal = certificate.getSubjectX500Principal();
      ByteTextDecoder subjectName = new ByteTextDecoder(principal);
      String cnPri = subjectName.getName("");
      if (cnPri != null) {
        return matchesHostPattern(dnsName, cnPri);
      }
    }

    return false;
  }

  public final boolean matchesHostPattern(String host, String pattern) {
    // check if host is null, empty or malformed.
    if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")) {
      return false;
    }
    // check if pattern is null, empty or malformed.
    if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") ||
            pattern.endsWith("..")) {
      return false;
    }

    // Make both names absolute so that "a.b" and "a.b." compare equal.
    if (!host.endsWith(".")) {
      host += '.';
    }
    if (!pattern.endsWith(".")) {
      pattern += '.';
    }
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) { // pattern is not wildcard
      // not match,return false
      return host.equals(pattern);
    } else {
      // If there is wildcard in pattern, it must be :
      // 1. pattern begins with "*." AND
      // 2. pattern contains no other "*" AND
      // 3. do not match ".XXX.YYY.example.org" for "*.example.org"
      if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1) {
        return false;
      }
      // not match for short string
      if (host.length() < pattern.length()) {
        return false;
      }
      // not match for "*."
      if ("*.".equals(pattern)) {
        return false;
      }

      String suffix = pattern.substring(1);
      if (!host.endsWith(suffix)) {
        return false;
      } else {
        // the wildcard may only stand for a single label
        int prefixLength =  host.length() - suffix.length();
        if (prefixLength > 0) {
          int lastDot = host.lastIndexOf('.', prefixLength - 1);
          return lastDot == -1;
        } else {
          return true;
        }
      }
    }
  }

  /** Returns a list of subject alternative names of {@code type}. */
  public static List<String> getAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Object subjectAltName : subjectAltNames) {
        List pair = (List) subjectAltName;
        if (pair == null || pair.size() < 2) continue;
        Integer altNameType = (Integer) pair.get(0);
        if (altNameType == null) continue;
        if (altNameType != type) continue;
        String altName = (String) pair.get(1);
        if (altName != null) {
          result.add(altName);
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      return Collections.emptyList();
    }
  }

  /** Returns the IP address (type 7) and DNS (type 2) subject alternative names. */
  public static List<String> getAllSubjectAltNames(X509Certificate certificate) {
    List<String> altIpaNames = getAltNamesOfType(certificate, 7);
    List<String> altDnsNames = getAltNamesOfType(certificate, 2);
    List<String> result = new ArrayList<>(altIpaNames.size() + altDnsNames.size());
    result.addAll(altIpaNames);
    result.addAll(altDnsNames);
    return result;
  }
}
