package unnamed

import android.net.Uri
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** View insets and path helpers. */
object CoroutineRunner2 {
    /**
     * Adds the system-bar insets to the view's padding on the chosen sides, keeping the padding it
     * had when this was called.
     */
    @JvmStatic
    @JvmOverloads
    fun applyInsets(view: View, left: Boolean = false, top: Boolean = false, right: Boolean = false, bottom: Boolean = false, flags: Int = 0) {
        val start = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                start[0] + if (left) bars.left else 0,
                start[1] + if (top) bars.top else 0,
                start[2] + if (right) bars.right else 0,
                start[3] + if (bottom) bars.bottom else 0,
            )
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** A path or address split into its parts; path is the part without query. */
    class Resolved(@JvmField val path: String, @JvmField val query: String?)

    /** Resolves address against base (when given); a plain path stays as it is. */
    @JvmStatic
    fun resolve(address: String, base: String?, extra: Any?): Resolved {
        val full = if (base != null && !address.contains("://")) base.trimEnd('/') + "/" + address.trimStart('/') else address
        val uri = Uri.parse(full)
        return Resolved(uri.path ?: full, uri.query)
    }
}
