/*
 * Registers one route, path preview_page, with TheRouter. init() calls the companion's addRoute(),
 * which builds a RouteItem pairing the path with an activity class name and passes it to
 * addRouteItem. COUNT and ROUTERMAP0 keep the route list as constants, and addRoute reads neither.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__1015237936() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"preview_page\",\"className\":\"com.youqing.ucam.feature.preview.pages.PreviewActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      val ITEM0: RouteItem = RouteItem("preview_page", "com.lornenex.ucam.feature.preview.pages.PreviewActivity", "", "")
      addRouteItem(ITEM0)
    }
  }
}
