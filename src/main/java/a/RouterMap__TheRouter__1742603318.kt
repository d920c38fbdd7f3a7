/*
 * Registers two file-manager pages with the router: init calls addRoute, which adds a RouteItem
 * for the file browser's shell activity and one for the downloaded-files browser, each a path
 * paired with its activity class name. ROUTERMAP0 lists the same two pairs as JSON.
 */
package a

import com.therouter.router.RouteItem
import com.therouter.router.IRouterMapAPT
import com.therouter.router.addRouteItem

public class RouterMap__TheRouter__1742603318() : IRouterMapAPT {
  override fun init() {
      addRoute()
  }

  public companion object {
    public const val COUNT: Int = 1

    public const val ROUTERMAP0: String = "[{\"path\":\"feature_filemanager\",\"className\":\"com.lornenex.ucam.feature.filemanager.pages.FileManagerStackShellActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"feature_filemanager_downloaded\",\"className\":\"com.lornenex.ucam.feature.filemanager.pages.DownloadedBrowseActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]"

    public const val THEROUTER_APT_VERSION: String = "1.3.2"

    @JvmStatic
    public fun addRoute() {
      val ITEM0: RouteItem = RouteItem("feature_filemanager", "com.lornenex.ucam.feature.filemanager.pages.FileManagerStackShellActivity", "", "")
      addRouteItem(ITEM0)

      // This path extends the base file-manager path with a suffix but is a distinct route with
      // its own activity.
      val ITEM1: RouteItem = RouteItem("feature_filemanager_downloaded", "com.lornenex.ucam.feature.filemanager.pages.DownloadedBrowseActivity", "", "")
      addRouteItem(ITEM1)
    }
  }
}
