package app.tls.trust;

import okhttp3.internal.Util;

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

/**
 * hostname (IP)校验.
 */
public final class CertHostnameVerifier implements HostnameVerifier {
  public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

  private CertHostnameVerifier() {
  }

  @Override public boolean verify(String host, SSLSession session) {
    try {
      // Only the first peer certificate is checked. A session without verified peers throws an
      // SSLException and yields false.
      return verifyHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
    } catch (SSLException e) {
      return false;
    }
  }

  public boolean verifyHostname(String hostname, X509Certificate certificate) {
    // Util.verifyAsIpAddress picks the check. When it is true, only type-7 (IP) entries are compared; otherwise
    // only type-2 (DNS) entries are compared.
    return Util.verifyAsIpAddress(hostname)
        ? verifyIp(hostname, certificate)
        : verifyDns(hostname, certificate);
  }

  private boolean verifyIp(String ip, X509Certificate certificate) {
    List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
    for (int i = 0, size = altNames.size(); i < size; i++) {
      // IP entries are compared as plain text, case-insensitively, with no wildcard handling.
      if (ip.equalsIgnoreCase(altNames.get(i))) {
        return true;
      }
    }
    return false;
  }

  private boolean verifyDns(String hostname, X509Certificate certificate) {
    // matchDnsName expects a lower-case hostname; only the pattern is lower-cased there.
    hostname = hostname.toLowerCase(Locale.US);
    List<String> altNames = getSubjectAltNamesOfType(certificate, 2);
    for (String altName : altNames) {
      if (matchDnsName(hostname, altName)) {
        return true;
      }
    }

    return false;
  }

  public static List<String> getSubjectAltNames(X509Certificate certificate) {
    // Subject alternative name types: 7 = IP address, 2 = DNS name.
    List<String> ips = getSubjectAltNamesOfType(certificate, 7);
    List<String> dns = getSubjectAltNamesOfType(certificate, 2);
    // IP entries come first in the result, then DNS entries.
    List<String> result = new ArrayList<>(ips.size() + dns.size());
    result.addAll(ips);
    result.addAll(dns);
    return result;
  }

  private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
    List<String> result = new ArrayList<>();
    try {
      Collection<?> subjectAltNames = certificate.getSubjectAlternativeNames();
      // A certificate without the extension has no names, so every hostname check fails.
      if (subjectAltNames == null) {
        return Collections.emptyList();
      }
      for (Object subjectAltName : subjectAltNames) {
        List<?> entry = (List<?>) subjectAltName;
        // Malformed entries and entries with null values are skipped rather than failing the whole
        // lookup.
        if (entry == null || entry.size() < 2) {
          continue;
        }
        Integer altNameType = (Integer) entry.get(0);
        if (altNameType == null) {
          continue;
        }
        if (altNameType == type) {
          String altName = (String) entry.get(1);
          if (altName != null) {
            result.add(altName);
          }
        }
      }
      return result;
    } catch (CertificateParsingException e) {
      // A parse failure is treated as having no names, so verification returns false.
      return Collections.emptyList();
    }
  }

  /**
   * Returns true if {@code hostname} matches the domain name {@code pattern}.
   *
   * @param hostname lower-case host name.
   * @param pattern domain name pattern from certificate. May be a wildcard pattern such as {@code
   * *.android.com}.
   */
  public boolean matchDnsName (String hostname, String pattern) {
    // Basic sanity checks
    if ((hostname == null) || (hostname.length() == 0) || (hostname.startsWith("."))
        || (hostname.endsWith(".."))) {
      // Invalid domain name
      return false;
    }
    if ((pattern == null) || (pattern.length() == 0) || (pattern.startsWith("."))
        || (pattern.endsWith(".."))) {
      // Invalid pattern/domain name
      return false;
    }

    // Normalize hostname and pattern to have a trailing '.'; the pattern is lower-cased.
    if (!hostname.endsWith(".")) {
      // The trailing dot makes "a.com" and "a.com." compare equal.
      hostname += '.';
    }
    if (!pattern.endsWith(".")) {
      pattern += '.';
    }
    pattern = pattern.toLowerCase(Locale.US);

    if (!pattern.contains("*")) {
      // Not a wild-card pattern. Simply do String.equals(Object)
      return hostname.equals(pattern);
    }

    // A wildcard pattern must start with "*.", contain no other '*', be no longer than the
    // hostname and not be "*." alone.
    if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1
        || hostname.length() < pattern.length() || "*.".equals(pattern)) {
      // "*.com." is rejected by the length check only when the hostname is shorter. "*." alone is
      // refused so it can't match every name.
      return false;
    }

    // The hostname must end with the part of the pattern after '*'.
    String suffix = pattern.substring(1);
    if (!hostname.endsWith(suffix)) {
      return false;
    }

    // The '*' must not match across a '.'.
    int suffixStartIndexInHostname = hostname.length() - suffix.length();
    if ((suffixStartIndexInHostname > 0)
        && (hostname.lastIndexOf('.', suffixStartIndexInHostname - 1) != -1)) {
      return false;
    }

    return true;
  }
}
