/*
 * Transition listener whose kind picks one of two behaviours. Kind 0 hides its GhostViewHost
 * target on pause and shows it on resume. At transition end, kind 0 removes the ghost for the View
 * in data and clears that view's transform and parent-matrix tags. On API 28 it removes the ghost
 * through GhostView.removeGhost by reflection; elsewhere it counts down the overlay stored under
 * the ghost_view tag. Kind 1 is built with a TransitionRunner and a RunningTransitionsMap, and at
 * transition end it removes the transition from the list kept under the runner's root.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.transition.R;
import androidx.transition.Transition;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class GhostViewTransitionListener extends TransitionListenerBase {
    public final byte kind;
    public Object target;
    public Object data;

    public GhostViewTransitionListener(TransitionRunner segmentTransition, RunningTransitionsMap origParents) {
        super();
        this.kind = 1;
        this.target = segmentTransition;
        this.data = origParents;
    }

    /**
     * Leaves target and data null. A kind 0 listener needs a GhostViewHost in target and a View in
     * data before any callback runs.
     */
    public GhostViewTransitionListener() {
        super();
        this.kind = 0;
    }

    @Override
    public void onTransitionPause() {
        // Kind 0 makes the ghost host INVISIBLE (4) while paused; kind 1 ignores pause.
        switch(this.kind) {
            case 0: {
                ((GhostViewHost)this.target).setVisibility(4);
                return;
            }
        }
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        // Kind 0 takes the case below. Any other kind removes the transition from the list stored
        // under the runner's root, and that list must exist or a NullPointerException follows.
        switch(this.kind) {
            case 0: {
                transition.D(this);
                View view = (View)this.data;
                // Only API 28 uses the platform GhostView through reflection; other levels use the
                // overlay stored under the ghost_view tag.
                if(Build.VERSION.SDK_INT == 28) {
                    if(!GhostViewReflection.removeGhostMethodFetched) {
                        try {
                            GhostViewReflection.fetchGhostViewClass();
                            GhostViewReflection.removeGhostMethod = GhostViewReflection.ghostViewClass.getDeclaredMethod("removeGhost", View.class);
                            GhostViewReflection.removeGhostMethod.setAccessible(true);
                        }
                        catch(NoSuchMethodException e) {
                            Log.i("GhostViewApi21", "Failed to retrieve removeGhost method", e);
                        }

                        // The flag is set even when the lookup failed, so the method is looked up
                        // at most once and a null result turns removal off.
                        GhostViewReflection.removeGhostMethodFetched = true;
                    }

                    Method removeGhost = GhostViewReflection.removeGhostMethod;
                    if(removeGhost != null) {
                        try {
                            removeGhost.invoke(null, view);
                        }
                        catch(IllegalAccessException ignored) {
                        }
                        catch(InvocationTargetException invocationTargetException) {
                            // Returning here leaves the transform and parent-matrix tags in place.
                            Cancellation.rethrow(invocationTargetException.getCause());
                            return;
                        }
                    }
                }
                else {
                    int zeroFlags = GhostViewOverlay.ZERO_FLAGS;
                    GhostViewOverlay ghost = (GhostViewOverlay)view.getTag(R.id.ghost_view);
                    // savedVisibility is decremented as a count, and the overlay leaves its parent
                    // only once the count reaches zero or less. With no overlay, nothing happens.
                    if(ghost != null && --ghost.savedVisibility <= 0) {
                        ((GhostViewHolderLayout)ghost.getParent()).removeView(ghost);
                    }
                }

                view.setTag(R.id.transition_transform, null);
                view.setTag(R.id.parent_matrix, null);
                return;
            }
        }

        ((ArrayList)((RunningTransitionsMap)this.data).get(((TransitionRunner)this.target).root)).remove(transition);
        transition.D(this);
    }

    @Override
    public void onTransitionResume() {
        // Kind 0 restores VISIBLE (0) on resume.
        switch(this.kind) {
            case 0: {
                ((GhostViewHost)this.target).setVisibility(0);
                return;
            }
        }
    }
}
