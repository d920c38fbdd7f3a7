/*
 * Type token that lets Gson deserialize JSON into List<RouteItem>.
 */
package unnamed

import com.google.gson.reflect.TypeToken
import com.therouter.router.RouteItem

class RouteItemListTypeToken : TypeToken<List<RouteItem>>()
