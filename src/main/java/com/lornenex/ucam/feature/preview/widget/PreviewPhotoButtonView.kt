/*
 * Draws a round preview-page photo button from five stacked child views (ring, disc, spinning arc,
 * icon and dot) and paints its own halo behind them. The halo is a radial glow plus an outline
 * stroke, both drawn in dispatchDraw. Appearance comes from two inputs: visualState (Idle, Saving
 * or Saved) and mediaActionsEnabled. Every change to either goes through applyVisualState, which
 * swaps drawables, tints and visibility, and then updateHaloAnimation, which runs or stops the
 * breathing animator that drives breathProgress. Attach, detach and visibility callbacks restart
 * or release the animators, so effects run only while the view is attached and shown.
 */
package com.lornenex.ucam.feature.preview.widget

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import com.lornenex.ucam.feature.preview.R
import com.lornenex.ucam.feature.preview.anim.ShutterSpinArcView

import unnamed.ButtonState
import unnamed.ClickDispatcher
import androidx.core.graphics.ColorUtils
import unnamed.Task
import unnamed.Logger
import unnamed.DimensionUtils
import unnamed.PulseAnimator
import unnamed.ViewTouchDispatcher

/**
 * 预览页专属「拍照」圆形按钮。
 *
 * - 内容尺寸默认 **56dp**（[setButtonSizeDp]）；含外环、白盘、进度弧、图标与外晕
 * - **仅 Saving** 显示进度弧（[ShutterSpinArcView]）与外层呼吸点
 * - **外层点色**（`preview_shutter_accent`）呼吸周期 1000ms；外晕呼吸周期 1500ms
 */
class PreviewPhotoButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Child views added in init and sized in updateLayout; dispatchDraw draws them in declaration
     * order, so the dot ends up on top of the icon.
     */
    private val ringView = View(context)
    private val discView = View(context)
    private val spinArcView = ShutterSpinArcView(context)
    private val iconView = ImageView(context)
    private val dotView = View(context)
    @JvmField
    val haloHelper = PulseAnimator(this)
    /**
     * Posted once from init so layout and visuals are applied after construction;
     * onDetachedFromWindow removes it if it has not run yet.
     */
    private val deferredUpdate = DeferredUpdateRunnable(this)

    /**
     * Reused every frame by drawHaloStroke, which sets width and color before each draw.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    /**
     * Reused every frame by drawHalo, which attaches a new RadialGradient for each draw and clears
     * it afterwards.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.FILL
    }

    /** 供触摸/点击分发读取的回调 */
    @JvmField
    var areaInteractListener: Task? = null
    @JvmField
    var photoClickListener: Task? = null

    /**
     * Only stores the listener; the touch and click dispatchers set up in init are given this
     * view. Both listeners are cleared on detach, so they must be set again after the view is
     * reattached.
     */
    fun setOnAreaInteract(listener: Task?) {
        areaInteractListener = listener
    }

    fun setOnPhotoClick(listener: Task) {
        photoClickListener = listener
    }

    /** 实例级调试日志 */
    var debugLogEnabled: Boolean = false
        set(value) {
            // The field is assigned before log runs, so turning logging on writes this line, while
            // turning it off writes nothing.
            field = value; log("debugLog instance=$value global=false")
        }

    fun log(msg: String) {
        if (!debugLogEnabled) return
        Logger.log(Log.DEBUG, TAG, msg)
    }

    /** Saving / Saved 外晕呼吸进度 0~1 */
    private var breathProgress: Float = 0f
    /**
     * haloAnimator drives breathProgress and is kept running across Saving→Saved; dotAnimator only
     * fades the dot's alpha while in Saving.
     */
    private var haloAnimator: ValueAnimator? = null
    private var dotAnimator: ValueAnimator? = null

    /** false 时显示禁用外观（半透明，仍可点击）。 */
    var mediaActionsEnabled: Boolean = true
        set(value) {
            // The setter keeps visualState untouched. Disabling tears down every effect and shows
            // the disabled look; re-enabling reapplies whatever visualState currently holds.
            if (field == value) return
            field = value
            // Enabled and clickable are forced true in both directions, so a disabled look still
            // delivers clicks, as the property doc says.
            isEnabled = true
            isClickable = true
            alpha = if (value) 1f else 0.4f
            log("mediaActionsEnabled=$value")
            if (!value) {
                haloHelper.cancelHalo()
                scaleX = 1f
                scaleY = 1f
                stopHaloAnimation()
                breathProgress = 0f
                spinArcView.stopSpin()
                spinArcView.visibility = View.GONE
                stopDotAnimation()
                dotView.visibility = View.GONE
                applyDisabledVisual()
            } else {
                applyVisualState(visualState)
                updateHaloAnimation()
            }
            invalidate()
        }

    /** 按钮内容尺寸（dp），默认 56。 */
    private var buttonSizeDp: Float = 56f

    /**
     * 同步 layout + [applyVisualState]，盘/环 drawable 随尺寸重建。
     */
    fun setButtonSizeDp(sizeDp: Float) {
        // The equality check skips work when the size is unchanged. Otherwise the drawables must
        // be rebuilt, because ring stroke widths are derived from buttonSizeDp when each drawable
        // is created.
        if (buttonSizeDp == sizeDp) return
        buttonSizeDp = sizeDp
        updateLayout()
        applyVisualState(visualState)
        updateHaloAnimation()
    }

    var visualState: ButtonState = ButtonState.Idle
        set(value) {
            // The state is stored before the disabled check, so when mediaActionsEnabled later
            // becomes true, the latest state is the one shown.
            val old = field
            if (old == value) return
            log("state $old → $value")
            field = value

            if (!mediaActionsEnabled) {
                applyDisabledVisual()
                return
            }

            // Saving → 非 Saving：**停掉**呼吸点与弧
            if (old == ButtonState.Saving && value != ButtonState.Saving) {
                spinArcView.stopSpin()
                spinArcView.visibility = View.GONE
                stopDotAnimation()
                dotView.visibility = View.GONE
                log("离开 Saving → 已停 进度弧+呼吸点")
            }
            // Returning to Idle also resets scale and breathProgress, so the static outline is
            // drawn at rest width rather than at a frozen mid-breath value.
            if (value == ButtonState.Idle) {
                haloHelper.cancelHalo()
                scaleX = 1f
                scaleY = 1f
                stopHaloAnimation()
                breathProgress = 0f
            }

            applyVisualState(value)
            updateHaloAnimation()
            invalidate()
        }

    /**
     * This mirrors the teardown done in the mediaActionsEnabled setter, so it can also be reached
     * from applyVisualState and the visualState setter while disabled. At 56dp the disc stroke is
     * 56 × RING_BORDER_RATIO / 2 = 1dp, and the ring border is 2dp.
     */
    private fun applyDisabledVisual() {
        spinArcView.stopSpin()
        spinArcView.visibility = View.GONE
        stopDotAnimation()
        dotView.visibility = View.GONE
        iconView.visibility = View.VISIBLE
        iconView.alpha = 1f
        setIconTint(context.getColor(R.color.preview_media_disabled_icon))
        isClickable = true
        ringView.background = createRingDrawable(
            context.getColor(R.color.preview_media_disabled_fill),
            context.getColor(R.color.preview_media_disabled_border),
        )
        discView.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(context.getColor(R.color.preview_photo_disabled_disc))
            val ringDp = buttonSizeDp * RING_BORDER_RATIO
            setStroke(DimensionUtils.dpToPxInt(context, ringDp / 2f).coerceAtLeast(1), context.getColor(R.color.preview_media_disabled_border))
            setDither(true)
        }
        log("visual applied disabled")
    }

    init {
        // Without setWillNotDraw(false) the FrameLayout could skip drawing, and the halo painted
        // in dispatchDraw would not appear.
        setWillNotDraw(false)
        clipToPadding = false
        clipChildren = false

        // Disc, arc, icon and dot start at 0×0 and get their real sizes only when updateLayout
        // runs.
        addView(ringView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(discView, LayoutParams(0, 0, Gravity.CENTER))
        addView(spinArcView, LayoutParams(0, 0, Gravity.CENTER))
        spinArcView.visibility = View.GONE
        addView(iconView, LayoutParams(0, 0, Gravity.CENTER))
        addView(dotView, LayoutParams(0, 0, Gravity.CENTER))
        dotView.visibility = View.GONE

        iconView.setImageResource(R.drawable.ic_preview_photo_camera)
        iconView.scaleType = ImageView.ScaleType.FIT_CENTER
        iconView.colorFilter = PorterDuffColorFilter(context.getColor(R.color.preview_photo_icon), PorterDuff.Mode.SRC_IN)

        isClickable = true
        isFocusable = true
        setOnTouchListener(ViewTouchDispatcher(this, 1))

        setOnClickListener(ClickDispatcher(this, 20))

        val arr = context.obtainStyledAttributes(attrs, R.styleable.PreviewPhotoButtonView, defStyleAttr, 0)
        if (arr.hasValue(R.styleable.PreviewPhotoButtonView_previewPhotoButtonSize)) {
            // The XML dimension arrives in px and is divided by density to get dp. It is written
            // straight to the field, with no setter side effects; the deferred or edit-mode update
            // applies it.
            buttonSizeDp = arr.getDimension(R.styleable.PreviewPhotoButtonView_previewPhotoButtonSize, 0f) /
                arr.resources.displayMetrics.density
        }
        arr.recycle()

        // The layout editor gets an immediate update, while a running app waits for the posted
        // runnable, by which point layoutParams from the parent are more likely to be present.
        if (isInEditMode) {
            updateLayout()
            applyVisualState(visualState)
            updateHaloAnimation()
        } else {
            post(deferredUpdate)
        }
    }

    private fun updateLayout() {
        val sizePx = DimensionUtils.dpToPxInt(context, buttonSizeDp)
        // Before the view has layout params, only the children are sized. Reassigning the params
        // makes the parent lay the view out again at the new square size.
        layoutParams?.let { lp ->
            if (lp.width != sizePx || lp.height != sizePx) {
                log("layout content=${sizePx}px（外晕自绘不占布局）")
                lp.width = sizePx
                lp.height = sizePx
                layoutParams = lp
            }
        }
        setPadding(0, 0, 0, 0)

        (ringView.layoutParams as LayoutParams).apply {
            width = LayoutParams.MATCH_PARENT
            height = LayoutParams.MATCH_PARENT
            gravity = Gravity.CENTER
        }

        // Worked example at 56dp: the inset is 4dp per side, so the disc and the arc both get 56 −
        // 2·4 = 48dp (converted to px).
        val discPx = sizePx - DimensionUtils.dpToPxInt(context, buttonSizeDp * DISC_INSET_RATIO) * 2
        (discView.layoutParams as LayoutParams).apply {
            width = discPx
            height = discPx
            gravity = Gravity.CENTER
        }

        (spinArcView.layoutParams as LayoutParams).apply {
            width = discPx
            height = discPx
            gravity = Gravity.CENTER
        }
        val arcStrokeDp = buttonSizeDp * ARC_STROKE_RATIO
        // At 56dp the arc stroke is 2.5dp, with at least 1px so that very small sizes still show
        // an arc.
        ShutterSpinArcView.applyStrokeWidth(spinArcView, DimensionUtils.dpToPxFloat(context, arcStrokeDp).coerceAtLeast(1f))

        // At 56dp the icon is 20dp and the dot below is 10dp.
        val iconSize = DimensionUtils.dpToPxInt(context, buttonSizeDp * ICON_SIZE_RATIO)
        (iconView.layoutParams as LayoutParams).apply {
            width = iconSize
            height = iconSize
            gravity = Gravity.CENTER
        }

        val dotPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * DOT_SIZE_RATIO)
        (dotView.layoutParams as LayoutParams).apply {
            width = dotPx
            height = dotPx
            gravity = Gravity.CENTER
        }
    }

    private fun applyVisualState(state: ButtonState) {
        if (!mediaActionsEnabled) {
            applyDisabledVisual()
            return
        }
        // Any state other than Saving hides the dot first, so only the Saving branch shows it.
        if (state != ButtonState.Saving) {
            stopDotAnimation()
            dotView.visibility = View.GONE
        }

        when (state) {
            ButtonState.Idle -> {
                spinArcView.stopSpin()
                spinArcView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.alpha = 1f
                setIconTint(context.getColor(R.color.preview_photo_icon))
                isClickable = true
                ringView.background = createRingDrawable(
                    context.getColor(R.color.preview_photo_idle_outer),
                    context.getColor(R.color.preview_photo_idle_ring),
                )
                discView.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        context.getColor(R.color.preview_photo_idle_inner_top),
                        context.getColor(R.color.preview_photo_idle_inner_bottom),
                    ),
                ).apply {
                    shape = GradientDrawable.OVAL
                    setDither(true)
                }
            }

            ButtonState.Saving -> {
                // Saving and Saved make the button non-clickable; Idle and the disabled look make
                // it clickable again.
                isClickable = false
                iconView.visibility = View.VISIBLE
                setIconTint(context.getColor(R.color.preview_photo_saving_icon))
                dotView.visibility = View.VISIBLE
                // 呼吸点颜色 preview_shutter_accent
                dotView.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(context.getColor(R.color.preview_shutter_accent))
                }
                ringView.background = createRingDrawable(
                    context.getColor(R.color.preview_photo_saving_outer),
                    context.getColor(R.color.preview_photo_saving_ring),
                )
                discView.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(context.getColor(R.color.preview_photo_saving_inner))
                    setDither(true)
                }
                spinArcView.setArcColor(context.getColor(R.color.preview_shutter_accent))
                spinArcView.visibility = View.VISIBLE
                // Spinning and dot breathing start only when attached. If they are skipped here,
                // onAttachedToWindow calls applyVisualState again and starts them then.
                if (!isInEditMode && isAttachedToWindow) {
                    spinArcView.startSpin()
                    // The isRunning check keeps repeated Saving applications from restarting the
                    // dot fade mid-cycle.
                    if (dotAnimator?.isRunning != true) startDotAnimation()
                } else {
                    spinArcView.stopSpin()
                }
            }

            ButtonState.Saved -> {
                isClickable = false
                spinArcView.stopSpin()
                spinArcView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.alpha = 1f
                setIconTint(context.getColor(R.color.preview_photo_success_icon))
                ringView.background = createRingDrawable(
                    context.getColor(R.color.preview_shutter_success_ring_bg),
                    context.getColor(R.color.preview_photo_saved_ring),
                )
                discView.background = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        context.getColor(R.color.preview_shutter_success_bg_top),
                        context.getColor(R.color.preview_shutter_success_bg_bottom),
                    ),
                ).apply {
                    shape = GradientDrawable.OVAL
                    setDither(true)
                }
            }
        }
        log("visual applied state=$state haloBreath=${state == ButtonState.Saving || state == ButtonState.Saved} arc=${spinArcView.visibility == View.VISIBLE} dotAnim=${dotAnimator?.isRunning == true}")
    }

    // ═══ 外晕 ═══

    override fun dispatchDraw(canvas: Canvas) {
        // super.dispatchDraw is not called. The halo layers are painted first, so they sit behind
        // the children, and then each child is drawn by hand in a fixed order.
        val t = drawingTime
        if (mediaActionsEnabled &&
            (visualState == ButtonState.Saving || visualState == ButtonState.Saved)
        ) {
            // Despite its name, baseRadiusPx holds the full button size in px; both halo methods
            // halve it to get the circle radius.
            val baseRadiusPx = DimensionUtils.dpToPxFloat(context, buttonSizeDp)
            if (baseRadiusPx > 0f) {
                drawHalo(canvas, baseRadiusPx)
            }
        }
        // 所有状态都绘制外圈描边光（Idle 静止，Saving/Saved 随呼吸变化）
        if (mediaActionsEnabled) {
            val baseRadiusPx = DimensionUtils.dpToPxFloat(context, buttonSizeDp)
            if (baseRadiusPx > 0f) drawHaloStroke(canvas, baseRadiusPx)
        }
        // Arc and dot are drawn only when visible; ring, disc and icon are drawn in every state.
        drawChild(canvas, ringView, t)
        drawChild(canvas, discView, t)
        if (spinArcView.visibility == View.VISIBLE) drawChild(canvas, spinArcView, t)
        drawChild(canvas, iconView, t)
        if (dotView.visibility == View.VISIBLE) drawChild(canvas, dotView, t)
    }

    private fun drawHaloStroke(canvas: Canvas, baseRadiusPx: Float) {
        val cx = width / 2f
        val cy = height / 2f
        // Worked example at 56dp: the ring stroke is 2dp. While breathing it scales from 3dp at
        // breathProgress 0 to 6dp at 1; in Idle it stays at 2dp.
        val ringStrokePx = DimensionUtils.dpToPxFloat(context, buttonSizeDp * RING_BORDER_RATIO).coerceAtLeast(1f)
        val breathing = visualState == ButtonState.Saving || visualState == ButtonState.Saved
        val portrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        val strokePx = ringStrokePx * (if (breathing) lerpFloat(1.5f, 3f, breathProgress) else 1f)
        // Idle alpha depends on orientation (0.25 portrait, 0.175 landscape), while breathing
        // alpha moves from 0.08 to 0.18. Multiplying by 255 and truncating turns 0.25 into an
        // alpha byte of 63.
        val alpha = if (breathing) {
            lerpFloat(0.08f, 0.18f, breathProgress)
        } else if (portrait) {
            0.25f
        } else {
            0.175f
        }

        val haloColor = context.getColor(
            when (visualState) {
                ButtonState.Idle -> R.color.preview_photo_idle_halo
                ButtonState.Saving -> R.color.preview_record_halo_stroke_cyan
                ButtonState.Saved -> R.color.preview_photo_saved_halo
            },
        )
        strokePaint.strokeWidth = strokePx
        strokePaint.color = ColorUtils.setAlphaComponent(haloColor, (alpha * 255f).toInt())
        // 竖屏 Idle 时描边整体外移，贴在按钮外侧
        val radius = if (visualState == ButtonState.Idle && portrait) {
            strokePx / 2f + baseRadiusPx / 2f
        } else {
            baseRadiusPx / 2f
        }
        canvas.drawCircle(cx, cy, radius, strokePaint)
    }

    /** ring+border 完整显形 → 径向渐变外晕向外扩展 */
    private fun drawHalo(canvas: Canvas, baseRadiusPx: Float) {
        val cx = width / 2f
        val cy = height / 2f

        val ba = breathProgress
        // The expand distance scales with button size relative to 76dp. At 56dp it runs from about
        // 8.1dp to about 11.8dp as breathProgress goes from 0 to 1.
        val fp = buttonSizeDp / 76f
        val expandDp = lerpFloat(11f, 16f, ba) * fp
        val baseAlpha = lerpFloat(0.14f, 0.28f, ba)
        // Saving 外晕 **青**，Saved 用保存外晕色
        val baseColor = context.getColor(
            if (visualState == ButtonState.Saving) {
                R.color.preview_record_halo_stroke_cyan
            } else {
                R.color.preview_photo_saved_halo
            },
        )

        val expandPx = DimensionUtils.dpToPxFloat(context, expandDp)
        val buttonR = baseRadiusPx / 2f
        val outerRadius = buttonR + expandPx.coerceAtLeast(1f)
        // The gradient is transparent at the centre, peaks at the button edge (innerStop) and
        // fades out by outerRadius. At 56dp with breathProgress 0, the stop is 28 / 36.1 ≈ 0.78.
        // The clamp keeps the stops strictly ordered.
        val innerStop = (buttonR / outerRadius).coerceIn(0.05f, 0.95f)
        val haloColor = ColorUtils.setAlphaComponent(baseColor, (baseAlpha * 255f).toInt())
        // outerRadius is larger than half the view size, so this glow reaches past the view's own
        // bounds; the layout size does not grow to include it.
        val eg = RadialGradient(
            cx,
            cy,
            outerRadius,
            intArrayOf(0, haloColor, 0),
            floatArrayOf(0f, innerStop, 1f),
            Shader.TileMode.CLAMP,
        )
        fillPaint.apply {
            shader = eg
            style = Paint.Style.FILL
            maskFilter = null
        }
        canvas.drawCircle(cx, cy, outerRadius, fillPaint)
        // Clearing the shader stops the next frame, or any other use of fillPaint, from picking up
        // this gradient.
        fillPaint.shader = null
    }

    // ═══ 生命周期 ═══

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // Nothing is done until the view is attached; on the attach path, onAttachedToWindow
        // applies the visuals itself.
        if (!isAttachedToWindow) return
        if (isVisible) {
            applyVisualState(visualState)
            updateHaloAnimation()
            log("visible → resume state=$visualState")
        } else {
            // Only effects are released; visualState is kept, so the branch above restores
            // everything when the view becomes visible again.
            releaseAllEffects("invisible")
        }
    }

    fun releaseAllEffects(reason: String) {
        log("releaseAllEffects reason=$reason")
        haloHelper.cancelHalo()
        stopDotAnimation()
        stopHaloAnimation()
        spinArcView.stopSpin()
        spinArcView.visibility = View.GONE
        dotView.visibility = View.GONE
        // Resetting breathProgress makes the next breathing cycle start from rest instead of the
        // last animated value.
        breathProgress = 0f
        scaleX = 1f
        scaleY = 1f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This repeats the deferred runnable's sequence, because layout params and attachment are
        // guaranteed here, and animators can only start once the view is attached.
        updateLayout()
        applyVisualState(visualState)
        updateHaloAnimation()
        log("onAttached state=$visualState")
    }

    override fun onDetachedFromWindow() {
        // The pending runnable is removed before teardown, so it cannot re-create the layout or
        // animators on a detached view.
        removeCallbacks(deferredUpdate)
        releaseAllEffects("detach")
        areaInteractListener = null
        photoClickListener = null
        super.onDetachedFromWindow()
    }

    // ═══ Ring / 动画 ═══

    private fun createRingDrawable(fill: Int, border: Int): GradientDrawable =
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(fill)
            // The border is at least 1px, so small button sizes still draw a visible outline.
            val borderWidthPx = DimensionUtils.dpToPxInt(context, buttonSizeDp * RING_BORDER_RATIO).coerceAtLeast(1)
            setStroke(borderWidthPx, border)
            setDither(true)
        }

    private fun stopDotAnimation() {
        dotAnimator?.let {
            log("呼吸点 stop")
            // Update listeners are removed before cancel so that no final update can write to
            // dotView after the stop.
            it.removeAllUpdateListeners()
            it.cancel()
        }
        dotAnimator = null
        // Scale and alpha are reset so the next time the dot is shown, it starts fully opaque and
        // unscaled.
        dotView.scaleX = 1f
        dotView.scaleY = 1f
        dotView.alpha = 1f
    }

    private fun stopHaloAnimation() {
        haloAnimator?.let {
            log("外晕呼吸 stop")
            it.removeAllUpdateListeners()
            it.cancel()
        }
        haloAnimator = null
    }

    private fun updateHaloAnimation() {
        // Breathing needs all three: enabled, attached and shown. Failing any of them stops it and
        // resets progress to 0.
        if (!mediaActionsEnabled || !isAttachedToWindow || !isShown) {
            stopHaloAnimation()
            breathProgress = 0f
            return
        }
        when (visualState) {
            // Idle has no animator; the invalidate redraws the static outline at rest width.
            ButtonState.Idle -> {
                stopHaloAnimation()
                breathProgress = 0f
                log("外晕 → Idle 静止 1×")
                invalidate()
                return
            }
            ButtonState.Saving, ButtonState.Saved -> Unit
        }
        // An animator that is already running is left alone, so a Saving→Saved change keeps
        // breathing without a jump in progress.
        if (haloAnimator?.isRunning == true) {
            log("外晕呼吸已在跑 state=$visualState"); return
        }
        if (!isAttachedToWindow) {
            log("外晕呼吸 skip：未附着"); return
        }
        // This clears any cancelled leftover animator before a new one is assigned.
        stopHaloAnimation()
        log("外晕呼吸 start state=$visualState（同录像中 1.5↔3）")
        // Each 0→1 pass takes 1500ms, and REVERSE then runs it back 1→0, so breathProgress rises
        // and falls smoothly forever until it is stopped.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = HALO_BREATH_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                breathProgress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
        haloAnimator = animator
    }

    private fun startDotAnimation() {
        // This is only called from the Saving branch of applyVisualState, which already checks
        // attachment; this guard is a second check.
        if (!isAttachedToWindow) {
            log("呼吸点 skip：未附着")
            return
        }
        stopDotAnimation()
        log("呼吸点 start")
        dotAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = DOT_BREATH_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                val progress = it.animatedValue as Float
                // Alpha moves between 0.5 and 1.0 over a 1000ms pass and then reverses.
                dotView.alpha = 0.5f + 0.5f * progress
            }
            start()
        }
    }

    private fun setIconTint(color: Int) {
        // SRC_IN replaces every opaque pixel of the icon with the given colour and keeps its alpha
        // shape.
        iconView.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    // ═══ 样式常量 ═══

    companion object {
        private const val TAG = "PreviewPhotoButton"

        // ── 尺寸比例（相对 buttonSizeDp）──
        private const val RING_BORDER_RATIO = 0.035714287f
        /**
         * Every size is buttonSizeDp times one of these ratios. At 56dp they give a 4dp disc
         * inset, a 2.5dp arc stroke, a 20dp icon and a 10dp dot.
         */
        private const val DISC_INSET_RATIO = 0.071428575f
        private const val ARC_STROKE_RATIO = 0.04464286f
        private const val ICON_SIZE_RATIO = 0.35714287f
        private const val DOT_SIZE_RATIO = 0.17857143f

        /**
         * These set the length of one 0→1 pass of each animator before it reverses.
         */
        private const val HALO_BREATH_DURATION_MS = 1500L
        private const val DOT_BREATH_DURATION_MS = 1000L

        /**
         * Linear blend: t = 0 gives start and t = 1 gives end, so lerpFloat(1.5, 3, 0.5) = 2.25.
         */
        private fun lerpFloat(start: Float, end: Float, t: Float) = start + (end - start) * t
    }

    /** 构造后延迟一次布局与视觉刷新 */
    private class DeferredUpdateRunnable(
        private val view: PreviewPhotoButtonView,
    ) : Runnable {
        /**
         * Runs the same update sequence as onAttachedToWindow, once, after construction.
         */
        override fun run() {
            view.updateLayout()
            view.applyVisualState(view.visualState)
            view.updateHaloAnimation()
        }
    }

}
