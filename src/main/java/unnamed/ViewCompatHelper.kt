/*
 * Reads a view's layout direction and its parent without changing the view.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat

/** View queries. */
object ViewCompatHelper {
    @JvmStatic
    fun isRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL

    @JvmStatic
    fun parentOf(view: View): Any? = view.parent
}
