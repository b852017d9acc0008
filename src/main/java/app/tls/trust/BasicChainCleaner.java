package app.tls.trust;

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
 * A certificate chain cleaner that uses the certificates in a {@link TrustRootIndex} to order a
 * certificate chain and strip extraneous certificates.
 *
 * <p>This class always returns a chain of length 1 or higher. If the first certificate is a trusted
 * CA certificate, this yields a chain of length 1.
 */
public final class BasicChainCleaner extends CertChainCleaner {
  private final TrustRootIndex trustRootIndex;

  public BasicChainCleaner(TrustRootIndex trustRootIndex) {
    this.trustRootIndex = trustRootIndex;
  }

  @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    // The deque is a working copy, so removing matched signers never changes the caller's list. An
    // empty chain fails at removeFirst.
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    // Each pass adds at most one certificate to the result, so the chain is capped at 9 steps;
    // past that it fails as too long.
    followIssuerChain:
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);

      // If this cert has been signed by a trusted cert, use that. Add the trusted certificate to the
      // end of the chain unless it was the first certificate.
      X509Certificate trustedCert = trustRootIndex.findIssuer(toVerify);
      // A trusted issuer wins over any chain certificate. The next pass looks for the issuer of
      // this trusted certificate.
      if (trustedCert != null) {
        // When the first certificate is itself the trusted one, it is not appended twice. This
        // gives the length-1 result.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        // A trusted certificate that is not self-signed is not a root, so the walk goes on to find
        // its issuer.
        if (isSignedBy(trustedCert, trustedCert)) {
          return result; // The self-signed cert is a root CA. We're done.
        }
        foundTrustedCertificate = true;
        continue;
      }

      // Search for the certificate in the chain that signed this certificate, in chain order.
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (isSignedBy(toVerify, signingCert)) {
          // Removing the signer keeps one certificate from being linked twice, which also stops
          // loops.
          i.remove();
          result.add(signingCert);
          continue followIssuerChain;
        }
      }

      // We've reached the end of the chain supplied by the server. The chain is accepted only if a
      // trusted certificate was found on the way.
      if (foundTrustedCertificate) {
        // The chain ends at a trusted intermediate, which is accepted.
        return result;
      }
      throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
    }

    throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
  }

  /** Returns true if {@code toVerify} was signed by {@code signingCert}'s public key. */
  private boolean isSignedBy(X509Certificate toVerify, X509Certificate signingCert) {
    // The cheap name comparison comes before the signature check. Any verify failure counts as
    // "not signed".
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    }
    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  @Override public int hashCode() {
    return trustRootIndex.hashCode();
  }

  @Override public boolean equals(Object other) {
    return other == this
        || (other instanceof BasicChainCleaner
        && ((BasicChainCleaner) other).trustRootIndex.equals(trustRootIndex));
  }
}
