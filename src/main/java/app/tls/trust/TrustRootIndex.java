package app.tls.trust;

import java.security.cert.X509Certificate;

/**
 * Finds trust roots for a given certificate.
 */
public interface TrustRootIndex {
  /**
   * Returns the trusted CA certificate that signed {@code cert}, or null if there is none.
   */
  X509Certificate findIssuer(X509Certificate cert);
}
