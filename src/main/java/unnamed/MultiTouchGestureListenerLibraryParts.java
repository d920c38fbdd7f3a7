// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Kinds of MultiTouchGestureListener that nothing in the program constructs, moved here unchanged:
// kind 0, a copy of material's BottomSheetDragHandleView gesture handling (its cases of
// onSingleTapConfirmed, onDown, onLongPress and onDoubleTap, in that order); then kinds 3
// (LiveVideoZoomLayout) and 5 (ZoomLayout): the Kotlin LiveVideoZoomLayout and ZoomLayout have gesture
// listeners of their own, and these cases read members of the earlier zoom layouts that those classes
// no longer have (matrix/scroller fields, nestedOffset, zoomAnimator, TaggedRunnable kind 17 ...).
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.listitem.ListItemLayout;
import com.lornenex.core.widget.zoom.ZoomLayout;
import com.lornenex.nativecore.media.live.view.LiveVideoZoomLayout;
import com.lornenex.nativecore.media.live.view.YQLiveVideoView;
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity;
import com.lornenex.ucam.feature.preview.widget.LandscapeChromeRootLayout;
import java.util.WeakHashMap;

/**
 * Gesture-callback bodies, one per callback and listener kind, each a switch case that acts on the
 * view held in obj or obj2. Kind 0 hands taps, presses and double taps to a
 * BottomSheetDragHandleView. Kind 3 clicks a LiveVideoZoomLayout's video container on a single
 * tap, flings its pan within bounds derived from its transform matrix, and animates double-tap
 * zoom. Kind 5 scrolls, flings and steps the zoom of a ZoomLayout, and its onDown stops a running
 * fling so a new touch takes over. Both zoom kinds clear nestedOffset in their own ways so that
 * later scrolls move the layout itself.
 */
final class MultiTouchGestureListenerLibraryParts {
    static void case0_onSingleTapConfirmed() {
            case 0:
                return ((BottomSheetDragHandleView) obj).c();
    }

    static void case0_onDown() {
            case 0:
                return ((BottomSheetDragHandleView) obj).isClickable();
    }

    static void case0_onLongPress() {
            // The press coordinates are view-local pixels, since MotionEvent.getX and getY report
            // positions relative to the view that received the event.
            case 0:
                ((BottomSheetDragHandleView) obj).performLongClick(motionEvent.getX(), motionEvent.getY());
                return;
    }

    static void case0_onDoubleTap() {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = ((BottomSheetDragHandleView) obj).e;
                if (bottomSheetBehavior != null && bottomSheetBehavior.X) {
                    bottomSheetBehavior.P(5);
                    return true;
                }
                // In this fallback path the inherited double-tap result becomes this case's
                // result.
                return super.onDoubleTap(motionEvent);
    }

    static void onScrollKind3() {
            case 3:
                // getClass() only throws NullPointerException for a null event; the scroll is then
                // reported as consumed without moving anything.
                motionEvent2.getClass();
                return true;
    }

    static void onScrollKind5() {
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj2;
                if (zoomLayout.isEnabled()) {
                    // Set once at the first scroll of a gesture and left true for the rest of it.
                    if (!zoomLayout.dragging) {
                        zoomLayout.dragging = true;
                    }
                    int scrollY = ZoomLayout.scrollYOf(zoomLayout);
                    // When the layout cannot scroll by (f, f2) from its current position, the
                    // nested offset is cleared so that the check below scrolls the layout
                    // directly.
                    if (!zoomLayout.canScroll(f, f2, zoomLayout.getScrollX(), scrollY)) {
                        zoomLayout.nestedOffset = 0.0f;
                    }
                    // Casting to int truncates toward zero, so a scroll distance of 0.9 px moves
                    // nothing.
                    if (zoomLayout.nestedTarget == null || zoomLayout.nestedOffset == 0.0f) {
                        zoomLayout.scrollByClamped((int) f, (int) f2);
                    }
                    z = true;
                }
                return z;
    }

