package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * Finds a view by id below a binding's root.
 */
object ViewFinder {
    @JvmStatic
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
