/*
 * Indexes trusted CA certificates by subject name, so a certificate's issuer can be looked up by
 * its issuer name and then confirmed by checking the signature against each candidate's public
 * key.
 */
package app.tls.trust;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/**
 * A simple index that of trusted root certificates that have been loaded into memory.
 */
public final class BasicTrustRootIndex implements TrustRootIndex {
  /**
   * Several certificates can share a subject, so each name maps to a set; equal certificates
   * collapse into one entry, and insertion order is kept.
   */
  private final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap<>();

  public BasicTrustRootIndex(X509Certificate... caCerts) {
    for (X509Certificate caCert : caCerts) {
      X500Principal subject = caCert.getSubjectX500Principal();
      Set<X509Certificate> subjectCerts = certsBySubject.get(subject);
      if (subjectCerts == null) {
        subjectCerts = new LinkedHashSet<>(1);
        certsBySubject.put(subject, subjectCerts);
      }
      subjectCerts.add(caCert);
    }
  }

  @Override public X509Certificate findIssuer(X509Certificate cert) {
    X500Principal issuer = cert.getIssuerX500Principal();
    Set<X509Certificate> subjectCerts = certsBySubject.get(issuer);
    if (subjectCerts == null) {
      return null;
    }
    for (X509Certificate issuerCert : subjectCerts) {
      PublicKey issuerPublicKey = issuerCert.getPublicKey();
      try {
        // A failed verify throws, which is swallowed so the next candidate with the same name is
        // tried; null follows if none verifies.
        cert.verify(issuerPublicKey);
        return issuerCert;
      } catch (Exception ignored) {
      }
    }
    return null;
  }

  @Override public boolean equals(Object other) {
    return other == this
        || (other instanceof BasicTrustRootIndex
        && ((BasicTrustRootIndex) other).certsBySubject.equals(certsBySubject));
  }

  @Override public int hashCode() {
    return certsBySubject.hashCode();
  }
}