    static void onSingleTapConfirmedKind3() {
            case 3:
                motionEvent.getClass();
                // A tap clicks the video view's texture container so its click listeners fire; a
                // null listener or container is skipped, and the superclass result is returned
                // either way.
                YQLiveVideoView yQLiveVideoView = (YQLiveVideoView) ((LiveVideoZoomLayout) obj).scaleListener;
                if (yQLiveVideoView != null) {
                    View view = yQLiveVideoView.textureViewContainer;
                    if (view != null) {
                        view.performClick();
                    }
                }
                return super.onSingleTapConfirmed(motionEvent);
    }

    static void onSingleTapUpKind3() {
            case 3:
                motionEvent.getClass();
                return super.onSingleTapUp(motionEvent);
    }

    static void onDownKind5() {
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                // Aborting here stops an ongoing fling the moment a new touch lands.
                if (!zoomLayout.scroller.isFinished()) {
                    zoomLayout.scroller.abortAnimation();
                }
                return true;
    }

    static void onFlingKind3() {
            case 3:
                e2.getClass();
                LiveVideoZoomLayout liveVideoZoomLayout = (LiveVideoZoomLayout) obj;
                Matrix matrix = liveVideoZoomLayout.matrix;
                float[] fArr = liveVideoZoomLayout.matrixValues;
                matrix.getValues(fArr);
                // Index 0 is Matrix.MSCALE_X, so an unzoomed view (scale exactly 1) gets no fling;
                // indexes 2 and 5 are MTRANS_X and MTRANS_Y, the start position.
                if (fArr[0] != 1.0f) {
                    matrix.getValues(fArr);
                    float f3 = fArr[0];
                    int i = (int) fArr[2];
                    int i2 = (int) fArr[5];
                    RectF rectF = liveVideoZoomLayout.sourceRect;
                    // Source bounds are scaled by the current zoom; for example, a 0..1000 source
                    // at scale 2 spans 0..2000.
                    float f4 = rectF.left * f3;
                    float f5 = rectF.right * f3;
                    float f6 = rectF.top * f3;
                    float f7 = f3 * rectF.bottom;
                    float f8 = f5 - f4;
                    float f9 = f7 - f6;
                    // Allowed translation range: edge to edge when larger than the view, centered otherwise
                    float minX;
                    float maxX;
                    // With that 2000 px content in a 1080 px view, minX = 1080 - 2000 = -920 and
                    // maxX = 0, so the content always covers the view.
                    if (f8 > liveVideoZoomLayout.getWidth()) {
                        minX = liveVideoZoomLayout.getWidth() - f5;
                        maxX = -f4;
                    } else {
                        // For narrower content, such as 800 px at left 0 in a 1080 px view, minX =
                        // maxX = 140, which pins the content centered.
                        minX = (liveVideoZoomLayout.getWidth() - f8) / 2.0f - f4;
                        maxX = minX;
                    }
                    float minY;
                    float maxY;
                    if (f9 > liveVideoZoomLayout.getHeight()) {
                        minY = liveVideoZoomLayout.getHeight() - f7;
                        maxY = -f6;
                    } else {
                        minY = (liveVideoZoomLayout.getHeight() - f9) / 2.0f - f6;
                        maxY = minY;
                    }
                    RectF rectF2 = new RectF(minX, minY, maxX, maxY);
                    int i3 = (int) rectF2.left;
                    int i4 = (int) rectF2.right;
                    int i5 = (int) rectF2.top;
                    int i6 = (int) rectF2.bottom;
                    // The currently mapped rect is checked within 1 px so a fling toward an edge
                    // already reached is dropped on that axis only.
                    RectF mappedRectOf = LiveVideoZoomLayout.mappedRectOf(liveVideoZoomLayout);
                    // No horizontal or vertical fling while already at that edge
                    int flingX = Math.abs(mappedRectOf.left) <= 1.0f && velocityX > 0.0f
                            || Math.abs(mappedRectOf.right - liveVideoZoomLayout.getWidth()) <= 1.0f && velocityX < 0.0f ? 0 : (int) velocityX;
                    int flingY = (!(Math.abs(mappedRectOf.top) <= 1.0f) || !(velocityY > 0.0f))
                            && (!(Math.abs(mappedRectOf.bottom - liveVideoZoomLayout.getHeight()) <= 1.0f) || !(velocityY < 0.0f)) ? (int) velocityY : 0;
                    // Starts from the integer-truncated translations and clamps the result to the
                    // translation range computed above.
                    liveVideoZoomLayout.scroller.fling(i, i2, flingX, flingY, i3, i4, i5, i6);
                    liveVideoZoomLayout.postOnAnimation(new TaggedRunnable(liveVideoZoomLayout, (byte) 17));
                }
                // True is returned even when the scale is 1 and nothing was flung.
                return true;
    }

