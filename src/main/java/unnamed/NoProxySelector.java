package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link ProxySelector proxy selector} with no proxies.
 *
 * @see #INSTANCE
 */
public final class NoProxySelector extends ProxySelector {

    /** Returns a proxy selector which handles no selection and no connection failures. */
    public static final NoProxySelector INSTANCE = new NoProxySelector();

    @Override
    public final List select(URI uri) {
        // Any non-null URI gets a direct connection. A null URI goes to illegalArgument, as the
        // ProxySelector contract rejects null.
        if (uri != null) {
            return CollectionUtils.singletonList(Proxy.NO_PROXY);
        }
        Intrinsics.throwIllegalArgument("uri must not be null");
        return null;
    }

    /**
     * There is no other proxy to fall back to, so failures are ignored.
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

    }
}
