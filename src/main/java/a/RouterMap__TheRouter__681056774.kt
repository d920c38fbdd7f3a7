/*
 * Registers two routes with TheRouter, splash_page and then index_page. init() calls the
 * companion's addRoute(), which builds one RouteItem per path and hands each to addRouteItem in
 * that order. COUNT is 1 even though ROUTERMAP0's JSON array lists both routes, so COUNT is not a
 * route count here.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__681056774() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"splash_page\",\"className\":\"com.youqin.dvrpv.ui.startpage.StartPageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"index_page\",\"className\":\"com.youqin.dvrpv.ui.main.MainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      // Both items use empty strings for the last two RouteItem arguments, matching the empty
      // action and description fields in ROUTERMAP0.
      val ITEM0: RouteItem = RouteItem("splash_page", "com.calvimex.dvrpv.ui.startpage.StartPageActivity", "", "")
      addRouteItem(ITEM0)

      val ITEM1: RouteItem = RouteItem("index_page", "com.calvimex.dvrpv.ui.main.MainActivity", "", "")
      addRouteItem(ITEM1)
    }
  }
}
