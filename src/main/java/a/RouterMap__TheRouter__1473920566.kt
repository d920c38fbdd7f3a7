package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__1473920566() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    /**
     * ROUTERMAP0 holds the same routes as addRoute() as a JSON array: the settings pages.
     */
    public const val ROUTERMAP0: String = "[{\"path\":\"feature_settings\",\"className\":\"com.lornenex.ucam.feature.settings.pages.SetManagerActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_settings_child\",\"className\":\"com.lornenex.ucam.feature.settings.pages.SettingDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_settings_plate\",\"className\":\"com.lornenex.ucam.feature.settings.pages.SetPlateActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_set_ssid\",\"className\":\"com.lornenex.ucam.feature.settings.pages.SetWiFiSsidActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_settings_wifi_password\",\"className\":\"com.lornenex.ucam.feature.settings.pages.SetWiFiPasswordActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      val ITEM0: RouteItem = RouteItem("feature_settings", "com.lornenex.ucam.feature.settings.pages.SetManagerActivity", "", "")
      addRouteItem(ITEM0)
      val ITEM1: RouteItem = RouteItem("feature_settings_child", "com.lornenex.ucam.feature.settings.pages.SettingDetailActivity", "", "")
      addRouteItem(ITEM1)
      val ITEM2: RouteItem = RouteItem("feature_settings_plate", "com.lornenex.ucam.feature.settings.pages.SetPlateActivity", "", "")
      addRouteItem(ITEM2)
      val ITEM3: RouteItem = RouteItem("feature_set_ssid", "com.lornenex.ucam.feature.settings.pages.SetWiFiSsidActivity", "", "")
      addRouteItem(ITEM3)
      val ITEM4: RouteItem = RouteItem("feature_settings_wifi_password", "com.lornenex.ucam.feature.settings.pages.SetWiFiPasswordActivity", "", "")
      addRouteItem(ITEM4)
    }
  }
}
