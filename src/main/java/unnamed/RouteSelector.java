/*
 * Holds the proxies to try for one connection address and a cursor into them. The constructor asks
 * the address's ProxySelector for the URL; a host-less URI, a thrown IllegalArgumentException or
 * an empty result all give a list holding only NO_PROXY, so at least one route exists. hasNext
 * stays true while proxies remain or socket addresses are pending.
 */
package unnamed;

import java.net.Proxy;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public final class RouteSelector
{
	public final RouteBlacklist routeBlacklist;
	public final HttpCall client;
	public final boolean fastFallback;
	public int nextProxyIndex;
	public List proxies;
	public final ArrayList inetSocketAddresses = new ArrayList();
	public final ConnectionAddress address;

	public RouteSelector(ConnectionAddress address, RouteBlacklist routeBlacklist, HttpCall call, boolean isFastFallback) {
		this.address = address;
		this.routeBlacklist = routeBlacklist;
		this.client = call;
		this.fastFallback = isFastFallback;
		this.proxies = EmptyList.INSTANCE;
		// 构造时进行第一次重置
		resetNextProxy(this.address.url);
	}

	/**
	 * 重置下一代理
	 **/
	private void resetNextProxy(HttpUrlInfo httpUrl) {
		client.eventListener.getClass();
		List list;
		URI uri = httpUrl.toUri();
		if (uri.getHost() != null) {
			List<Proxy> proxies = null;
			try {
				// An IllegalArgumentException from select is dropped and handled like an empty
				// result.
				proxies = this.address.proxySelector.select(uri);
			} catch (IllegalArgumentException unused) {
			}
			if (proxies != null && !proxies.isEmpty()) {
				list = TimeUtils.toImmutableList(proxies);
			} else {
				// 兜底使用空代理连接
				list = TimeUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
			}
		} else {
			list = TimeUtils.immutableListOf(new Proxy[]{Proxy.NO_PROXY});
		}
		this.proxies = list;
		// Resetting the cursor makes the first proxy of the new list the next one tried.
		this.nextProxyIndex = 0;
		client.eventListener.getClass();
		this.proxies.getClass();
	}

	public final boolean hasNext() {
		return nextProxyIndex < proxies.size() || !inetSocketAddresses.isEmpty();
	}
}
