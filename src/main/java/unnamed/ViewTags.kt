package unnamed

import android.view.View

/** Tags views carry for their owners. */
object ViewTags {
    /** The composition context owner stored on the view, if any. */
    @JvmStatic
    fun compositionOwner(view: View): Any? =
        view.getTag(androidx.compose.ui.R.id.androidx_compose_ui_view_composition_context)
}