    static void onFlingKind5() {
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                if (!zoomLayout.isEnabled()) {
                    return false;
                }
                // Finger velocity is negated to match View scroll coordinates, where a rightward
                // swipe lowers scrollX.
                zoomLayout.fling((int) (-velocityX), (int) (-velocityY));
                return true;
    }

    static void onDoubleTapKind3() {
            case 3:
                motionEvent.getClass();
                LiveVideoZoomLayout liveVideoZoomLayout = (LiveVideoZoomLayout) obj;
                float[] fArr = liveVideoZoomLayout.matrixValues;
                // matrixValues is read without a fresh getValues call, so it holds whatever the
                // last getValues call stored there.
                float f = fArr[0];
                // Cycle 2x -> 4x -> 1x
                float f2 = 2.0f;
                if (!(f < 2.0f)) {
                    f2 = 4.0f;
                    if (!(f < 4.0f)) {
                        f2 = 1.0f;
                    }
                }
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Over 200 ms, each animated scale value goes to ZoomAnimationListener together
                // with the tap point.
                ValueAnimator animator = ValueAnimator.ofFloat(f, f2);
                animator.setDuration(200L);
                animator.addUpdateListener(new ZoomAnimationListener(liveVideoZoomLayout, x, y));
                animator.start();
                return true;
    }

    static void onDoubleTapKind5() {
            case 5:
                ZoomLayout zoomLayout = (ZoomLayout) obj;
                if (!zoomLayout.isEnabled()) {
                    return false;
                }
                // Step to the next zoom level: min -> mid -> max, back to min when at or beyond max
                float scale = zoomLayout.scale;
                float targetScale = zoomLayout.minScale;
                if (!(scale < targetScale)) {
                    float midScale = zoomLayout.midScale;
                    if (!(scale < midScale)) {
                        float maxScale = zoomLayout.maxScale;
                        if (scale < maxScale) {
                            targetScale = maxScale;
                        }
                    } else {
                        targetScale = midScale;
                    }
                }
                int pivotX = (int) motionEvent.getX();
                int pivotY = (int) motionEvent.getY();
                // Zooming out uses an accelerating curve and zooming in a decelerating one; each
                // interpolator is created once and cached on the layout for reuse.
                if (zoomLayout.scale > targetScale) {
                    AccelerateInterpolator accelerateInterpolator = zoomLayout.accelerateInterpolator;
                    if (accelerateInterpolator == null) {
                        accelerateInterpolator = new AccelerateInterpolator();
                        zoomLayout.accelerateInterpolator = accelerateInterpolator;
                    }
                    zoomLayout.zoomAnimator.start(zoomLayout.scale, targetScale, pivotX, pivotY, accelerateInterpolator);
                } else {
                    DecelerateInterpolator decelerateInterpolator = zoomLayout.decelerateInterpolator;
                    if (decelerateInterpolator == null) {
                        decelerateInterpolator = new DecelerateInterpolator();
                        zoomLayout.decelerateInterpolator = decelerateInterpolator;
                    }
                    zoomLayout.zoomAnimator.start(zoomLayout.scale, targetScale, pivotX, pivotY, decelerateInterpolator);
                }
                WeakHashMap weakHashMap = ViewCompatStore.viewMap;
                // Requests a redraw on the next frame so the zoom animation starts drawing without
                // waiting for another event.
                zoomLayout.postInvalidateOnAnimation();
                // Clearing the nested offset lets the next scroll move the layout directly, as
                // checked in the kind 5 scroll case.
                zoomLayout.nestedOffset = 0.0f;
                return true;
    }

}
