package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__player() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val TAG: String = "Created by jdoe, and KSP Version is 1.3.2."

    public const val COUNT: Int = 1

    /**
     * ROUTERMAP0 holds the same routes as addRoute() as a JSON array: the viewers opened after a
     * download.
     */
    public const val ROUTERMAP0: String = "[{\"path\":\"feature_player_video_downloaded\",\"className\":\"com.lornenex.ucam.feature.player.pages.PlayerDownloadedVideoActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_player_photo_downloaded\",\"className\":\"com.lornenex.ucam.feature.player.pages.PlayerDownloadedPhotoActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {

      val ITEM0: RouteItem = RouteItem("feature_player_video_downloaded", "com.lornenex.ucam.feature.player.pages.PlayerDownloadedVideoActivity", "", "")
      addRouteItem(ITEM0)
      val ITEM1: RouteItem = RouteItem("feature_player_photo_downloaded", "com.lornenex.ucam.feature.player.pages.PlayerDownloadedPhotoActivity", "", "")
      addRouteItem(ITEM1)
    }
  }
}
