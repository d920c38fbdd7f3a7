/*
 * Abstract widget group that sizes itself from its padding, its first child's size and its minimum
 * sizes, following the three Android measure modes, and records whether it has any children. It
 * measures a single child by filling a reused MeasureRequest, passing it to a measurer taken from
 * its parent container, and copying the resulting size and baseline back onto the child.
 * invalidateChildren marks every non-null child as needing measurement.
 */
package unnamed;

public abstract class ConstraintHost extends WidgetGroup {
   public int paddingTop = 0;
   public int paddingBottom = 0;
   public int paddingStart = 0;
   public int paddingEnd = 0;
   public int paddingLeft = 0;
   public int paddingRight = 0;
   public boolean hasChildren = false;
   public int measuredWidth = 0;
   public int measuredHeight = 0;
   /**
    * Reused by every measureChild call, so its results are valid only until the next call.
    */
   public final MeasureRequest measureResult = new MeasureRequest();
   public WidgetMeasurer helper = null;

   @Override
   public final void invalidateChildren() {
      for(int index = 0; index < this.widgetCount; ++index) {
         LayoutWidget child = this.widgets[index];
         if (child != null) {
            child.measureRequested = true;
         }
      }

   }

   /**
    * Only widgets[0] counts toward the content size; for example, padding 8+8 with a first child
    * 100 wide and minWidth 0 gives 116, so AT_MOST 90 yields min(116, 90) = 90 and UNSPECIFIED
    * yields 116.
    */
   public void measure(int widthMode, int widthSize, int heightMode, int heightSize) {
      int contentWidth = this.paddingLeft + this.paddingRight;
      int contentHeight = this.paddingTop + this.paddingBottom;
      if (this.widgetCount > 0) {
         contentWidth += this.widgets[0].getWidth();
         contentHeight += this.widgets[0].getHeight();
      }

      contentWidth = Math.max(this.minWidth, contentWidth);
      contentHeight = Math.max(this.minHeight, contentHeight);
      // 1073741824 is EXACTLY, Integer.MIN_VALUE is AT_MOST, 0 is UNSPECIFIED
      int resultWidth;
      if (widthMode == 1073741824) {
         resultWidth = widthSize;
      } else if (widthMode != Integer.MIN_VALUE) {
         if (widthMode != 0) {
            // Any mode other than the three known values gives a size of 0.
            resultWidth = 0;
         } else {
            resultWidth = contentWidth;
         }
      } else {
         resultWidth = Math.min(contentWidth, widthSize);
      }

      int resultHeight;
      if (heightMode == 1073741824) {
         resultHeight = heightSize;
      } else if (heightMode != Integer.MIN_VALUE) {
         if (heightMode != 0) {
            resultHeight = 0;
         } else {
            resultHeight = contentHeight;
         }
      } else {
         resultHeight = Math.min(contentHeight, heightSize);
      }

      this.measuredWidth = resultWidth;
      this.measuredHeight = resultHeight;
      this.setWidth(resultWidth);
      this.setHeight(resultHeight);
      boolean childrenPresent;
      if (this.widgetCount > 0) {
         childrenPresent = true;
      } else {
         childrenPresent = false;
      }

      this.hasChildren = childrenPresent;
   }

   public final void measureChild(LayoutWidget child, SizeBehavior horizontalBehavior, int horizontalDimension, SizeBehavior verticalBehavior, int verticalDimension) {
      // Take the measurer from the enclosing container on first use
      while (this.helper == null) {
         LayoutWidget parent = this.parent;
         if (parent == null) {
            break;
         }

         // The parent is cast to WidgetContainer, so this lookup needs the host to sit inside one.
         this.helper = ((WidgetContainer) parent).measurer;
      }

      MeasureRequest request = this.measureResult;
      request.horizontalBehavior = horizontalBehavior;
      request.verticalBehavior = verticalBehavior;
      request.horizontalDimension = horizontalDimension;
      request.verticalDimension = verticalDimension;
      ((androidx.constraintlayout.widget.b) this.helper).b(child, request);
      child.setWidth(request.measuredWidth);
      child.setHeight(request.measuredHeight);
      child.hasBaseline = request.measuredHasBaseline;
      child.setBaselineDistance(request.measuredBaseline);
   }
}
