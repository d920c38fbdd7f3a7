/*
 * Holds the already-found views of the feedback screen as fields, so the fragment and its click
 * listeners reach them without lookups; rootView, a LinearLayout, is the layout's top view.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Views of fragment_feedback. */
class FeedbackBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnSubmit: TextView,
    @JvmField val cbAttachLog: AppCompatCheckBox,
    @JvmField val etContact: EditText,
    @JvmField val etDescription: EditText,
    @JvmField val ivBack: ImageView,
    @JvmField val layoutAttachLog: LinearLayout,
    @JvmField val layoutHelp: LinearLayout,
    @JvmField val scrollContent: NestedScrollView,
    @JvmField val tvAttachLog: TextView,
) : ViewBinding {
    /**
     * ViewBinding requires this; it returns the same rootView field every time.
     */
    override fun getRoot(): View = rootView
}
