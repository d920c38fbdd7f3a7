/*
 * Shows a bottom-anchored dialog for picking a video export resolution tier and estimating the
 * file size. onCreate reads the arguments and builds the tier list and starting index.
 * onCreateView binds the required views, and onViewCreated wires the step bar and confirm button
 * before running updateEstimates. updateEstimates turns selectedIndex into exportTierResult and
 * exportBitrateResult and writes the size text. onDismiss passes both results to confirmCallback
 * only when confirmed is true.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.lornenex.core.R as CoreR
import com.lornenex.ucam.player.R
import com.lornenex.ucam.player.export.widget.ResolutionStepBar

class VideoEditResolutionDialog : DialogFragment() {

    var width = 0
    var height = 0
    var videoBitrate = 0L
    var segmentDurationMs = 0L
    var muteExport = false
    var isLandscape = false
    /**
     * Starts at 1, but onCreate replaces it with the highest tier, which updateEstimates treats as
     * the source resolution.
     */
    var defaultTier = 1

    var binding: ResolutionDialogViews? = null
    var confirmCallback: ResolutionCallback? = null
    /**
     * Read from the export_index argument on open, then overwritten by updateEstimates, where 0
     * means keep the source resolution.
     */
    var exportTierResult = 0
    var exportBitrateResult = 0.0
    var confirmed = false
    val stepViews = ArrayList<AppCompatTextView>()
    var tiers: List<Int> = emptyList()
    var selectedIndex = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        val args = requireArguments()
        width = args.getInt("width", 0)
        height = args.getInt("height", 0)
        videoBitrate = args.getLong("video_bitrate", 0L)
        segmentDurationMs = args.getLong("segment_duration_ms", 0L)
        muteExport = args.getBoolean("mute_export", false)
        exportTierResult = args.getInt("export_index", 0)
        isLandscape = MatrixUtils.isOriginalOnly(width, height)
        defaultTier = MatrixUtils.maxTier(width, height)
        // A single tier 0 means only the original size is offered. Otherwise tiers run from 1 up
        // to maxTier, and a maxTier below 1 gives an empty range that the next line replaces with
        // [1].
        tiers = if (MatrixUtils.isOriginalOnly(width, height)) listOf(0) else (1..MatrixUtils.maxTier(width, height)).toList()
        if (tiers.isEmpty()) tiers = listOf(1)
        // export_index holds a tier value, not a position: with tiers [1, 2, 3], 2 selects index
        // 1, while 0 or an absent tier such as 5 selects the last index, 2.
        selectedIndex = when (exportTierResult) {
            0 -> {
                tiers.lastIndex.takeIf { it >= 0 } ?: 0
            }
            else -> {
                tiers.indexOf(exportTierResult).takeIf { it >= 0 }
                    ?: tiers.lastIndex.takeIf { it >= 0 } ?: 0
            }
        }
        Logger2.log(
            Log.DEBUG,
            "VideoEditResolutionDialog",
            "resolution dialog open ${width}x$height tiers=${tiers.size} uiIndex=$selectedIndex"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
            inflater.inflate(R.layout.dialog_video_edit_resolution, container, false)
        val lid = R.id.btnConfirmExport
        val confirmButton: AppCompatTextView? =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, lid) as AppCompatTextView?
        if (confirmButton == null) {
            ErrorReporter2.report(
                "Missing required view with ID: ${root.resources.getResourceName(lid)}"
            )
            // Returning null leaves binding null and creates no view, so onViewCreated never runs.
            return null
        }
        val substitutions = R.id.resolutionStepBar
        val resolutionStepBar: ResolutionStepBar? =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, substitutions) as ResolutionStepBar?
        if (resolutionStepBar == null) {
            ErrorReporter2.report(
                "Missing required view with ID: ${root.resources.getResourceName(substitutions)}"
            )
            return null
        }
        val substitutions2 = R.id.resolutionStepRoot
        val stepRoot: ConstraintLayout? =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, substitutions2) as ConstraintLayout?
        if (stepRoot == null) {
            ErrorReporter2.report(
                "Missing required view with ID: ${root.resources.getResourceName(substitutions2)}"
            )
            return null
        }
        // The title view is only checked for presence and is not kept in binding.
        val substitutions3 = R.id.tvResolutionTitle
        val titleView: AppCompatTextView? =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, substitutions3) as AppCompatTextView?
        if (titleView == null) {
            ErrorReporter2.report(
                "Missing required view with ID: ${root.resources.getResourceName(substitutions3)}"
            )
            return null
        }
        val substitutions4 = R.id.tvVideoSize
        val videoSizeView: AppCompatTextView? =
            androidx.viewbinding.ViewBindings.findChildViewById<View>(root, substitutions4) as AppCompatTextView?
        if (videoSizeView == null) {
            ErrorReporter2.report(
                "Missing required view with ID: ${root.resources.getResourceName(substitutions4)}"
            )
            return null
        }
        // Order matters: second is the confirm button, third the step bar, fourth the step root
        // and fifth the size text, and later code casts them by position. Casting root throws if
        // the layout root is not a LinearLayoutCompat.
        binding = ResolutionDialogViews(root as LinearLayoutCompat, confirmButton, resolutionStepBar, stepRoot, videoSizeView)
        return root
    }

    override fun onDestroyView() {
        // Drops the view references, and an empty stepViews makes updateStepColors return at once.
        binding = null
        stepViews.clear()
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // confirmed must already be true at dismissal for the callback to run, and clearing the
        // callback afterwards stops a later dismiss from reporting again.
        if (confirmed) confirmCallback?.invoke(exportTierResult, exportBitrateResult)
        else Logger2.log(Log.DEBUG, "VideoEditResolutionDialog", "resolution dialog dismiss without confirm")
        confirmCallback = null
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onStart() {
        super.onStart()
        // applyWindowStyle also runs in onCreateDialog and is applied again once the dialog
        // starts.
        dialog?.window?.let(WindowHelper::applyWindowStyle)
    }

    override fun onViewCreated(view : View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val r = binding ?: return
        val matrix = r.third as ResolutionStepBar
        matrix.stepCount = tiers.size
        matrix.selectStep(selectedIndex, false)
        matrix.onStepChangeListener = StepChangeHandler(this, 1)
        binding?.let { current ->
            val stepBar = current.third as ResolutionStepBar
            val stepRoot = current.fourth as ConstraintLayout
            stepViews.clear()
            // The runnable is queued and runs after this method returns, so stepViews is still
            // empty when updateEstimates runs below, and its color pass does nothing then.
            stepRoot.post(MultiActionRunnable(this, stepRoot, stepBar, 21))
        }
        updateEstimates()
        (r.second as AppCompatTextView).setOnClickListener(ClickDispatcher(this, 26))
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val dialog = super.onCreateDialog(bundle)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog.apply {
            window?.let { window ->
                window.setWindowAnimations(CoreR.style.Animation_Core_BottomSheet)
                WindowHelper.applyWindowStyle(window)
            }
        }
    }

    fun updateEstimates() {
        val index = selectedIndex
        // The highest tier keeps the source resolution and is exported as 0
        val effectiveTier = when {
            // With tiers [1, 2, 3] and defaultTier 3, index 2 gives 0 and index 1 gives 2. An
            // out-of-range index falls back to defaultTier and so also gives 0.
            tiers.size == 1 && tiers[0] == 0 -> 0
            else -> (tiers.getOrNull(index) ?: defaultTier).let { if (it == defaultTier) 0 else it }
        }
        exportTierResult = effectiveTier
        // Adds 64 kbps of audio unless the export is muted. With tier 0 this sum is reported
        // unscaled.
        val audioBps = if (muteExport) 0L else 64_000L
        // Clamped to at least 1 so the division below never divides by zero.
        val srcPixels = (width * height).let { if (it < 1) 1 else it }
        val totalBps = videoBitrate + audioBps
        var exportVideoBps = totalBps.toDouble()
        if (effectiveTier != 0) {
            // Long edge of each tier; the short edge follows the source aspect ratio and is kept even
            val longEdge = when (effectiveTier) {
                1 -> 1280; 2 -> 1920; 3 -> 2560; 4 -> 3840
                else -> 0
            }
            var exportSize: Pair<Int, Int>? = null
            if (width > 0 && height > 0 && longEdge > 0) {
                val landscape = width >= height
                // Computed in Long so the product does not overflow. An odd result is lowered by
                // one and a non-positive one becomes 2, so a 1920x1080 source at tier 1 gives
                // 1280*1080/1920 = 720, that is 1280x720.
                val shortEdge = (if (landscape) longEdge.toLong() * height / width else longEdge.toLong() * width / height)
                    .toInt()
                    .let { if (it <= 0) 2 else if ((it and 1) == 1) it - 1 else it }
                exportSize = if (landscape) Pair(longEdge, shortEdge) else Pair(shortEdge, longEdge)
            }
            // The fixed per-tier pixel counts apply only when the size could not be computed, such
            // as with a zero width or height.
            val exportPixels = exportSize?.let { it.first * it.second } ?: when (effectiveTier) {
                1 -> 921_600; 2 -> 2_073_600; 3 -> 3_686_400; 4 -> 8_294_400
                else -> srcPixels
            }
            // Scales the bitrate by the pixel ratio, then raises it to the tier minimum: 8,064,000
            // bps from a 1920x1080 source at tier 1 becomes 8,064,000 * 921,600 / 2,073,600 =
            // 3,584,000, which stays above 3,000,000.
            exportVideoBps = exportVideoBps * exportPixels / srcPixels
            val min = when (effectiveTier) {
                1 -> 3_000_000; 2 -> 6_000_000; 3 -> 10_000_000; 4 -> 20_000_000
                else -> 0
            }.toDouble()
            exportVideoBps = Math.max(exportVideoBps, min)
        }
        exportBitrateResult = exportVideoBps
        // Counts whole seconds, at least 1, so a 1,500 ms segment counts as 1 s. 3,584,000 bps
        // over 60 s gives 26,880,000 bytes.
        val durS = (segmentDurationMs / 1000L).let { if (it < 1) 1L else it }
        val sizeBytes = (exportVideoBps * durS / 8.0).toLong().let { if (it > 0) it else 0L }
        binding?.let {
            (it.fifth as AppCompatTextView).text = getString(R.string.main_video_edit_file_size, AndroidUtils.formatFileSizeClean(sizeBytes))
        }
        binding?.let { (it.third as ResolutionStepBar).selectStep(selectedIndex, false) }
        updateStepColors()
    }

    fun updateStepColors() {
        if (stepViews.isEmpty()) return
        val colorSelected = requireContext().getColor(R.color.main_color_text_selected)
        val colorNormal = requireContext().getColor(R.color.color_383838)
        // Relies on stepViews following the order of tiers, since position i is compared with
        // selectedIndex.
        for ((i, tv) in stepViews.withIndex()) {
            tv.setTextColor(if (i == selectedIndex) colorSelected else colorNormal)
        }
    }
}
