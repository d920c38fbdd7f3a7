package unnamed

import com.lornenex.core.bean.WebType
import com.lornenex.ucam.ui.R as UiR

/**
 * Opens the in-app web page (route web_view) for a page type that names its own content: the
 * policy and agreement types open the app's own pages (the ones the start page links to).
 */
object WebNavigator {
    fun openWeb(title: String, webType: WebType) {
        val route = FileManagerRoute("web_view")
        when (webType) {
            WebType.privacyAgreement -> route.extras.putString("url", MatrixTransforms.getString(UiR.string.splash_privacy_policy_link))
            WebType.userAgreement -> route.extras.putString("url", MatrixTransforms.getString(UiR.string.splash_user_agreement_link))
        }
        route.extras.putString("title", title)
        route.extras.putParcelable("webType", webType)
        FileManagerRoute.navigate(route, null, 3)
    }
}
