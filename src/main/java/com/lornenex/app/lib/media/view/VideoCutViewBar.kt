/*
 * Draws a strip of video frames with a draggable window over it and turns the window's position
 * into a start time in milliseconds. The host sets the path and calls load, in either order; start
 * then runs a background thread that reads the duration and FRAME_COUNT frames and hands each
 * result to the UI thread through post. startMs is the only position stored; windowRect turns it
 * into pixels on each draw and touch. release stops the loader and recycles the frames.
 */
package com.lornenex.app.lib.media.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaMetadataRetriever
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.concurrent.thread

/**
 * The video trimmer's strip: frames of the video side by side and the window of the part to keep
 * ([WINDOW_MS], or the whole video when shorter), dragged along the strip.
 */
class VideoCutViewBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnVideoCropViewBarListener {
        fun onError(errorMessage: String)

        /** The window settled at [startMs], [durationMs] long. */
        fun onRangeChange(startMs: Long, durationMs: Long)

        fun onTouchDown()

        fun onTouchUp()

        /** The window is being dragged; it now starts at [currentMs]. */
        fun onTouchChange(currentMs: Long)
    }

    private var videoPath: String? = null
    private var listener: OnVideoCropViewBarListener? = null
    private val frames = arrayOfNulls<Bitmap>(FRAME_COUNT)
    private var durationMs = 0L
    private var startMs = 0L
    /**
     * Distance from the finger to the window's left edge at touch-down, so the window moves with
     * the finger instead of jumping its edge to the finger's position.
     */
    private var dragOffset = 0f
    private var loader: Thread? = null
    /**
     * Records that load was called before a path was known, so that setVideoPath can start loading
     * then; release clears it again.
     */
    private var loadRequested = false
    private val windowPaint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.WHITE }
    private val shadePaint = Paint().apply { color = 0x99000000.toInt() }

    fun setVideoPath(path: String) {
        videoPath = path
        if (loadRequested) start(path)
    }

    fun setOnVideoCropViewBarListener(listener: OnVideoCropViewBarListener?) {
        this.listener = listener
    }

    /** Reads the video's length and its frames in the background (once the path is set), then reports the first window. */
    fun load() {
        loadRequested = true
        videoPath?.let { start(it) }
    }

    private fun start(path: String) {
        // Stops the loader of an earlier path; that thread checks the interrupt flag only between
        // frames.
        loader?.interrupt()
        loader = thread(name = "VideoCutViewBar") {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
                // View fields are changed only on the UI thread; post queues this block there.
                post {
                    durationMs = duration
                    listener?.onRangeChange(startMs, windowMs())
                    invalidate()
                }
                for (i in 0 until FRAME_COUNT) {
                    if (Thread.currentThread().isInterrupted) break
                    // getFrameAtTime takes microseconds, hence the factor of 1000. For example, a
                    // 20000 ms video gives frame 3 at 20000 * 1000 * 3 / 10 = 6000000 µs, which is
                    // 6 s.
                    val frame = retriever.getFrameAtTime(duration * 1000 * i / FRAME_COUNT, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                    post {
                        frames[i] = frame
                        invalidate()
                    }
                }
            } catch (e: Exception) {
                // Reports the exception's message, or the path when the message is null.
                post { listener?.onError(e.message ?: path) }
            } finally {
                try {
                    retriever.release()
                } catch (ignored: Exception) {
                }
            }
        }
    }

    fun release() {
        loadRequested = false
        loader?.interrupt()
        loader = null
        for (i in frames.indices) {
            frames[i]?.recycle()
            frames[i] = null
        }
    }

    /**
     * Videos shorter than WINDOW_MS use their whole length, while 0 (length unknown) and longer
     * videos use 15000 ms. For example, 8000 gives 8000 and 60000 gives 15000.
     */
    private fun windowMs(): Long = if (durationMs in 1 until WINDOW_MS) durationMs else WINDOW_MS

    private fun windowRect(): RectF {
        val w = width.toFloat()
        // Until the duration is known, the window covers the whole strip; this also avoids
        // dividing by zero.
        if (durationMs <= 0) return RectF(0f, 0f, w, height.toFloat())
        // Turns time into pixels: on a 1000 px strip for a 60000 ms video, startMs 30000 gives
        // left 500, and a 15000 ms window is 250 px wide.
        val left = w * startMs / durationMs
        return RectF(left, 0f, left + w * windowMs() / durationMs, height.toFloat())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division: 10 frames on a 1005 px strip give 100 px cells, and the last 5 px stay
        // empty.
        val cell = width / FRAME_COUNT
        val dst = Rect()
        frames.forEachIndexed { i, frame ->
            if (frame != null && !frame.isRecycled) {
                dst.set(i * cell, 0, (i + 1) * cell, height)
                canvas.drawBitmap(frame, null, dst, null)
            }
        }
        val window = windowRect()
        canvas.drawRect(0f, 0f, window.left, height.toFloat(), shadePaint)
        canvas.drawRect(window.right, 0f, width.toFloat(), height.toFloat(), shadePaint)
        canvas.drawRect(window, windowPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // No dragging happens until both the duration and the layout are known; returning false
        // leaves the event to other views.
        if (durationMs <= 0 || width == 0) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragOffset = event.x - windowRect().left
                listener?.onTouchDown()
            }
            MotionEvent.ACTION_MOVE -> {
                // Keeps the whole window on the strip: its left edge stays between 0 and the width
                // minus the window's width.
                val left = (event.x - dragOffset).coerceIn(0f, width - windowRect().width())
                // Turns pixels back into time: left 500 on a 1000 px strip for a 60000 ms video
                // gives 30000 ms.
                startMs = (left / width * durationMs).toLong()
                listener?.onTouchChange(startMs)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                listener?.onTouchUp()
                // The final range is reported only when the finger lifts; while dragging, only
                // onTouchChange fires.
                listener?.onRangeChange(startMs, windowMs())
            }
        }
        return true
    }

    private companion object {
        const val FRAME_COUNT = 10
        const val WINDOW_MS = 15000L
    }
}
