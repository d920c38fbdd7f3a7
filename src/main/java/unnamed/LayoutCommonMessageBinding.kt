/*
 * Holds the views of the common message dialog: the title texts, the content text, image and edit
 * field, the password toggle, the close icon, the no-reminder row, and the start and end buttons.
 * Every view is passed in and never replaced.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.flyco.roundview.RoundFrameLayout
import com.google.android.material.imageview.ShapeableImageView

/**
 * Binding of layout_common_message; the root (rml_root) is the full-screen container rlRoot.
 */
class LayoutCommonMessageBinding(
    val rml_root: LinearLayoutCompat,
    val btnEnd: AppCompatTextView,
    val btnStart: AppCompatTextView,
    val etContent: AppCompatEditText,
    val ivClose: AppCompatImageView,
    val ivContent: ShapeableImageView,
    val ivNoReminder: AppCompatImageView,
    val ivPasswordToggle: AppCompatImageView,
    val llPanel: LinearLayoutCompat,
    val llNoReminder: LinearLayout,
    val rlRoot: LinearLayoutCompat,
    val rflContent: RoundFrameLayout,
    val tvChildTitle: AppCompatTextView,
    val tvContent: AppCompatTextView,
    val tvNoReminder: AppCompatTextView,
    val tvTitle: AppCompatTextView
) : ViewBinding {
    /**
     * Returns rml_root; rlRoot is kept as a separate field.
     */
    override fun getRoot(): LinearLayoutCompat = rml_root
}
