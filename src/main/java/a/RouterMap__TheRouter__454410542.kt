/*
 * Registers one route, path connect_guide, with TheRouter. init() delegates to the companion's
 * addRoute(), which builds a RouteItem for a connect-guide activity class name and passes it to
 * addRouteItem. ROUTERMAP0 holds a JSON array string of the route list, and addRoute does not read
 * it.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__454410542() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"connect_guide\",\"className\":\"com.youqing.ucam.feature.connect.pages.ConnectGuideActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      val ITEM0: RouteItem = RouteItem("connect_guide", "com.lornenex.ucam.feature.connect.pages.ConnectGuideActivity", "", "")
      addRouteItem(ITEM0)
    }
  }
}
