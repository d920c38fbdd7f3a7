/*
 * Finds the trusted certificate that issued a given certificate by calling a reflected method on
 * an X509TrustManager and unwrapping the TrustAnchor it returns. equals and hashCode use both the
 * trust manager and the method, so two indexes are equal only when both pairs are equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.TrustRootIndex;

public final class CustomTrustRootIndex implements TrustRootIndex {

    public final X509TrustManager trustManager;
    public final Method findByIssuerMethod;

    @Override
    public X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        try {
            // An InvocationTargetException from the reflected call counts as no issuer found and
            // yields null; an IllegalAccessException becomes an AssertionError.
            Object anchor = findByIssuerMethod.invoke(this.trustManager, certificate);
            return ((TrustAnchor) anchor).getTrustedCert();
        }
        catch (IllegalAccessException e) {
            throw new AssertionError("unable to get issues and signature", e);
        }
        catch (InvocationTargetException ignored) {
        }
        return null;
    }
    
    @Override
    public boolean equals(Object obj) {
        return this == obj || (obj instanceof CustomTrustRootIndex && this.trustManager.equals(((CustomTrustRootIndex)obj).trustManager) && this.findByIssuerMethod.equals(((CustomTrustRootIndex)obj).findByIssuerMethod));
    }

    @Override
    public int hashCode() {
        // A standard combination of the two fields with multiplier 31, consistent with equals.
        int n = this.trustManager.hashCode() * 31;
        Method method = this.findByIssuerMethod;
        return n + method.hashCode();
    }
    
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomTrustRootIndex(trustManager=");
        builder.append(this.trustManager);
        builder.append(", findByIssuerAndSignatureMethod=");
        builder.append(this.findByIssuerMethod);
        builder.append(")");
        return builder.toString();
    }

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerMethod) {
        super();
        this.trustManager = trustManager;
        this.findByIssuerMethod = findByIssuerMethod;
    }
}
