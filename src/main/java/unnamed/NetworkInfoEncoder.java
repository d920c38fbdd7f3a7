/*
 * Writes a network-info object to a builder: field a under the networkType key, then field b under
 * mobileSubtype. The source must be a dl and the sink a zm3, or the casts throw.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ym3 {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final ue1 networkTypeKey = ue1.a("networkType");
    public static final ue1 mobileSubtypeKey = ue1.a("mobileSubtype");

    @Override
    public void a(Object source, Object sink) throws IOException {
        fk3 networkInfo = (fk3) source;
        zm3 builder = (zm3) sink;
        ek3 type = ((dl) networkInfo).a;
        builder.a(networkTypeKey, type);
        dk3 subtype = ((dl) networkInfo).b;
        builder.a(mobileSubtypeKey, subtype);
    }
}
