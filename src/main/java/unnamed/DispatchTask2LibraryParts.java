// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of DispatchTask2.run that nothing in the program constructs, moved here unchanged:
// kinds 0, 1 and 2 are copies of library internals named by obfuscated types (audio focus, a
// player's message queue, a video listener), kind 3 is a copy of a scroll-to-focused-view helper
// (NestedScrollView's internal smooth scroll), and the default is the live view's frame hand-off
// of another version (its renderer of type r16; the program's YqLiveGLSurfaceView renders through
// LiveVideoRenderer).
package unnamed;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.button.MaterialButton;
import com.lornenex.core.widget.ProgressWebView;
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView;
import java.nio.ByteBuffer;

/**
 * Each static method holds one branch of a dispatcher that reads a shared target object and an int
 * value. The first three pass the int on to calls made on fields of the target. The scroll branch
 * finds the focused descendant of a ScrollView or NestedScrollView and scrolls just far enough to
 * bring it into the visible window, with its bottom extended by the int. The default branch takes
 * the latest YUV frame off a YqLiveGLSurfaceView under its frame lock, checks the plane sizes, and
 * hands the planes to the view's renderer before asking for a redraw.
 */
final class DispatchTask2LibraryParts {
    static void case0() {
            case 0: {
                hi component = (hi) target;
                // The int value is passed on unchanged as the audio focus change code.
                component.b.onAudioFocusChange(value);
                break;
            }
    }

    static void case1() {
            case 1: {
                final String audioTag = en5.a;
                td dispatcher = (td) target;
                eb1 player = (eb1) ((td) target).c;
                int state = value;
                ib1 engine = player.a;
                s6 adapter = engine.B;
                h message = new h(state, (byte) 4);
                adapter.getClass();
                // True only when the calling thread's looper is the looper reached through
                // adapter.c; the result is handed to yx4.t before anything is queued.
                boolean onLooper = Looper.myLooper() == ((o95) adapter.c).a.getLooper();
                yx4.t(onLooper);
                adapter.a++;
                // The message built from the state is queued through adapter.v inside a
                // FoldLayoutRunnable, and the state is then applied with adapter.C.
                adapter.v(new FoldLayoutRunnable(adapter, message, (byte) 7));
                Integer current = (Integer) adapter.e;
                adapter.C(state);
                break;
            }
    }

    static void case2() {
            case 2: {
                dl0 videoDl = ((qb1) target).t;
                // The value from l() is read once and given both to q and to the jk0 built with
                // the int, so both refer to the same object.
                v7 time = videoDl.l();
                videoDl.q(time, 1034, new jk0(time, value, (byte) 1));
                break;
            }
    }

    static void case3() {
            case 3: {
                ViewGroup parent = (ViewGroup) target;
                int delta = value;
                // findFocus returns null when nothing inside this group has focus, and then
                // nothing scrolls.
                View focused = parent.findFocus();
                if (focused == null) {
                    return;
                }
                View current = focused;
                boolean found = false;
                // Walks up the parent chain until it reaches the container or a parent that is not
                // a View, such as the view root; a focused view outside the container ends the
                // branch without scrolling.
                while (current != null) {
                    if (current == parent) {
                        found = true;
                        break;
                    }
                    ViewParent parentView = current.getParent();
                    current = (parentView instanceof View) ? (View) parentView : null;
                }
                if (!found) {
                    return;
                }
                Rect rect = new Rect();
                focused.getDrawingRect(rect);
                // Converts the focused view's drawing rect into the container's coordinates so it
                // can be compared with the scroll window.
                parent.offsetDescendantRectToMyCoords(focused, rect);
                // The int extends the area that must be visible below the focused view: a view
                // spanning 900 to 1000 with an int of 200 is treated as ending at 1200.
                rect.bottom += delta;
                int scrollY;
                if (parent instanceof ScrollView) {
                    scrollY = ((ScrollView) parent).getScrollY();
                } else {
                    if (!(parent instanceof NestedScrollView)) {
                        return;
                    }
                    scrollY = ((NestedScrollView) parent).getScrollY();
                }
                // ScrollView and NestedScrollView both extend FrameLayout, so this cast holds once
                // either check above has passed.
                FrameLayout frame = (FrameLayout) parent;
                // The visible window in content coordinates: with scrollY 300, height 1000 and no
                // padding, it runs from 300 to 1300.
                int top = scrollY + frame.getPaddingTop();
                int bottom = scrollY + frame.getHeight() - frame.getPaddingBottom();
                int vertical = 0;
                // An extended bottom past the window scrolls down by the overflow (a bottom of
                // 1500 against 1300 gives +200); otherwise a top above the window scrolls up by
                // the gap (a top of 250 against 300 gives -50).
                if (rect.bottom > bottom) {
                    vertical = rect.bottom - bottom;
                } else {
                    int bottomOffset = rect.top;
                    int topOffset = rect.top;
                    if (bottomOffset < top) {
                        vertical = topOffset - top;
                    }
                }
                // Zero means the view already fits inside the window, so no scroll is started.
                if (vertical == 0) {
                    return;
                }
                if (frame instanceof ScrollView) {
                    ((ScrollView) parent).smoothScrollBy(0, vertical);
                    return;
                } else if (frame instanceof NestedScrollView) {
                    ((NestedScrollView) parent).u(0, vertical, false);
                    return;
                } else {
                    return;
                }
            }
    }

    static void caseDefault() {
            default: {
                YqLiveGLSurfaceView view = (YqLiveGLSurfaceView) target;
                int pendingCount = value;
                Object frameLock = view.frameLock;
                int width;
                int height;
                int rotation;
                byte[] bufY;
                byte[] bufU;
                byte[] bufV;
                // The task goes on only if no newer frame was posted after it was queued: the int
                // it carries must still equal pendingFrameCount while the lock is held.
                synchronized (frameLock) {
                    if (pendingCount != view.pendingFrameCount) {
                        return;
                    }
                    width = view.surfaceWidth;
                    height = view.surfaceHeight;
                    rotation = view.surfaceRotation;
                    bufY = view.frameBufferY;
                    bufU = view.frameBufferU;
                    bufV = view.frameBufferV;
                    // Clearing the fields and the ready flag under the lock means the view no
                    // longer refers to the arrays taken here.
                    view.frameBufferY = null;
                    view.frameBufferU = null;
                    view.frameBufferV = null;
                    view.frameReady = false;
                }

                // If any plane is missing, the frame is dropped without a redraw.
                if (bufY == null || bufU == null || bufV == null) {
                    return;
                }

                // Chroma planes are half size in each direction, rounded up: a 5x3 frame needs 15
                // luma bytes and 3*2 = 6 bytes in each chroma plane.
                int chromaUCount = ((width + 1) / 2) * ((height + 1) / 2);
                int chromaVCount = chromaUCount;
                int lumaSize = width * height;

                // Frames with a non-positive size or short buffers are not given to the renderer,
                // but a redraw is still requested below.
                if (width > 0
                        && height > 0
                        && bufY.length >= lumaSize
                        && bufU.length >= chromaUCount
                        && bufV.length >= chromaVCount) {
                    r16 renderer = view.renderer;
                    renderer.l = width;
                    renderer.m = height;
                    renderer.n = rotation;
                    // ByteBuffer.wrap shares the arrays without copying them, so the renderer
                    // reads the same memory that was taken from the view.
                    renderer.o = ByteBuffer.wrap(bufY);
                    renderer.p = ByteBuffer.wrap(bufU);
                    renderer.q = ByteBuffer.wrap(bufV);
                    renderer.r = true;
                }
                view.requestRender();
                return;
            }
    }

}
