/*
 * A ConstraintLayout whose rounded background is handled by a RoundViewDelegate built from the
 * same attributes. After each layout it either sets the corner radius to half the height or
 * reapplies the background. When the delegate asks for equal width and height, it measures with
 * one exact square spec.
 */
package com.flyco.roundview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

public open class RoundConstraintLayout(
  context: Context,
  attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {
  public constructor(context: Context) : this(context, null)

  /**
   * The delegate receives this view and is called after every layout pass.
   */
  @JvmField
  public val roundHelper: RoundViewDelegate = RoundViewDelegate(context, attrs, this)

  public final override fun onLayout(
    changed: Boolean,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
  ): Unit {
    super.onLayout(changed, left, top, right, bottom)
    // A half-height radius turns the ends into semicircles. For example, a view 48 px tall gets a
    // radius of 24.
    if (this.roundHelper.isRadiusHalfHeight) {
      this.roundHelper.setCornerRadius(height / 2)
    } else {
      this.roundHelper.applyBackground()
    }
  }

  public final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Unit {
    if (this.roundHelper.isWidthHeightEqual) {
      var width: Int = MeasureSpec.getSize(widthMeasureSpec)
      var height: Int = MeasureSpec.getSize(heightMeasureSpec)
      var widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
      var heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
      var changeSize: Boolean = true
      var newSize: Int = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      // When both sides are exact, the smaller one wins, so a 300 x 200 spec measures as 200 x
      // 200. When only one side is exact, that side is used for both.
      if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
        newSize = MeasureSpec.makeMeasureSpec(minOf(width, height), MeasureSpec.EXACTLY)
      } else if (widthMode == MeasureSpec.EXACTLY) {
        newSize = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
      } else if (heightMode == MeasureSpec.EXACTLY) {
        newSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
      } else {
        // When neither side is exact, the original specs pass through unchanged, so the view is
        // not forced square.
        changeSize = false
        newSize = minOf(width, height)
      }

      if (changeSize) {
        super.onMeasure(newSize, newSize)
      } else {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
      }
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
  }
}
