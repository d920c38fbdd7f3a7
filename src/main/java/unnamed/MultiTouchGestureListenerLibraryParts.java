// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// Kind 0 of MultiTouchGestureListener, which nothing in the program constructs, moved here
// unchanged: a copy of material's BottomSheetDragHandleView gesture handling (its cases of
// onSingleTapConfirmed, onDown, onLongPress and onDoubleTap, in that order).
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

final class MultiTouchGestureListenerLibraryParts {
    static void case0_onSingleTapConfirmed() {
            case 0:
                return ((BottomSheetDragHandleView) obj).c();
    }

    static void case0_onDown() {
            case 0:
                // The drag handle follows the gesture only when it is clickable. GestureDetector
                // reports this result for the down event.
                return ((BottomSheetDragHandleView) obj).isClickable();
    }

    static void case0_onLongPress() {
            case 0:
                ((BottomSheetDragHandleView) obj).performLongClick(motionEvent.getX(), motionEvent.getY());
                return;
    }

    static void case0_onDoubleTap() {
            case 0:
                BottomSheetBehavior bottomSheetBehavior = ((BottomSheetDragHandleView) obj).e;
                // The double tap acts only when the behaviour's X flag is set. Otherwise the
                // default result is returned.
                if (bottomSheetBehavior != null && bottomSheetBehavior.X) {
                    bottomSheetBehavior.P(5);
                    return true;
                }
                return super.onDoubleTap(motionEvent);
    }

}
