/*
 * Shows a non-cancelable, bottom-anchored dialog that tracks a video export as a progress bar and
 * percent label. onCreate reads the arguments and derives downloadWeight and fallbackMs.
 * onViewCreated resets the progress state, wires the cancel button to exportJob and posts a
 * ProgressTickRunnable on mainHandler after 120 ms. Export events enter through onProgressEvent,
 * are posted onto the root view, and are turned into bar units before reaching logProgress and
 * then updateProgress. awaitCompletion stops the timer, waits for any running progressAnimator,
 * then holds for 500 ms; onDestroyView stops everything and sets viewDestroyed so that queued
 * posts are dropped.
 */
package unnamed

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.lornenex.ucam.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * 视频编辑导出：底部弹窗展示导出进度。 */
class ExportProgressDialog : DialogFragment() {

    /**
     * Null before onCreateView and after onDestroyView, so every reader checks it first.
     */
    @JvmField var binding: DialogVideoEditExportBinding? = null

    var progressAnimator: ValueAnimator? = null
    /** 最近一次强制刷新进度的时刻（elapsedRealtime） */
    @JvmField var lastProgressUpdateMs: Long = 0L
    /**
     * -1 means nothing has been logged yet, so a first value of 0 still passes the duplicate
     * checks in logProgress and onProgressEvent.
     */
    var lastBarProgress: Int = -1
    /**
     * Bound to the main looper, so fallback ticks are posted and removed on the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    var fallbackTimer: ProgressTickRunnable? = null
    /**
     * Set in onDestroyView and cleared in onViewCreated; progress posts check it both before and
     * after they are queued.
     */
    @JvmField var viewDestroyed: Boolean = false

    /**
     * Invoked by the cancel button; if it is null, tapping the button does nothing.
     */
    var exportJob: Task? = null

    /**
     * Becomes the progress bar max; after onCreate it is at least 1.
     */
    @JvmField var maxProgressSec: Int = 100
    var segmentDurationMs: Long = 1000
    @JvmField var needsReencode: Boolean = false

    /** 兜底定时器的参考时长；重编码时为区间时长的 4 倍 */
    @JvmField var fallbackMs: Long = 1000

    /**
     * 拆分导出时下载阶段所占权重：重编码为 0.2f，否则为 0.99f；不拆分时为 0f。
     */
    var downloadWeight: Float = 0f
    var applySplit: Boolean = false

    /** 弹窗显示时刻（currentTimeMillis） */
    var startTimeMs: Long = -1L

    /**
     * Reset to 0 every time a new fallback timer starts.
     */
    @JvmField var stallStartMs: Long = 0L

