package unnamed

import com.therouter.router.RouteItem

/**
 * Subclassing keeps List<RouteItem> as a generic supertype argument, so it survives erasure.
 */
class RouteItemListTypeToken : nk5<List<RouteItem>>()
