/*
 * Registers one route, path web_view, with TheRouter. init() calls the companion's addRoute(),
 * which wraps the path and a web activity class name in a RouteItem and passes it to addRouteItem.
 * COUNT and ROUTERMAP0 are constants that addRoute never reads.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__2109367708() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"web_view\",\"className\":\"com.youqing.core.web.BaseWebActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      val ITEM0: RouteItem = RouteItem("web_view", "com.lornenex.core.web.BaseWebActivity", "", "")
      addRouteItem(ITEM0)
    }
  }
}