    /** dialog_video_edit_export 布局中用到的视图 */
    data class DialogVideoEditExportBinding(
        val root: LinearLayout,
        val btnCancelExport: AppCompatButton,
        val progressExport: ProgressBar,
        val tvExportPercent: AppCompatTextView
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        /**
         * The default is 1 and it is raised to at least 1, so later divisions by this max never
         * hit zero.
         */
        maxProgressSec = requireArguments().getInt(ARG_MAX_PROGRESS_SEC, 1).coerceAtLeast(1)
        segmentDurationMs = requireArguments().getLong(ARG_SEGMENT_DURATION_MS, 1000L).coerceAtLeast(1L)
        needsReencode = requireArguments().getBoolean(ARG_NEEDS_REENCODE, false)
        applySplit = requireArguments().getBoolean(ARG_APPLY_SPLIT, false)
        /**
         * With applySplit=true and needsReencode=false the weight is 0.99f; with applySplit=false
         * it is 0f whatever needsReencode holds.
         */
        downloadWeight = when {
            !applySplit -> 0f
            needsReencode -> 0.2f
            else -> 0.99f
        }
        val base = segmentDurationMs
        /**
         * Example: a 2500 ms segment gives 10000 ms with re-encoding and 2500 ms without.
         */
        fallbackMs = if (needsReencode) (base * 4.0).toLong().coerceAtLeast(base) else base
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_video_edit_export, container, false)
        // missingId always holds the last ID looked up, so the exception names the first view that
        // is absent. tvExportHint and tvExportTitle are only checked for presence and are not
        // stored.
        var missingId = R.id.btnCancelExport
        val btnCancelExport = view.findViewById<AppCompatButton>(missingId)
        if (btnCancelExport != null) {
            missingId = R.id.progressExport
            val progressExport = view.findViewById<ProgressBar>(missingId)
            if (progressExport != null) {
                missingId = R.id.tvExportHint
                if (view.findViewById<AppCompatTextView>(missingId) != null) {
                    missingId = R.id.tvExportPercent
                    val tvExportPercent = view.findViewById<AppCompatTextView>(missingId)
                    if (tvExportPercent != null) {
                        missingId = R.id.tvExportTitle
                        if (view.findViewById<AppCompatTextView>(missingId) != null) {
                            // Assumes the layout root is a LinearLayout; any other root throws
                            // ClassCastException.
                            val root = view as LinearLayout
                            binding = DialogVideoEditExportBinding(
                                root = root,
                                btnCancelExport = btnCancelExport,
                                progressExport = progressExport,
                                tvExportPercent = tvExportPercent
                            )
                            return root
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        // The timer and animator are stopped before binding is cleared, and viewDestroyed makes
        // already-posted progress updates return early.
        cancelFallbackTimer()
        // Undoes the keep-screen-on flag that onResume adds.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        progressAnimator?.cancel()
        progressAnimator = null
        viewDestroyed = true
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Stretches the window to full width with wrapped height and pins it to the bottom on
        // every resume.
        dialog?.window?.also { w ->
            w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            w.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            w.setGravity(Gravity.BOTTOM)
        }
        dialog?.window?.decorView?.keepScreenOn = true
        val anchor = dialog?.window?.decorView ?: return
        // The listener is added on each resume through the decor view's tree observer.
        anchor.viewTreeObserver?.addOnGlobalLayoutListener(LayoutReadyListener(this))
    }

    override fun onStart() {
        super.onStart()
        // WindowHelper.configure runs again here as well as in onCreateDialog, so the window is
        // configured at creation and on every start.
        dialog?.window?.let { window ->
            WindowHelper.configure(window)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background leaves only the layout's own background visible;
        // without a window the dialog is returned unconfigured.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val window = dialog.window ?: return dialog
        window.setWindowAnimations(com.lornenex.core.R.style.Animation_Core_BottomSheet)
        WindowHelper.configure(window)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // State is reset here so that a recreated view starts from 0 with no remembered bar value.
        startTimeMs = System.currentTimeMillis()
        lastProgressUpdateMs = 0L
        lastBarProgress = -1
        viewDestroyed = false
        val b = binding ?: return
        b.root.keepScreenOn = true
        b.progressExport.max = maxProgressSec
        b.progressExport.progress = 0
        updatePercentText(0, maxProgressSec)
        Logger2.log(
            Log.INFO,
            TAG,
            "进度弹窗显示 max=$maxProgressSec 区间=${segmentDurationMs}ms reencode=$needsReencode applySplit=$applySplit downloadWeight=$downloadWeight fallbackMs=$fallbackMs"
        )

        b.btnCancelExport.apply {
            // The enabled-and-clickable flag is read once, at setup time.
            setOnTouchListener(
                TouchFeedbackListener(
                    this,
                    isEnabled && isClickable
                )
            )
            setOnClickListener {
                exportJob?.invoke()
            }
        }

        // Removes any earlier runnable first so that two tick loops never run at once.
        cancelFallbackTimer()
        // The start uses elapsedRealtime, which is monotonic and unaffected by wall-clock changes.
        val startAt = SystemClock.elapsedRealtime()
        stallStartMs = 0L
        val fallbackInterval = 120L
        fallbackTimer = ProgressTickRunnable(this, startAt).also {
            mainHandler.postDelayed(it, fallbackInterval)
        }
        Logger2.log(
            Log.DEBUG,
            TAG,
            "进度·兜底定时器已启动 interval=120ms linearCap=90% hardCap=95% fallbackMs=$fallbackMs reencode=$needsReencode"
        )
    }

    /** 取消兜底定时器 */
    fun cancelFallbackTimer() {
        fallbackTimer?.let { mainHandler.removeCallbacks(it) }
        fallbackTimer = null
    }

    /**
     * Skips repeats and records the value that onProgressEvent later compares against.
     */
    fun logProgress(nextBar: Int, maxBar: Int, text: String) {
        if (nextBar == lastBarProgress) return
        lastBarProgress = nextBar
        Logger2.log(Log.DEBUG, TAG, "进度·$text bar=$nextBar/$maxBar")
    }

    /**
     * Clamps to maxBar and never goes below the current bar. Example: current 40 and target 30
     * keeps 40. A non-animated call that changes nothing returns early; an animated call always
     * rewrites the bar and stamps lastProgressUpdateMs.
     */
    fun updateProgress(nextBar: Int, maxBar: Int, animate: Boolean) {
        val b = binding ?: return
        val target = nextBar.coerceAtMost(maxBar)
        // 进度单调递增：较晚到达的结果不会让进度条回退
        val finalTarget = maxOf(b.progressExport.progress, target)
        if (finalTarget == b.progressExport.progress && !animate) {
            return
        }
        b.progressExport.progress = finalTarget
        updatePercentText(finalTarget, maxBar)
        if (animate) {
            lastProgressUpdateMs = SystemClock.elapsedRealtime()
        }
    }

    /**
     * 等待进度动画结束，并在 100% 短暂停留。
     */
    suspend fun awaitCompletion() {
        // Stops the timer first so that no tick can move the bar during the final wait.
        cancelFallbackTimer()
        withContext(Dispatchers.Default) {}
        // progressAnimator is read and listened to on the main thread.
        withContext(Dispatchers.Main.immediate) {
            val animator = progressAnimator
            // 仅在有运行中的动画时等待其结束
            if (animator?.isRunning == true) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val listener = object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}
                        override fun onAnimationRepeat(animation: Animator) {}
                        // Resumes on cancel as well as on end; the isActive checks stop a second
                        // resume when both callbacks fire.
                        override fun onAnimationCancel(animation: Animator) {
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            if (continuation.isActive) {
                                continuation.resume(Unit)
                            }
                        }
                    }
                    animator.addListener(listener)
                    // The listener is removed only if the coroutine is cancelled; after a normal
                    // resume it stays attached.
                    continuation.invokeOnCancellation {
                        animator.removeListener(listener)
                    }
                }
            }
        }
        Logger2.log(Log.DEBUG, TAG, "进度·100% 停留 500ms")
        // The 500 ms pause runs even when no animation was running.
        delay(500)
    }

    /**
     * Example: bar 37 of 120 gives 30.83, which truncates to 30%. A max below 1 is treated as 1,
     * and the result is capped at 100.
     */
    fun updatePercentText(nextBar: Int, maxBar: Int) {
        val safeMax = if (maxBar < 1) 1 else maxBar
        val percent = ((nextBar * 100.0) / safeMax).toInt().coerceAtMost(100)
        binding?.let { b ->
            b.tvExportPercent.text = getString(R.string.main_video_edit_export_percent, percent)
        }
    }

    /**
     * 进度事件可能来自非主线程，统一 post 到视图线程更新。
     */
    fun onProgressEvent(event: ExportProgressEvent) {
        val b = binding ?: return
        // The same checks repeat inside the post, because the view can be destroyed between
        // posting and running.
        if (!isAdded || viewDestroyed) return
        b.root.post {
            if (!isAdded || viewDestroyed) return@post
            // Example: consumed 30 of total 120 with a max of 60 gives bar 15. A total of 0 gives
            // 0 unless finished is true, which always gives the full max.
            val nextBar = if (event.progress.finished) {
                maxProgressSec
            } else if (event.progress.total > 0) {
                (event.progress.consumed * maxProgressSec / event.progress.total).toInt()
            } else {
                0
            }
            // Used only in the log text, clamped to 0–100.
            val framePercent = if (event.progress.total > 0) {
                ((event.progress.consumed.toDouble() / event.progress.total.toDouble())
                    .coerceIn(0.0, 1.0)) * 100.0
            } else {
                0.0
            }
            // Guards against consumed exceeding total.
            val clampedBar = nextBar.coerceAtMost(maxProgressSec)
            if (clampedBar == lastBarProgress) {
                return@post
            }
            val text = if (event.progress.finished) {
                "100%(ffmpeg) finished=true"
            } else {
                "ffmpeg consumed=${event.progress.consumed}/${event.progress.total} framePercent=%.2f".format(
                    framePercent
                )
            }
            logProgress(clampedBar, maxProgressSec, text)
            // animate is true, so even an unchanged bar updates the text and stamps
            // lastProgressUpdateMs.
            updateProgress(clampedBar, maxProgressSec, true)
        }
    }

    /**
     * These argument keys must match the Bundle entries read in onCreate.
     */
    companion object {
        private const val ARG_MAX_PROGRESS_SEC = "max_progress_sec"
        private const val ARG_SEGMENT_DURATION_MS = "segment_duration_ms"
        private const val ARG_NEEDS_REENCODE = "needs_reencode"
        private const val ARG_APPLY_SPLIT = "apply_split"
        private const val TAG = "VideoEditExportDlg"
    }
}
