// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing calls it.
// The kinds of TaskRunnable.run that nothing in the program constructs and that are copies of
// library internals, moved here unchanged: kinds 1 (media3 PlayerView), 4 (ProcessLifecycleOwner
// pause/stop dispatch), 5 (compose ripple host), 7 and 9 (a deferred kotlin-reflect/compose task),
// 10 (material SideSheetBehavior settling), 11 (media3 spherical surface view), 13
// (SwipeRefreshLayout), 15 (material TextInputLayout), 17 (compose vsync callback) and 19 (a
// queued executor hand-off). Kinds 2 and 3 restart the preview photo/record buttons of another
// version (DEFAULT_STATE, resetState, updateAppearance, no-arg startAnimation); nothing constructs
// them, and the program's Preview*ButtonView refresh themselves on attach and in their own
// DeferredUpdateRunnable.
package unnamed;

import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.text.Editable;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.compose.material.ripple.RippleHostView;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.media3.ui.PlayerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.lornenex.core.widget.zoom.ZoomLayout;
import com.lornenex.diaglog.config.LogChannel;
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView;
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;
import java.io.FileWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each static method holds the body of one kind, or two for case2And3; every body casts target to
 * a single type, acts on it and returns without a value.
 */
final class TaskRunnableLibraryParts {
    static void case1() {
                case 1:
                    ((PlayerView) target).invalidate();
                    return;
    }

    static void case4() {
                case 4:
                    {
                        // Two counters on the owner decide which lifecycle events go to its
                        // registry. The pauseSent and stopSent flags record what has already been
                        // sent.
                        AppLifecycleOwner owner = (AppLifecycleOwner) target;
                        LifecycleStateHolder registry = owner.registry;
                        // ON_PAUSE goes out only when resumedCount is 0. Setting pauseSent here
                        // lets the stop check below see that a pause came first.
                        if (owner.resumedCount == 0) {
                            owner.pauseSent = true;
                            registry.handleEvent(LifecycleEvent.ON_PAUSE);
                        }
                        // ON_STOP needs both startedCount 0 and a pause already recorded, so stop
                        // never precedes pause. With both counters at 0, one run sends pause, then
                        // stop. With resumedCount 1 and pauseSent still false, it sends neither.
                        if (owner.startedCount == 0 && owner.pauseSent) {
                            registry.handleEvent(LifecycleEvent.ON_STOP);
                            owner.stopSent = true;
                        }
                        return;
                    }
    }

    static void case5() {
                case 5:
                    RippleHostView.a((RippleHostView) target);
                    return;
    }

    static void case7() {
                // Kinds 7 and 9 share one body: the cast task's perform does all the work.
                case 7:
                    {
                        ((DeferredTask) target).perform();
                        return;
                    }
    }

    static void case9() {
                case 9:
                    {
                        ((DeferredTask) target).perform();
                        return;
                    }
    }

    static void case10() {
                case 10:
                    {
                        SettleStateTracker tracker = (SettleStateTracker) target;
                        // posted is reset before the settle check, so whatever either branch below
                        // calls runs with the flag already false.
                        tracker.posted = false;
                        SideSheetBehavior behavior = (SideSheetBehavior) tracker.behavior;
                        DragHelper dragHelper = behavior.i;
                        // While the drag helper reports that settling should continue, the tracker
                        // keeps moving toward targetState. Otherwise targetState is applied
                        // directly, but only when behavior.h equals 2; any other value makes this
                        // run do nothing beyond clearing posted.
                        if (dragHelper != null && dragHelper.shouldContinueSettling()) {
                            tracker.continueSettling(tracker.targetState);
                        } else if (behavior.h == 2) {
                            behavior.x(tracker.targetState);
                        }
                        return;
                    }
    }

    static void case11() {
                case 11:
                    {
                        SphericalGLSurfaceView view = (SphericalGLSurfaceView) target;
                        int ignored = SphericalGLSurfaceView.l;
                        Surface surface = view.h;
                        // Every listener's player has its video output set to null before the
                        // surface is released below, and only when a surface exists. Players are
                        // detached first, then the objects they drew into are freed.
                        if (surface != null) {
                            for (SurfaceListener listener : (CopyOnWriteArrayList<SurfaceListener>) view.a) {
                                listener.player.setVideoOutput(null);
                            }
                        }
                        SurfaceTexture texture = view.g;
                        if (texture != null) {
                            // The texture is released before the surface, and each release runs
                            // only for a non-null field.
                            texture.release();
                        }
                        if (surface != null) {
                            surface.release();
                        }
                        // Both fields are nulled after release, so a second run of this kind finds
                        // nothing, skips every step and releases nothing twice.
                        view.g = null;
                        view.h = null;
                        return;
                    }
    }

    static void case13() {
                case 13:
                    {
                        SwipeRefreshLayout layout = (SwipeRefreshLayout) target;
                        int[] ignored = SwipeRefreshLayout.W;
                        layout.l();
                        return;
                    }
    }

    static void case15() {
                case 15:
                    {
                        TextInputLayout layout = (TextInputLayout) target;
                        int ignored = TextInputLayout.R0;
                        layout.e.requestLayout();
                        return;
                    }
    }

    static void case17() {
                case 17:
                    {
                        VsyncFrameCallback callback = (VsyncFrameCallback) target;
                        // Each run posts this same callback again, so it fires on every following
                        // vsync until some other code stops the chain.
                        callback.choreographer.postVsyncCallback(callback);
                        return;
                    }
    }

    static void case19() {
                case 19:
                    {
                        // The bundle's fourth element is taken as the executor. The whole bundle,
                        // including that executor, is handed to a DispatchRunnable built with tag
                        // 9 and run there.
                        Quadruple bundle = (Quadruple) target;
                        ((TaskExecutor) bundle.fourth).execute(new DispatchRunnable(bundle, (byte) 9));
                        return;
                    }
    }

    static void case2And3() {
                case 2:
                    {
                        PreviewPhotoButtonView view = (PreviewPhotoButtonView) target;
                        int ignored = PreviewPhotoButtonView.DEFAULT_STATE;
                        // A detached button is left untouched. An attached one is reset, has its
                        // current state reapplied and then starts its animation, in that order.
                        if (view.isAttachedToWindow()) {
                            view.resetState();
                            view.applyState(view.state);
                            view.startAnimation();
                        }
                        return;
                    }
                case 3:
                    {
                        PreviewRecordButtonView view = (PreviewRecordButtonView) target;
                        int ignored = PreviewRecordButtonView.DEFAULT_STATE;
                        // Same sequence as kind 2, except updateAppearance takes the place of
                        // applying a stored state.
                        if (view.isAttachedToWindow()) {
                            view.resetState();
                            view.updateAppearance();
                            view.startAnimation();
                        }
                        return;
                    }
    }
}
