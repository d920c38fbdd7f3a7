/*
 * Draws a camera-preview record button as a FrameLayout with four stacked child views (outer ring,
 * a grey middle disc, a spinning arc and the core shape), plus halos painted directly in
 * dispatchDraw. Its state is three flags: recording, loading and mediaActionsEnabled. Each public
 * setter changes a flag and then rebuilds the ring, the core and the halo breathing through
 * updateFixedRing, updateCoreSize and updateOuterBreathing. Every size is a fraction of
 * buttonSizeDp, so applySize recomputes all children when the size or shadow changes. Animations
 * run only while attached and shown: attaching or becoming visible calls resumeEffects, while
 * detaching or hiding calls stopAllEffects.
 */
package com.lornenex.ucam.feature.preview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import com.lornenex.core.R as CoreR
import com.lornenex.ucam.feature.preview.R
import com.lornenex.ucam.feature.preview.anim.ShutterSpinArcView

import androidx.core.graphics.ColorUtils
import unnamed.DimensionUtils
import unnamed.Interpolation
import unnamed.Interpolator2
import unnamed.Logger2
import unnamed.MathUtil
import unnamed.RingDrawable
import unnamed.Task
import unnamed.ViewTouchDispatcher

/**
 * Children are added in init at zero size and get real sizes only when applySize runs.
 */
class PreviewRecordButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Also the reference size for btnScale in dispatchDraw, so a 76 dp button gives a scale of
         * 1.
         */
        private const val DEFAULT_BUTTON_SIZE_DP = 76f
        /**
         * With 0 dp the ring drawable gets a shadowSize of 0 unless an attribute or setShadowSize*
         * changes it.
         */
        private const val DEFAULT_SHADOW_SIZE_DP = 0f
    }

    /**
     * Kept in dp; pixel inputs are divided by density, so 228 px at density 3 becomes 76 dp.
     */
    private var buttonSizeDp = DEFAULT_BUTTON_SIZE_DP
    private var shadowSizeDp = DEFAULT_SHADOW_SIZE_DP

    private var innerColor: Int = context.getColor(CoreR.color.color_FF3B30)
    private var loadingColor: Int = context.getColor(R.color.preview_shutter_accent)
    private var outerSolidColor: Int = context.getColor(R.color.preview_record_outer_solid)
    private var shadowColor: Int = context.getColor(CoreR.color.translucent_14)

    /**
     * These three flags pick every visual state; mediaActionsEnabled = false overrides the other
     * two.
     */
    private var recording = false
    private var loading = false
    private var mediaActionsEnabled = true
    private var debugLogEnabled = false

    private val ringView = View(context)
    private val midView = View(context)   // 置灰时的中间圈
    private val spinArcView = ShutterSpinArcView(context)
    private val coreView = View(context)

    /**
     * Held so a later state change or stopAllEffects can cancel a resize that is still running.
     */
    private var sizeAnimator: ValueAnimator? = null
    private var coreBreathAnimator: ValueAnimator? = null
    private var outerBreathAnimator: ValueAnimator? = null

    // 外晕呼吸进度 0..1
    private var breathProgress = 0f

    /**
     * Touch and click listeners; both are cleared on detach, so callers must set them again after
     * reattaching.
     */
    private var areaListener: Task? = null
    private var recordToggleListener: Task? = null

    /**
     * Kept as a field so onDetachedFromWindow can remove the posted call if it has not run yet.
     */
    private val layoutRunnable = Runnable { applySize() }

    // 呼吸光晕画笔
    private val haloStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Its shader is replaced on every frame in dispatchDraw and cleared after each circle.
     */
    private val haloFillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }
    // 录制时核心光晕画笔
    private val coreHaloPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }

    init {
        // Needed because this FrameLayout paints halos in dispatchDraw; clipChildren is off so
        // child drawing is not cut to child bounds.
        setWillNotDraw(false)
        clipToPadding = false
        clipChildren = false

        addView(ringView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(midView, LayoutParams(0, 0, Gravity.CENTER))
        midView.visibility = GONE
        addView(spinArcView, LayoutParams(0, 0, Gravity.CENTER))
        spinArcView.visibility = GONE
        addView(coreView, LayoutParams(0, 0, Gravity.CENTER))

        isClickable = true
        isFocusable = true
        // The touch listener returns false, so the normal click handling still runs and fires
        // recordToggleListener.
        setOnTouchListener(::handleTouch)
        setOnClickListener {
            recordToggleListener?.invoke()
        }

        // Dimension attributes come back in pixels and are divided by density to stay in dp like
        // the other fields.
        context.obtainStyledAttributes(attrs, R.styleable.PreviewRecordButtonView, defStyleAttr, 0).apply {
            if (hasValue(R.styleable.PreviewRecordButtonView_previewRecordButtonSize)) {
                val px = getDimension(R.styleable.PreviewRecordButtonView_previewRecordButtonSize, 0f)
                buttonSizeDp = px / resources.displayMetrics.density
            }
            recording = getBoolean(R.styleable.PreviewRecordButtonView_previewRecordRecording, false)
            loading = getBoolean(R.styleable.PreviewRecordButtonView_previewRecordLoading, false)
            innerColor = getColor(
                R.styleable.PreviewRecordButtonView_previewRecordInnerColor,
                context.getColor(CoreR.color.color_FF3B30),
            )
            loadingColor = getColor(
                R.styleable.PreviewRecordButtonView_previewRecordLoadingColor,
                context.getColor(R.color.preview_shutter_accent),
            )
            outerSolidColor = getColor(
                R.styleable.PreviewRecordButtonView_previewRecordOuterSolidColor,
                context.getColor(R.color.preview_record_outer_solid),
            )
            shadowColor = getColor(
                R.styleable.PreviewRecordButtonView_previewRecordShadowColor,
                context.getColor(CoreR.color.translucent_14),
            )
            if (hasValue(R.styleable.PreviewRecordButtonView_previewRecordShadowSize)) {
                val px = getDimension(R.styleable.PreviewRecordButtonView_previewRecordShadowSize, 0f)
                shadowSizeDp = px / resources.displayMetrics.density
            }
            recycle()
        }

        // Set here so the arc has the styled color before the first applySize.
        spinArcView.setArcColor(loadingColor)

        // In the layout editor there is no later frame to run a posted task, so sizing runs at
        // once; otherwise it waits until layoutParams are likely assigned.
        if (isInEditMode) {
            applySize()
            updateProgressRing()
        } else {
            post(layoutRunnable)
        }
    }

    /**
     * Every touch event, not only a down, notifies areaListener; returning false leaves the event
     * to the click logic.
     */
    private fun handleTouch(view: View?, event: MotionEvent?): Boolean {
        areaListener?.invoke()
        return false
    }

    // ── 核心区 ─────────────────────────────────────────────────────────────

    private fun styleInnerView(sizePx: Int, cornerRadiusPx: Float, fillColor: Int) {
        // Reuses the core's LayoutParams and builds a new GradientDrawable each call; the size
        // animator calls this on every frame.
        val lp = coreView.layoutParams as LayoutParams
        lp.width = sizePx
        lp.height = sizePx
        lp.gravity = Gravity.CENTER
        coreView.layoutParams = lp

        coreView.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(fillColor)
            cornerRadius = cornerRadiusPx
            setDither(true)
        }
    }

    /**
     * Picks the core shape from the state flags in this priority: disabled, then loading, then
     * recording or standby.
     */
    private fun updateCoreSize(animated: Boolean) {
        // Update listeners are removed before cancel so a frame from the old animation cannot
        // restyle the core afterwards.
        sizeAnimator?.let {
            it.removeAllUpdateListeners()
            it.cancel()
        }
        sizeAnimator = null

        // Disabled state: a grey disc of 28 dp with a 12 dp grey dot for a 76 dp button (0.368 and
        // 0.158 of the size), border 1 dp.
        if (!mediaActionsEnabled) {
            stopCoreBreathing()
            val midPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.36842105f).coerceAtLeast(1)
            val coreShrink = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.15789473f).coerceAtLeast(1)
            val borderPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.02631579f / 2f).coerceAtLeast(1)
            val midLp = midView.layoutParams as LayoutParams
            midLp.width = midPx
            midLp.height = midPx
            midLp.gravity = Gravity.CENTER
            midView.layoutParams = midView.layoutParams
            midView.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(context.getColor(R.color.preview_media_disabled_mid_fill))
                setStroke(borderPx, context.getColor(R.color.preview_media_disabled_border))
                setDither(true)
            }
            midView.visibility = VISIBLE
            // Breathing may have left the core scaled, so it is reset before being restyled.
            coreView.scaleX = 1f
            coreView.scaleY = 1f
            coreView.alpha = 1f
            styleInnerView(
                sizePx = coreShrink,
                cornerRadiusPx = coreShrink / 2f,
                fillColor = context.getColor(R.color.preview_media_disabled_core),
            )
            debugLog("内核 → 置灰 mid=$midPx core=$coreShrink")
            invalidate()
            return
        }

        // The middle disc belongs only to the disabled state, so every other branch hides it
        // first.
        midView.visibility = GONE

        // Loading core is a circle of 0.184 of the button, 14 dp at 76 dp, in loadingColor, and it
        // breathes only while attached outside the editor.
        if (loading) {
            // 外环内青圆
            val coreSize = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.18421052f).coerceAtLeast(1)
            debugLog("内核 → loading 青圆 size=$coreSize")
            styleInnerView(coreSize, coreSize / 2f, loadingColor)
            if (!isInEditMode && isAttachedToWindow) startCoreBreathing() else stopCoreBreathing()
            return
        }

        // Recording and standby cores do not breathe.
        stopCoreBreathing()

        // Recording is a rounded square of 28 dp with 7 dp corners at 76 dp; standby is a 44 dp
        // circle (radius half the size).
        val targetSizeDp = if (recording) {
            buttonSizeDp * 0.36842105f   // 录制圆角方
        } else {
            buttonSizeDp * 0.57894737f   // 待机圆
        }
        val targetSize = DimensionUtils.dpToPxInt(context, targetSizeDp)
        val targetCorner = if (recording) {
            DimensionUtils.dpToPxFloat(context, buttonSizeDp * 0.09210526f)
        } else {
            targetSize / 2f
        }
        debugLog("内核 → ${if (recording) "录制圆角方" else "待机圆"} size=$targetSize corner=$targetCorner")

        // Starts from the current size and corner; before any layout the width is 0, so the start
        // falls back to the target and no animation runs.
        val fromSize = coreView.layoutParams.width.takeIf { it > 0 } ?: targetSize
        val fromCorner = (coreView.background as? GradientDrawable)?.cornerRadius?.takeIf { it > 0f }
            ?: (fromSize / 2f)

        // A jump to the target skips the animator when animation is off or the size would not
        // change.
        if (!animated || fromSize == targetSize) {
            styleInnerView(targetSize, targetCorner, innerColor)
            invalidate()
            return
        }

        // Over 200 ms the fraction runs 0..1; at density 1 going from 44 to 28 dp, fraction 0.5
        // gives 44 + (-8) = 36 px.
        sizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200
            interpolator = Interpolator2(1)
            addUpdateListener { animator ->
                val fraction = animator.animatedValue as Float
                val size = fromSize + ((targetSize - fromSize) * fraction).toInt()
                styleInnerView(size, lerp(fromCorner, targetCorner, fraction), innerColor)
                invalidate()
            }
            start()
        }
        invalidate()
    }

    // ── 外环 ───────────────────────────────────────────────────────────────

    private fun updateFixedRing() {
        // Ring inset is 0.0526 of the button and its stroke 0.0263, so 4 dp and 2 dp at 76 dp; the
        // stroke never goes below 1 px.
        val shadowPx = DimensionUtils.dpToPxInt(context, shadowSizeDp)
        val insetPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.05263158f)
        val borderPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * 0.02631579f).coerceAtLeast(1)
        val ringFill: Int
        val ringStroke: Int
        val ringShadow: Int
        val tag: String
        // Disabled wins over loading, and loading wins over recording, matching updateCoreSize.
        when {
            !mediaActionsEnabled -> {
                ringFill = context.getColor(R.color.preview_media_disabled_fill)
                ringStroke = context.getColor(R.color.preview_media_disabled_border)
                // Disabled state uses the border color with alpha 0 for the glow, so no glow
                // shows.
                ringShadow = ColorUtils.setAlphaComponent(ringStroke, 0)
                tag = "置灰"
            }
            loading -> {
                ringFill = context.getColor(R.color.preview_record_loading_outer)
                ringStroke = context.getColor(R.color.preview_record_ring_loading)
                ringShadow = context.getColor(R.color.preview_shutter_accent_50)
                tag = "青"
            }
            else -> {
                ringFill = outerSolidColor // 待机/录制统一 outerSolid
                if (recording) {
                    ringStroke = context.getColor(R.color.preview_record_ring_recording)
                    ringShadow = context.getColor(R.color.preview_breathing_glow)
                    tag = "红"
                } else {
                    ringStroke = context.getColor(R.color.preview_record_ring_standby)
                    ringShadow = shadowColor
                    tag = "灰"
                }
            }
        }
        debugLog("固定环 → $tag borderPx=$borderPx")
        // A new ring drawable is built on each state change and attached to ringView.
        RingDrawable().apply {
            shape = GradientDrawable.OVAL
            fillColor = ringFill
            strokeWidth = borderPx
            strokeColor = ringStroke
            glowColor = ringShadow
            shadowSize = shadowPx
            insetSize = insetPx
            attachTo(ringView)
        }
    }

    /**
     * super.dispatchDraw is not called, so the four children are drawn only through the drawChild
     * calls below, interleaved with the halos in a fixed order.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val centerX = width / 2f
        val centerY = height / 2f
        val drawTime = drawingTime
        // Despite its name, this is the full button diameter, which sets the halo radii.
        val coreRect = DimensionUtils.dpToPxInt(context, buttonSizeDp).toFloat()

        // Soft outer halo, only for loading or recording: its extra radius uses the 11..16 dp
        // range by breathProgress, times btnScale.
        if (mediaActionsEnabled && (loading || recording) && coreRect > 0f) {
            val btnScale = buttonSizeDp / DEFAULT_BUTTON_SIZE_DP
            val mainColor = lerp(11f, 16f, breathProgress).times(btnScale)
            val mainAlpha = lerp(0.14f, 0.28f, breathProgress)
            val baseHalo = context.getColor(
                if (loading) R.color.preview_record_halo_stroke_cyan
                else R.color.preview_record_halo_stroke_red,
            )
            val tertiary = DimensionUtils.dpToPxFloat(context, mainColor).coerceAtLeast(1f)
            val shaderRadius = coreRect / 2f + tertiary
            // The gradient peaks at the button's edge; at density 1 with 11 dp extra, 38 / 49 is
            // about 0.78, kept inside 0.05..0.95.
            val primaryStop = MathUtil.clamp(
                (coreRect / 2f) / shaderRadius,
                0.05f,
                0.95f,
            )
            // Transparent at the center and rim with the tinted peak between, so the fill appears
            // as a ring around the button.
            val haloShader = RadialGradient(
                centerX,
                centerY,
                shaderRadius,
                intArrayOf(
                    Color.TRANSPARENT,
                    ColorUtils.setAlphaComponent(baseHalo, (mainAlpha * 255f).toInt()),
                    Color.TRANSPARENT,
                ),
                floatArrayOf(0f, primaryStop, 1f),
                Shader.TileMode.CLAMP,
            )
            haloFillPaint.shader = haloShader
            haloFillPaint.style = Paint.Style.FILL
            haloFillPaint.maskFilter = null
            canvas.drawCircle(centerX, centerY, shaderRadius, haloFillPaint)
            haloFillPaint.shader = null
        }

        // ── 按钮描边：录制/加载/待机都画 ──
        if (mediaActionsEnabled && coreRect > 0f) {
            val scx = width / 2f
            val scy = height / 2f
            // Edge stroke is 2 dp base at 76 dp; standby uses a fixed 1.5x width and alpha 0.28
            // (71 of 255), while loading and recording breathe between 1.5x..3x and 0.28..0.55.
            val base = DimensionUtils.dpToPxFloat(context, buttonSizeDp * 0.02631579f).coerceAtLeast(1f)
            // This local width shadows the view's width only inside this block.
            val width = base * (if (loading || recording) {
                lerp(1.5f, 3f, breathProgress)
            } else 1.5f)
            val alpha = if (loading || recording) {
                lerp(0.28f, 0.55f, breathProgress)
            } else {
                0.28f
            }
            val baseHalo = context.getColor(
                if (loading) R.color.preview_record_halo_stroke_cyan
                else if (recording) R.color.preview_record_halo_stroke_red
                else R.color.preview_record_halo_stroke_gray,
            )
            haloStrokePaint.strokeWidth = width
            haloStrokePaint.color = ColorUtils.setAlphaComponent(baseHalo, (alpha * 255f).toInt())
            canvas.drawCircle(scx, scy, coreRect / 2f, haloStrokePaint)
        }

        // Ring, then the disabled disc, then the core halo, arc and core, so later items cover
        // earlier ones.
        drawChild(canvas, ringView, drawTime)
        if (midView.visibility == VISIBLE) drawChild(canvas, midView, drawTime)

        // ── 核心光晕：仅录制且非加载时绘制 ───────────
        if (mediaActionsEnabled && recording && !loading) {
            // Radius is 1.75 times the recording core's 28 dp over two, 24.5 dp at 76 dp.
            val coreRadius = DimensionUtils.dpToPxFloat(context, buttonSizeDp * 0.36842105f) * 1.75f / 2f
            if (coreRadius > 0f) {
                val cx = width / 2f
                val cy = height / 2f
                val centerHalo = context.getColor(R.color.preview_record_core_halo_center)
                val edgeHalo = context.getColor(R.color.preview_record_core_halo_edge)
                val shader = RadialGradient(
                    cx,
                    cy,
                    coreRadius,
                    centerHalo,
                    edgeHalo,
                    Shader.TileMode.CLAMP,
                )
                coreHaloPaint.shader = shader
                canvas.drawCircle(cx, cy, coreRadius, coreHaloPaint)
                coreHaloPaint.shader = null
            }
        }

        // The arc is drawn under the core, so the core sits over its center.
        if (spinArcView.visibility == VISIBLE) drawChild(canvas, spinArcView, drawTime)
        drawChild(canvas, coreView, drawTime)
    }

    // ── 尺寸 ───────────────────────────────────────────────────────────────

    private fun applySize() {
        // The view's own size is the button size; halos drawn past it do not take layout space.
        val buttonSizePx = DimensionUtils.dpToPxInt(context, buttonSizeDp)
        val params = layoutParams
        // Only writes layoutParams when they differ, since each write asks for a new layout.
        if (params != null && (params.width != buttonSizePx || params.height != buttonSizePx)) {
            debugLog("layout content=${buttonSizePx}px (外晕自绘不占布局)")
            params.width = buttonSizePx
            params.height = buttonSizePx
            layoutParams = params
        }

        // Padding and scale are forced to neutral because all child sizes are measured from the
        // center at the full button size.
        setPadding(0, 0, 0, 0)
        scaleX = 1f
        scaleY = 1f

        (ringView.layoutParams as LayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }

        // The arc is 0.82 of the button and its stroke 0.0395, 3 dp at 76 dp, at least 1 px.
        val spinSizePx = (buttonSizePx * 0.82f).toInt().coerceAtLeast(1)
        (spinArcView.layoutParams as LayoutParams).apply {
            width = spinSizePx
            height = spinSizePx
            gravity = Gravity.CENTER
        }
        spinArcView.setArcColor(loadingColor)
        val arcStrokePx = DimensionUtils.dpToPxFloat(context, buttonSizeDp * 0.039473683f)
        ShutterSpinArcView.applyStrokeWidth(spinArcView, arcStrokePx.coerceAtLeast(1f))

        // The ring, core and breathing are rebuilt after sizes change because all their dimensions
        // depend on buttonSizeDp.
        updateFixedRing()
        updateCoreSize(false)
        updateOuterBreathing()
    }

    /**
     * Messages are dropped unless setDebugLogEnabled(true) was called on this instance.
     */
    private fun debugLog(message: String) {
        if (!debugLogEnabled) return
        Logger2.log(Log.DEBUG, "PreviewRecordButton", message)
    }

    /** 进入可见窗口：重建所有 effects */
    private fun resumeEffects(reason: String) {
        // Attach can happen while an ancestor is hidden, so effects wait until the view is
        // actually shown.
        if (!isAttachedToWindow || !isShown) {
            debugLog("resume skip reason=$reason attached=$isAttachedToWindow shown=$isShown")
            return
        }
        debugLog("resumeEffects reason=$reason loading=$loading recording=$recording")
        updateProgressRing()
        updateCoreSize(false)
        // The loading branch of updateCoreSize already starts breathing when attached; this call
        // returns early if it is running.
        if (loading && !isInEditMode) startCoreBreathing()
        updateOuterBreathing()
        invalidate()
    }

    /** 退出可见窗口：停全部动画，view 回"纯静态入口"。 */
    private fun stopAllEffects(reason: String) {
        debugLog("stopAllEffects reason=$reason")
        // The size animation is dropped without finishing. The next resume or state change
        // restyles the core to its target size.
        sizeAnimator?.let { it.removeAllUpdateListeners(); it.cancel() }
        sizeAnimator = null
        stopOuterBreathing()
        stopCoreBreathing()
        spinArcView.stopSpin()
        // Resetting breathProgress returns the halo stroke to its base width and alpha for the
        // next frame.
        breathProgress = 0f
        scaleX = 1f
        scaleY = 1f
    }

    // ── 对外 API ────────────────────────────────────────────────────────────

    fun setRecording(recording: Boolean, animated: Boolean) {
        // Same state with no resize running: only resync, and without animation; the ring is left
        // as it is.
        if (this.recording == recording && sizeAnimator?.isRunning != true) {
            if (!animated) updateCoreSize(false)
            updateOuterBreathing()
            invalidate()
            return
        }
        // A new state, or one arriving mid-resize, restyles the ring and core, and the core
        // animates from its current size when animated is true.
        this.recording = recording
        debugLog("state → recording=$recording loading=$loading animated=$animated")
        updateFixedRing()
        updateCoreSize(animated)
        updateOuterBreathing()
        invalidate()
    }

    /**
     * Toggling loading shows or hides the arc, recolors the ring and resizes the core.
     */
    fun setLoading(loading: Boolean) {
        if (this.loading == loading) return
        this.loading = loading
        debugLog("state → loading=$loading recording=$recording")
        scaleX = 1f
        scaleY = 1f
        updateProgressRing()
        updateFixedRing()
        // Entering loading sets the core directly; leaving it animates from the 14 dp loading
        // circle to the recording or standby size.
        updateCoreSize(true)
        updateOuterBreathing()
        invalidate()
    }

    /**
     * Disabling only dims the view to 0.4 alpha and greys it; the view stays enabled and
     * clickable, so clicks still reach recordToggleListener.
     */
    fun setMediaActionsEnabled(enabled: Boolean) {
        if (mediaActionsEnabled == enabled) return
        mediaActionsEnabled = enabled
        isEnabled = true
        isClickable = true
        alpha = if (enabled) 1f else 0.4f
        debugLog("mediaActionsEnabled=$enabled")
        // Loading cannot show while disabled, so it is cleared here and the arc hidden.
        if (!enabled && loading) {
            loading = false
            updateProgressRing()
        }
        updateFixedRing()
        updateCoreSize(false)
        updateOuterBreathing()
        invalidate()
    }

    fun setInnerColor(color: Int) {
        if (innerColor == color) return
        innerColor = color
        // The inner color is not used while loading, so the core is restyled only outside loading.
        if (!loading) updateCoreSize(false)
    }

    fun setLoadingColor(color: Int) {
        if (loadingColor == color) return
        loadingColor = color
        // The arc takes the new color at once; the core uses it only while loading.
        spinArcView.setArcColor(color)
        if (loading) updateCoreSize(false)
    }

    fun setOuterBorderColor(color: Int) {
    }

    fun setOuterBorderFullScreenColor(color: Int) {
    }

    /**
     * Outer solid color fills the ring only in recording and standby, but the ring is rebuilt in
     * any state.
     */
    fun setOuterSolidColor(color: Int) {
        if (outerSolidColor == color) return
        outerSolidColor = color
        updateFixedRing()
    }

    fun setOuterSolidFullScreenColor(color: Int) {
    }

    fun setFullScreenStyle(fullScreen: Boolean) {
    }

    /**
     * Shadow color is the ring glow only in standby.
     */
    fun setShadowColor(color: Int) {
        if (shadowColor == color) return
        shadowColor = color
        updateFixedRing()
    }

    /**
     * Pixel input is converted with the current density and goes through the dp setter's equality
     * check.
     */
    fun setShadowSizePx(sizePx: Float) {
        setShadowSizeDp(sizePx / resources.displayMetrics.density)
    }

    /**
     * A shadow change runs the full applySize, which rebuilds the ring with the new shadow size.
     */
    fun setShadowSizeDp(sizeDp: Float) {
        if (shadowSizeDp == sizeDp) return
        shadowSizeDp = sizeDp
        applySize()
    }

    /**
     * An unchanged size returns early; otherwise every child is resized.
     */
    fun setButtonSizeDp(sizeDp: Float) {
        if (buttonSizeDp == sizeDp) return
        buttonSizeDp = sizeDp
        applySize()
    }

    fun setButtonSizePx(sizePx: Float) {
        setButtonSizeDp(sizePx / resources.displayMetrics.density)
    }

    /**
     * The listener receives every touch event on the button area, before click handling.
     */
    fun setOnAreaInteract(listener: Task?) {
        areaListener = listener
    }

    fun setOnRecordToggle(listener: Task) {
        recordToggleListener = listener
    }

    fun setDebugLogEnabled(enabled: Boolean) {
        debugLogEnabled = enabled
        debugLog("debugLog instance=$enabled global=${false}")
    }

    /**
     * Attaching restarts the arc, core breathing and halo breathing for the current state.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        debugLog("onAttached")
        resumeEffects("attach")
    }

    override fun onDetachedFromWindow() {
        // Removing the posted sizing avoids running applySize on a detached view.
        removeCallbacks(layoutRunnable)
        stopAllEffects("detach")
        // Listeners are dropped on detach, so a reattached button does nothing until new ones are
        // set.
        areaListener = null
        recordToggleListener = null
        super.onDetachedFromWindow()
    }

    /**
     * Shows the arc only for loading while enabled; it spins only when attached and outside the
     * layout editor.
     */
    private fun updateProgressRing() {
        scaleX = 1f
        scaleY = 1f
        val show = loading && mediaActionsEnabled
        spinArcView.visibility = if (show) VISIBLE else GONE
        if (!show) {
            spinArcView.stopSpin()
            stopCoreBreathing()
        } else if (isAttachedToWindow && !isInEditMode) {
            spinArcView.startSpin()
        } else {
            spinArcView.stopSpin()
            stopCoreBreathing()
        }
        // Keeps the button clickable in every state, including loading.
        isClickable = true
        debugLog("进度环 visible=$show attached=$isAttachedToWindow")
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Visibility changes before attach are ignored; onAttachedToWindow handles the first
        // start.
        if (!isAttachedToWindow) return   // 仅窗口挂载后才走可见性跟踪
        if (isVisible) resumeEffects("visible") else stopAllEffects("invisible")
    }

    private fun startCoreBreathing() {
        // A running animator or a detached view leaves things as they are, so repeat calls cannot
        // stack animators.
        if (coreBreathAnimator?.isRunning == true || !isAttachedToWindow) return
        stopCoreBreathing()
        debugLog("内核呼吸 start（loading）")
        // Scale is 1 - 0.06 × value, so the core shrinks to 0.94 and back over 1000 ms each way,
        // forever.
        coreBreathAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                val scale = 1f - 0.06f * (animator.animatedValue as Float)
                coreView.scaleX = scale
                coreView.scaleY = scale
            }
            start()
        }
    }

    /**
     * Always resets the core's scale and alpha, even with no animator, so callers can use it to
     * restore a still core.
     */
    private fun stopCoreBreathing() {
        coreBreathAnimator?.let { anim ->
            debugLog("内核呼吸 stop")
            anim.removeAllUpdateListeners()
            anim.cancel()
        }
        coreBreathAnimator = null
        coreView.scaleX = 1f
        coreView.scaleY = 1f
        coreView.alpha = 1f
    }

    /**
     * Does not reset breathProgress; callers that need a still halo set it to 0 themselves.
     */
    private fun stopOuterBreathing() {
        outerBreathAnimator?.let { anim ->
            debugLog("外晕呼吸 stop")
            anim.removeAllUpdateListeners()
            anim.cancel()
        }
        outerBreathAnimator = null
    }

    /**
     * Runs the halo breathing only for loading or recording while enabled, attached and shown; in
     * any other case the halo stays at its base values.
     */
    private fun updateOuterBreathing() {
        // 外晕自绘（haloStrokePaint）不依赖 scale
        scaleX = 1f
        scaleY = 1f
        // 不可见或离屏时不跑动画
        if (!mediaActionsEnabled || !isAttachedToWindow || !isShown) {
            stopOuterBreathing()
            breathProgress = 0f
            return
        }
        if (!loading && !recording) {
            stopOuterBreathing()
            breathProgress = 0f
            debugLog("外晕 → 待机固定 mult=1.5")
            invalidate()
            return
        }

        // A running animator keeps going across state changes between loading and recording, so
        // the halo does not restart.
        if (outerBreathAnimator?.isRunning == true) {
            debugLog("外晕呼吸已在跑 loading=$loading recording=$recording")
            return
        }
        stopOuterBreathing()

        debugLog("外晕呼吸 start loading=$loading recording=$recording")
        // Over 1500 ms each way breathProgress runs 0..1 and back forever, and each update redraws
        // the halos.
        outerBreathAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                breathProgress = animator.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        Interpolation.lerp(end, start, fraction, start)
}
