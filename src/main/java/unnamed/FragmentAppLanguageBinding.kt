/*
 * Holds the language screen's views as fields, so callers reach the list, back button, title and
 * card without lookups.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_app_language. */
class FragmentAppLanguageBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val cardLanguage: CardView,
    @JvmField val ivBack: ImageView,
    @JvmField val rvLanguages: RecyclerView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    /**
     * Returns the rootView passed in; nothing else is created here.
     */
    override fun getRoot(): View = rootView
}
