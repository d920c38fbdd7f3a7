package resources

import com.lornenex.pro.dvr.app.R

/** App drawables under the names the player views read. */
object AppResources {
    object VideoDrawables {
        val video_click_error_selector: Int get() = R.drawable.video_click_error_selector
    }
}
