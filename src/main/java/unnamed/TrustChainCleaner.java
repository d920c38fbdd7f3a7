/*
 * Builds a verified chain from the peer's certificates, starting with the first one and appending
 * one issuer per step. When the trust index knows an issuer for the newest certificate, that
 * certificate is added and the chain ends once it is self-signed; otherwise a remaining peer
 * certificate that signed it is taken. Failing to reach any trusted certificate, or running past
 * nine steps, throws SSLPeerUnverifiedException; equality and hashing depend only on the trust
 * index.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/* Rebuilds the peer's certificate chain up to a trusted certificate. */
public final class TrustChainCleaner extends ScopesHelper {
    public final TrustIndex trustAnchors;

    public TrustChainCleaner(TrustIndex trustAnchors) {
        this.trustAnchors = trustAnchors;
    }

    /**
     * True when the signer's subject matches the issuer, the signer's path-length constraint is at
     * least i, and the signature verifies with the signer's public key; getBasicConstraints gives
     * -1 for non-CA certificates, so any i of 0 or more requires a CA.
     */
    public static boolean signedBy(X509Certificate x509Certificate, X509Certificate x509Certificate2, int i) {
        if (ObjectChecks.areEqual(x509Certificate.getIssuerDN(), x509Certificate2.getSubjectDN()) && x509Certificate2.getBasicConstraints() >= i) {
            try {
                x509Certificate.verify(x509Certificate2.getPublicKey());
                return true;
            } catch (GeneralSecurityException unused) {
                return false;
            }
        }
        return false;
    }

    @Override
    public List clean(String str, List list) {
        list.getClass();
        str.getClass();
        // The deque is a working copy, so removing used certificates leaves the caller's list
        // intact.
        ArrayDeque arrayDeque = new ArrayDeque(list);
        ArrayList arrayList = new ArrayList();
        Object objRemoveFirst = arrayDeque.removeFirst();
        objRemoveFirst.getClass();
        arrayList.add(objRemoveFirst);
        int i = 0;
        for (int i2 = 0; i2 < 9; i2++) {
            Object lastX509Certificate = arrayList.get(arrayList.size() - 1);
            lastX509Certificate.getClass();
            X509Certificate x509Certificate = (X509Certificate) lastX509Certificate;
            X509Certificate x509CertificateA = this.trustAnchors.findIssuer(x509Certificate);
            if (x509CertificateA != null) {
                // A lone leaf that is itself the trusted certificate is not added twice.
                if (arrayList.size() > 1 || !x509Certificate.equals(x509CertificateA)) {
                    arrayList.add(x509CertificateA);
                }
                // size - 2 is the number of intermediates below the anchor; for [leaf, anchor] the
                // anchor must allow path length 0.
                if (signedBy(x509CertificateA, x509CertificateA, arrayList.size() - 2)) {
                    return arrayList;
                }
                // Records that a trusted certificate was reached, so a later dead end returns the
                // chain instead of throwing.
                i = 1;
            } else {
                Iterator it = arrayDeque.iterator();
                it.getClass();
                X509Certificate x509Certificate2 = null;
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        next.getClass();
                        X509Certificate x509Certificate3 = (X509Certificate) next;
                        if (signedBy(x509Certificate, x509Certificate3, arrayList.size() - 1)) {
                            // Removing the matched certificate stops it from being used again at a
                            // later step.
                            it.remove();
                            x509Certificate2 = x509Certificate3;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (x509Certificate2 == null) {
                    if (i == 0) {
                        throw sneakyThrow(new SSLPeerUnverifiedException(
                                "Failed to find a trusted cert that signed " + x509Certificate));
                    }
                    return arrayList;
                }
                arrayList.add(x509Certificate2);
            }
        }
        throw sneakyThrow(new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList));
    }

    public boolean equals(Object obj) {
        return obj == this || ((obj instanceof TrustChainCleaner) && ObjectChecks.areEqual(((TrustChainCleaner) obj).trustAnchors, this.trustAnchors));
    }

    public int hashCode() {
        return this.trustAnchors.hashCode();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
