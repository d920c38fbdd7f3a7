/*
 * Non-cancelable dialog showing download progress for the record named by the "record_id"
 * argument. onViewCreated checks the required views, wires the cancel button to dismiss and
 * launches downloadSync on the view lifecycle scope with the download task DAO. A blank id
 * dismisses at once. On dismiss, the listener receives the current outcome and is then cleared.
 * centerPanel sizes and centers the window on start, on view creation and on configuration
 * changes.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.window.layout.WindowMetricsCalculator

import com.flyco.roundview.RoundTextView
import com.lornenex.core.R as CoreR
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.feature.player.R

class SingleFileDownloadDialog : DialogFragment(R.layout.dialog_single_file_download) {

    /**
     * Null until onViewCreated succeeds, and again after onDestroyView.
     */
    var binding: ObjectHolder? = null
    var started = false
    @JvmField
    var outcome: DownloadOutcome = DownloadOutcome.CANCELLED
    /**
     * Invoked at most once per registration, because onDismiss clears it after the call.
     */
    var listener: ActivityLaunchAction? = null

    override fun getTheme(): Int = CoreR.style.LoadingDialog

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        centerPanel("fragmentConfig")
        // A second pass runs after pending view work, so sizing also reflects post-change metrics;
        // it is skipped if the view is null.
        view?.post { centerPanel("fragmentConfigPost") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with setCanceledOnTouchOutside(false), only the cancel button or code can close
        // the dialog.
        isCancelable = false
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val out = outcome
        // requireArguments throws when no arguments were set; a missing id becomes an empty
        // string.
        val recordId = requireArguments().getString("record_id").orEmpty()
        Logger2.log(4, "SingleFileDownloadDlg", "dismiss outcome=$out id=$recordId")
        listener?.invoke(outcome)
        listener = null
    }

    override fun onStart() {
        super.onStart()
        centerPanel("onStart")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Holds the id of the view being looked up, for the error message if it is missing
        var missingId = R.id.btn_cancel
        // Same pattern as in other bindings: missingId holds the id being checked, so the
        // exception names the first missing view.
        val cancelButton = ViewLookup.findChildViewById(view, missingId) as RoundTextView?
        if (cancelButton != null) {
            missingId = R.id.progress_download
            val progressBar = ViewLookup.findChildViewById(view, missingId) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.tv_percent
                val tvPercent = ViewLookup.findChildViewById(view, missingId) as TextView?
                if (tvPercent != null) {
                    missingId = R.id.tv_size
                    val tvSize = ViewLookup.findChildViewById(view, missingId) as TextView?
                    if (tvSize != null) {
                        missingId = R.id.tv_title
                        // tv_title and tv_wifi_hint must exist, but the holder does not keep them.
                        if (ViewLookup.findChildViewById(view, missingId) as TextView? != null) {
                            missingId = R.id.tv_wifi_hint
                            if (ViewLookup.findChildViewById(view, missingId) as TextView? != null) {
                                binding = ObjectHolder(view as ConstraintLayout, cancelButton, progressBar, tvPercent, tvSize, 17.toByte())
                                ClickBinder.setOnClick(cancelButton) { dismiss() }
                                centerPanel("onViewCreated")

                                val recordId = requireArguments().getString("record_id").orEmpty()
                                // Dismissed before any database work, so the listener gets the
                                // default outcome.
                                if (recordId.isBlank()) {
                                    Logger2.log(5, "SingleFileDownloadDlg", "observe skip: blank recordId")
                                    dismiss()
                                    return
                                }

                                val dao = DeviceDatabase.getInstance(requireContext().applicationContext).deviceDownloadTaskDao()
                                // Tied to the view lifecycle, so the coroutine is cancelled when
                                // the view is destroyed.
                                viewLifecycleOwner.lifecycleScope.launch { downloadSync(1, dao, recordId, this@SingleFileDownloadDialog) }
                                return
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        // A fully transparent window background, so only the layout's own drawing shows.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    // Centers the dialog and limits its width to the screen minus margins, capped at dp_360
    /** Closes the dialog even after its state was saved. */
    fun dismissDialog() = dismissAllowingStateLoss()

    /**
     * Does nothing until the dialog has a window.
     */
    fun centerPanel(reason: String) {
        val window = dialog?.window ?: return
        val act = activity
        
        // Current window bounds are preferred; screen display metrics are used when there is no
        // activity, the bounds are not positive or the calculator throws.
        val screenSize = (if (act != null) {
            try {
                val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(act).bounds
                if (metrics.width() > 0 && metrics.height() > 0) {
                    Pair(metrics.width(), metrics.height())
                } else {
                    null
                }
            } catch (_: Throwable) {
                null
            }
        } else {
            null
        }) ?: resources.displayMetrics.let { metrics -> Pair(metrics.widthPixels, metrics.heightPixels) }

        val sw = screenSize.first
        val sh = screenSize.second
        val margin = resources.getDimensionPixelSize(CoreR.dimen.dp_40)
        val maxWidth = resources.getDimensionPixelSize(CoreR.dimen.dp_360)
        val horizontalMargin = margin * 2

        // Example with margin 120 px and cap 1080 px: a 1080x2400 screen gives contentWidth 840
        // and contentHeight 840, so the width is 840. A 2400x1080 screen gives 2160 and 840, so
        // the width is still 840, following the shorter side.
        val contentWidth = (sw - horizontalMargin).coerceAtLeast(0)
        val contentHeight = (minOf(sw, sh) - horizontalMargin).coerceAtLeast(0)

        val targetWidth = when {
            // When contentHeight is 0, takeIf yields null and contentWidth is used alone.
            contentWidth > 0 -> contentWidth.coerceAtMost(contentHeight).takeIf { contentHeight > 0 } ?: contentWidth
            // If the margins use up the whole width, the full screen width is used, or 1 when the
            // width is 0. The result is then capped at maxWidth and kept between 1 and the screen
            // width.
            sw >= 1 -> sw
            else -> 1
        }.coerceAtMost(maxWidth).coerceAtLeast(1).coerceAtMost(sw.coerceAtLeast(1))

        window.setGravity(Gravity.CENTER)
        // Only the width is fixed; the height wraps the content.
        window.setLayout(targetWidth, WindowManager.LayoutParams.WRAP_CONTENT)
        Logger2.log(3, "SingleFileDownloadDlg", "center panel reason=$reason width=$targetWidth window=${sw}x$sh orient=${resources.configuration.orientation}")
    }
}
