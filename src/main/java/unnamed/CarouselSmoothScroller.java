/*
 * One smooth scroller whose behaviour is picked by kind. Kind 0 takes its distances and scroll
 * direction from a CarouselLayoutManager. Kind 1 snaps through a CenterSnapHelper with its own
 * speed and a capped scroll time. Any other kind keeps the base behaviour throughout. Because
 * layoutManager is cast to a different type per kind, the object passed in must match the kind
 * given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselSmoothScroller extends androidx.recyclerview.widget.f {
   public final byte kind;
   public final Object layoutManager;

   public CarouselSmoothScroller(Object layoutManager, Context context, byte kind) {
      super(context);
      this.kind = kind;
      this.layoutManager = layoutManager;
   }

   @Override
   public int calculateDxToMakeVisible(View view, int snapPreference) {
      byte kind = this.kind;
      int distance = 0;
      Object owner = this.layoutManager;
      switch(kind) {
      case 0:
         CarouselLayoutManager carousel = (CarouselLayoutManager) owner;
         if (carousel.f != null && carousel.q()) {
            int position = carousel.getPosition(view);
            // The distance is a minus n(position, m(position)), truncated to int, and stays 0 when
            // f is null or q() is false.
            distance = (int) (carousel.a - carousel.n(position, carousel.m(position)));
         }

         return distance;
      default:
         return super.calculateDxToMakeVisible(view, snapPreference);
      }
   }

   @Override
   public int calculateDyToMakeVisible(View view, int snapPreference) {
      byte kind = this.kind;
      int distance = 0;
      Object owner = this.layoutManager;
      switch(kind) {
      case 0:
         CarouselLayoutManager carousel = (CarouselLayoutManager) owner;
         // This check is the negation of the Dx one, so while f is set exactly one axis can get a
         // nonzero distance.
         if (carousel.f != null && !carousel.q()) {
            int position = carousel.getPosition(view);
            distance = (int) (carousel.a - carousel.n(position, carousel.m(position)));
         }

         return distance;
      default:
         return super.calculateDyToMakeVisible(view, snapPreference);
      }
   }

   @Override
   public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      switch(this.kind) {
      case 1:
         // Speed is 100 divided by densityDpi; at 400 dpi this gives 0.25.
         return 100.0F / (float) displayMetrics.densityDpi;
      default:
         return super.calculateSpeedPerPixel(displayMetrics);
      }
   }

   @Override
   public int calculateTimeForScrolling(int dx) {
      switch(this.kind) {
      case 1:
         // Caps the scroll time at 100, whatever the base computes for dx.
         return Math.min(100, super.calculateTimeForScrolling(dx));
      default:
         return super.calculateTimeForScrolling(dx);
      }
   }

   @Override
   public PointF computeScrollVectorForPosition(int targetPosition) {
      switch(this.kind) {
      case 0:
         // The cast requires layoutManager to be a CarouselLayoutManager for this kind.
         return ((CarouselLayoutManager) this.layoutManager).computeScrollVectorForPosition(targetPosition);
      default:
         return super.computeScrollVectorForPosition(targetPosition);
      }
   }

   @Override
   public void onTargetFound(View targetView, ScrollState state, ScrollAction action) {
      byte kind = this.kind;
      Object owner = this.layoutManager;
      switch(kind) {
      case 1:
         CenterSnapHelper snapHelper = (CenterSnapHelper) owner;
         // The target is where the helper would finally settle targetView, not the base's own
         // target math.
         int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(snapHelper.recyclerView.getLayoutManager(), targetView);
         int dx = snapDistance[0];
         int dy = snapDistance[1];
         // Duration uses the larger absolute component; dx -30 and dy 10 ask for the time of 30
         // pixels.
         int duration = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
         // When duration is not positive the action is left unchanged.
         if (duration > 0) {
            DecelerateInterpolator interpolator = this.mDecelerateInterpolator;
            action.dx = dx;
            action.dy = dy;
            action.duration = duration;
            action.interpolator = interpolator;
            action.changed = true;
         }

         return;
      default:
         super.onTargetFound(targetView, state, action);
      }
   }
}
