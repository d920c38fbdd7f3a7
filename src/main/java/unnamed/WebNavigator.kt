package unnamed

import com.lornenex.core.bean.WebType

/** Opens the in-app web page (route web_view) for a page type that names its own content. */
object WebNavigator {
    fun openWeb(title: String, webType: WebType) {
        val route = FileManagerRoute("web_view")
        route.extras.putString("title", title)
        route.extras.putParcelable("webType", webType)
        FileManagerRoute.navigate(route, null, 3)
    }
}
