/*
 * Registers the about-section pages with the router: init calls addRoute, which builds one
 * RouteItem per page from a path and an activity class name and passes each to addRouteItem.
 * ROUTERMAP0 describes the same four path and class pairs as a JSON array, in the same order, so
 * changing a route in one place and not the other leaves the two out of step.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__1407731958() : IRouterMapAPT {
  /**
   * init only delegates, and addRoute is also reachable without an instance through the companion.
   */
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"about_us_page\",\"className\":\"com.lornenex.ucam.feature.about.pages.AboutUsActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"about_app_language\",\"className\":\"com.lornenex.ucam.feature.about.pages.AppLanguageActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"about_app_permission\",\"className\":\"com.lornenex.ucam.feature.about.pages.AppPermissionActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feedback_page\",\"className\":\"com.lornenex.ucam.feature.about.pages.FeedbackActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {
      // Each route pairs a path with the fully qualified name of the activity it opens; the last
      // two arguments are empty strings here.
      val ITEM0: RouteItem = RouteItem("about_us_page", "com.lornenex.ucam.feature.about.pages.AboutUsActivity", "", "")
      addRouteItem(ITEM0)

      val ITEM1: RouteItem = RouteItem("about_app_language", "com.lornenex.ucam.feature.about.pages.AppLanguageActivity", "", "")
      addRouteItem(ITEM1)

      val ITEM2: RouteItem = RouteItem("about_app_permission", "com.lornenex.ucam.feature.about.pages.AppPermissionActivity", "", "")
      addRouteItem(ITEM2)

      val ITEM3: RouteItem = RouteItem("feedback_page", "com.lornenex.ucam.feature.about.pages.FeedbackActivity", "", "")
      addRouteItem(ITEM3)
    }
  }
}
