package app.tls.trust;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Walks a certificate chain to find the trusted CA certificate. The chain may omit that trusted
 * CA, but by cleaning it we can be sure that the CA came from the trust manager.
 *
 * <p>When cleaning a chain the chain cleaner will reorder the chain, remove untrusted certificates
 * from the chain, and ensures that all of the signing links are valid.
 */
public abstract class CertChainCleaner {
  /**
   * The concrete cleaner is built from the given trust manager's accepted issuers, as the
   * platform default does; this class only exposes it.
   */
  public static CertChainCleaner get(X509TrustManager trustManager) {
    return new BasicChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
  }

  /** Returns a cleaned chain for {@code chain}. */
  public abstract List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException;
}
