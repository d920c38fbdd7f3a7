/*
 * Builds a consent dialog entirely in init. Marker phrases in the content become links, and the
 * text view becomes the dialog's view. Both buttons route through answer, which logs, dismisses
 * and then reports the choice.
 */
package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lornenex.core.web.BaseWebActivity

/**
 * First-start consent dialog: the content names the privacy policy and the user agreement (found by
 * their marker texts), each opening its link in the app's web page. The answer goes to callback:
 * true for agree, false for disagree. The dialog cannot be cancelled.
 */
class PrivacyDialog(
    private val activity: Activity,
    titleRes: Int,
    contentRes: Int,
    privacyMarkerRes: Int,
    agreementMarkerRes: Int,
    disagreeRes: Int,
    agreeRes: Int,
    privacyLinkRes: Int,
    agreementLinkRes: Int,
    private val callback: (Boolean) -> Any?
) : AlertDialog(activity) {

    init {
        setTitle(titleRes)
        val content = SpannableString(activity.getString(contentRes))
        linkMarker(content, activity.getString(privacyMarkerRes), activity.getString(privacyLinkRes))
        linkMarker(content, activity.getString(agreementMarkerRes), activity.getString(agreementLinkRes))
        // This is 20dp in pixels; at density 2.0 that gives 40px at the sides and 20px on top.
        val padding = (20 * activity.resources.displayMetrics.density).toInt()
        val text = TextView(activity).apply {
            setPadding(padding, padding / 2, padding, 0)
            this.text = content
            // Without a LinkMovementMethod, a TextView does not pass taps to its ClickableSpans,
            // so the links would not open.
            movementMethod = LinkMovementMethod.getInstance()
        }
        setView(text)
        // Together with the next line, back presses and outside taps do nothing, leaving the two
        // buttons as the only way to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(disagreeRes)) { _, _ -> answer(false) }
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(agreeRes)) { _, _ -> answer(true) }
    }

    private fun answer(agreed: Boolean) {
        Logger2.log(4, "PrivacyDialog", "agreed=$agreed")
        dismiss()
        callback(agreed)
    }

    private fun linkMarker(content: SpannableString, marker: String, url: String) {
        // An empty marker would match at every index, and since the search advances by the
        // marker's length, the loop would never end.
        if (marker.isEmpty()) return
        // Links every occurrence: "Policy" in "Policy and Policy" gets spans 0–6 and 11–17. Each
        // next search starts past the previous match, so matches never overlap.
        var start = content.indexOf(marker)
        while (start >= 0) {
            content.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity.startActivity(
                        Intent(activity, BaseWebActivity::class.java)
                            .putExtra("url", url)
                            .putExtra("title", marker)
                    )
                }
            }, start, start + marker.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = content.indexOf(marker, start + marker.length)
        }
    }
}
