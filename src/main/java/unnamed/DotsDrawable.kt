/*
 * Renders a page indicator. Every page first gets a dot in the normal color along one row, then a
 * checked-color highlight is drawn according to slideMode and slideProgress. Dot i sits at x =
 * maxWidth/2 + i·(normalWidth + sliderGap), y = maxWidth/2. The paint, the bounds rectangle and
 * the cached ArgbEvaluator are shared across modes.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.RectF

/**
 * Draws one circle per page and highlights the current page according to the slide mode.
 */
class DotsDrawable(
   config: IndicatorConfig
) : ShapeDrawerBase(config) {

    /**
     * Reused by mode 3 on each draw, so the stretching bar needs no new rectangle per frame.
     */
    val bounds = RectF()

    override fun draw(canvas: Canvas) {
        val config = this.config
        val count = config.pageSize
        val flag = config.showForSinglePage;
        // Nothing is drawn with zero pages, or with one page unless showForSinglePage is set.
        if(count > 1 || flag && count == 1) {
            val paint = this.paint
            paint.color = config.normalColor
            // With maxWidth 20, normalWidth 10 and sliderGap 6, the dots land at x 10, 26 and 42
            // before the 3 inset.
            for (i in 0 until config.pageSize) {
                drawDot(canvas, this.maxWidth / 2f + (config.normalWidth + config.sliderGap) * i, this.maxWidth / 2f, config.normalWidth / 2f)
            }
            // Any slideMode other than 0, 2, 3, 4 or 5 leaves only the base row.
            paint.setColor(config.checkedColor)
            val mode = config.slideMode
           if (mode == 0 || mode == 2) {
               val x = this.maxWidth / 2f + config.currentPosition * (config.normalWidth + config.sliderGap)
               // The next position wraps to 0 on the last page. With the numbers above, position 1
               // and progress 0.5 give 26 + 0.5·(42 − 26) = 34.
               val x1 = this.maxWidth / 2f + (config.currentPosition + 1) % config.pageSize * (config.normalWidth + config.sliderGap)
               drawDot(canvas, x + config.slideProgress * (x1 - x), this.maxWidth / 2f, config.checkedWidth / 2f)
           } else if (mode == 3) {
               val distance = config.normalWidth + config.sliderGap
               val x = config.currentPosition * distance + this.maxWidth / 2f
               // With distance 16, progress 0.25 gives leftOffset −8, clamped to 0, and
               // rightOffset 8, so only the right edge moves. Progress 0.75 gives 8 and 24,
               // clamped to 16, so the left edge follows.
               val leftOffset = (config.slideProgress - 0.5f) * distance * 2f
               val rightOffset = config.slideProgress * distance * 2f
               val left = (if (leftOffset < 0f) 0f else leftOffset) + x - config.normalWidth / 2f + 3f
               val right = x + (if (rightOffset > distance) distance else rightOffset) + config.normalWidth / 2f + 3f
               bounds.set(left, 3f, right, config.normalWidth + 3f)
               canvas.drawRoundRect(bounds, config.normalWidth, config.normalWidth, paint)
           } else if (mode == 4) {
               val x = this.maxWidth / 2f + config.currentPosition * (config.normalWidth + config.sliderGap)
               // The evaluator is created once and cached; the later argbEvaluator?. calls in this
               // branch rely on this assignment.
               val evaluator = argbEvaluator ?: ArgbEvaluator().also { argbEvaluator = it }
               // The current dot fades from checkedColor to normalColor as its radius shrinks from
               // checkedWidth/2 to normalWidth/2. At progress 1 it is skipped.
               if (config.slideProgress < 1) {
                   paint.setColor(
                       evaluator.evaluate(
                           config.slideProgress,
                           config.checkedColor,
                           config.normalColor
                       ) as Int
                   )
                   drawDot(
                       canvas,
                       x,
                       this.maxWidth / 2f,
                       config.checkedWidth / 2f - config.slideProgress * (config.checkedWidth / 2f - config.normalWidth / 2f)
                   )
               }
               // On the last page the incoming dot is the first one, with its radius from
               // getTransitionValue over maxWidth/2 and minWidth/2.
               if (config.currentPosition == config.pageSize - 1) {
                   paint.setColor(
                       argbEvaluator?.evaluate(
                           config.slideProgress,
                           config.normalColor,
                           config.checkedColor
                       ) as Int
                   )
                   drawDot(
                       canvas, this.maxWidth / 2f,
                       this.maxWidth / 2f,
                       getTransitionValue(maxWidth / 2f, this.minWidth / 2f, config.slideProgress, this.minWidth / 2f)
                   )
               } else {
                   // Otherwise the next dot grows toward checkedWidth/2 while fading to
                   // checkedColor; at progress 0 it stays the base dot.
                   if (config.slideProgress > 0) {
                       paint.setColor(
                           argbEvaluator?.evaluate(
                               config.slideProgress,
                               config.normalColor,
                               config.checkedColor
                           ) as Int
                       )
                       drawDot(
                           canvas,
                           x + config.sliderGap + config.normalWidth,
                           this.maxWidth / 2f,
                           config.normalWidth / 2f + (config.checkedWidth / 2f - config.normalWidth / 2f) * config.slideProgress
                       )
                   }
               }
           } else if (mode == 5) {
               val evaluator = argbEvaluator ?: ArgbEvaluator().also { argbEvaluator = it }
               val x = this.maxWidth / 2f + config.currentPosition * (config.normalWidth + config.sliderGap)

               // The current dot keeps radius normalWidth/2; only its color moves from checked to
               // normal.
               paint.setColor(
                   evaluator.evaluate(
                       config.slideProgress,
                       config.checkedColor,
                       config.normalColor
                   ) as Int
               )

               drawDot(canvas, x, this.maxWidth / 2f, config.normalWidth / 2f)
               // Evaluating at 1 − progress reverses the fade, so the next dot goes from
               // normalColor to checkedColor.
               argbEvaluator?.apply {
                   paint.setColor(
                       evaluate(
                           1 - config.slideProgress,
                           config.checkedColor,
                           config.normalColor
                       ) as Int
                   )
               }

               // The next dot, or the first dot on the last page, always gets radius
               // checkedWidth/2.
               drawDot(
                   canvas, if (config.currentPosition == config.pageSize - 1)
                       this.maxWidth / 2f + 0 * (config.normalWidth + config.sliderGap) else x + config.sliderGap + config.normalWidth,
                   this.maxWidth / 2f,
                   config.checkedWidth / 2f
               )
           }
        }
    }

    override fun getIntrinsicWidth(): Int {
        // Adds the 3 inset that drawDot applies on each side.
        return maxWidth.toInt() + 2 * 3
    }


    fun drawDot(canvas: Canvas, x: Float, y: Float, radius: Float) {
        // Shifts every circle by 3 in x and y, so callers pass unshifted coordinates.
        canvas.drawCircle(x + 3, y + 3, radius, paint)
    }
}
