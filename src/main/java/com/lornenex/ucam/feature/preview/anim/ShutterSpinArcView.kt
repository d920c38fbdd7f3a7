/*
 * Draws a faint full ring with a 90° arc in the same color on top, and spins the whole view with a
 * repeating rotation animation. Callers set the stroke through applyAnimSpec or applyStrokeWidth,
 * the tint through setArcColor, and start and stop motion with startSpin and stopSpin. Detaching
 * from the window stops the spin. onDraw does not read the rotation, because only the view's
 * rotation property is animated.
 */
package com.lornenex.ucam.feature.preview.anim

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.lornenex.core.R

/**
 * 快门旋转弧：只负责旋转显示，启停由上层调用 [startSpin]/[stopSpin] 控制。
 */
class ShutterSpinArcView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /**
     * Ring behind the arc. onDraw recomputes its color from arcPaint on every draw, so only its
     * stroke width is set elsewhere.
     */
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = context.getColor(R.color.color_sys)
    }

    private val arcBounds = RectF()

    private var animator: ObjectAnimator? = null
    /**
     * Fixed drawing parameters: a quarter-circle sweep, 15% ring opacity and 600 ms per full turn.
     */
    private var sweepAngle: Float = 90f
    private var arcAlpha: Float = 0.15f
    private var animDuration: Long = 600

    init {
        // A hardware layer lets each rotation frame reuse the rendered arc instead of calling
        // onDraw again.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun setArcColor(@ColorInt color: Int) {
        arcPaint.color = color
        invalidate()
    }

    /**
     * 动效配置（纯 UI 参数）。
     *
     * @param shutterArcStrokeWidth 快门弧线宽（px）
     */
    fun applyAnimSpec(
        shutterArcStrokeWidth: Float,
    ) {
        backgroundPaint.strokeWidth = shutterArcStrokeWidth
        arcPaint.strokeWidth = shutterArcStrokeWidth
        sweepAngle = 90f
        // Clamping keeps the alpha used in onDraw within 0 to 1.
        arcAlpha = 0.15f.coerceIn(0f, 1f)
        animDuration = 600
        invalidate()
    }

    fun startSpin() {
        // Prevents stacking animators. An animator that was stopped or never started is simply
        // replaced.
        if (animator?.isRunning == true) return
        // Animates View.ROTATION, so the whole view turns about its pivot (its center by default).
        // The linear interpolator with infinite repeats gives a constant speed of 360° per
        // animDuration.
        val spinAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f).apply {
            duration = animDuration
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
        animator = spinAnimator
        spinAnimator.start()
    }

    fun stopSpin() {
        animator?.cancel()
        animator = null
        // Resets the pose so the arc starts from the top on the next start.
        rotation = 0f
    }

    override fun onDetachedFromWindow() {
        stopSpin()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Insets by half the stroke so the round-capped stroke stays inside the view. For example,
        // an 8 px stroke in a 100×100 view gives bounds (4,4)–(96,96).
        val half = arcPaint.strokeWidth / 2f
        val w = width - half
        val h = height - half
        arcBounds.set(half, half, w, h)

        // 底圈使用弧色并替换为配置的透明度
        val alphaByte = (255f * arcAlpha).toInt().coerceIn(0, 255)
        // Keeps the arc's RGB and swaps in the ring's alpha. 0.15 × 255 = 38.25, which truncates
        // to 38 (0x26), so an opaque arc color 0xFFRRGGBB becomes 0x26RRGGBB.
        val baseColor = (arcPaint.color and 0x00FFFFFF) or (alphaByte shl 24)
        backgroundPaint.color = baseColor

        canvas.drawArc(arcBounds, 0f, 360f, false, backgroundPaint)
        // Starts at −90°, which is 12 o'clock, and sweeps 90° clockwise to 3 o'clock.
        canvas.drawArc(arcBounds, -90f, sweepAngle, false, arcPaint)
    }

    companion object {
        /** Sets the arc's stroke width in px. */
        @JvmStatic
        fun applyStrokeWidth(view: ShutterSpinArcView, widthPx: Float) {
            // Changes only arcPaint, which also sets the inset used in onDraw. The ring keeps the
            // width applyAnimSpec last gave it.
            view.arcPaint.strokeWidth = widthPx
            view.invalidate()
        }
    }
}
