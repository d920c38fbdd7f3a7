package unnamed

import android.content.Context
import android.os.Bundle
import com.therouter.router.Navigator

/** A TheRouter navigation to a route path; extras go with it. */
class FileManagerRoute(path: String) {
    @JvmField
    val navigator = Navigator(path)

    @JvmField
    val extras: Bundle = navigator.extras

    val path: String get() = navigator.url ?: ""

    companion object {
        /** Opens the route, from the given context or, when null, TheRouter's current one. */
        @JvmStatic
        fun navigate(route: FileManagerRoute, context: Context?, defaults: Int) {
            if (context != null) route.navigator.navigation(context) else route.navigator.navigation()
        }
    }
}
