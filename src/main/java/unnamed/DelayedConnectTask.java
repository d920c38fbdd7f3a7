/*
 * Holds a pending endpoint switch for a RouteSessionManager and applies it later. The constructor
 * records the owner's current endpoint and posts a TaskDispatcher to the owner's handler 15000 ms
 * later. commit runs on the main thread: it tears down the recorded endpoint's callbacks and
 * controllers, installs the new endpoint and callback, sends handler messages describing the
 * change, and refreshes selection, routes and group members. cancel instead tells the new callback
 * to unselect and release. The detached and fired flags make whichever of the two runs first the
 * only one that acts.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class DelayedConnectTask {
    /**
     * A weak reference, so a pending task does not keep the manager alive; each use reads it again
     * and handles null.
     */
    public final WeakReference ownerRef;
    public final Endpoint newState;
    public final EndpointCallback callback;
    public final int requestId;
    public final boolean replace;
    public final Endpoint previousState;
    public final Endpoint pendingState;
    public final ArrayList pendingItems;
    public boolean detached = false;
    public boolean fired = false;

    @SuppressWarnings("unchecked")
    public DelayedConnectTask(RouteSessionManager owner, Endpoint newState, EndpointCallback callback,
                                 int requestId, boolean replace, Endpoint pendingState,
                                 Collection pendingItems) {
        this.ownerRef = new WeakReference<>(owner);
        this.newState = newState;
        this.callback = callback;
        this.requestId = requestId;
        this.replace = replace;
        // Captured now, so commit tears down this endpoint only if it is still the selected one.
        this.previousState = owner.selectedEndpoint;
        this.pendingState = pendingState;
        // A copy, so later changes to the caller's collection do not alter what commit passes to
        // updateMembers.
        this.pendingItems = pendingItems == null ? null : new ArrayList(pendingItems);
        owner.handler.postDelayed(new TaskDispatcher(this, (byte) 18), 15000L);
    }

    public final void cancel() {
        if (detached || fired) return;
        fired = true;
        EndpointCallback cb = callback;
        if (cb != null) {
            // The new callback was never installed, so it is unselected with code 0 and released
            // here.
            cb.onUnselect(0);
            cb.onRelease();
        }
    }

    public final void commit() {
        RouterThreads.checkMainThread();
        if (detached || fired) return;
        Reference ref = ownerRef;
        RouteSessionManager owner = (RouteSessionManager) ref.get();
        // If the owner has been collected, or its pendingTask now points to another task, this
        // commit becomes a cancel.
        if (owner == null || owner.pendingTask != this) {
            cancel();
            return;
        }
        detached = true;
        owner.pendingTask = null;

        // Tear down the endpoint we are replacing.
        RouteSessionManager prev = (RouteSessionManager) ref.get();
        Endpoint prevState = previousState;
        int opId = requestId;
        if (prev != null) {
            HashMap callbacks = prev.controllers;
            // Identity check: if the selection changed after this task was built, the old endpoint
            // is left alone and no 263 message is sent.
            if (prev.selectedEndpoint == prevState) {
                Message msg = prev.handler.obtainMessage(263, prevState);
                msg.arg1 = opId;
                msg.sendToTarget();
                EndpointCallback cb = prev.selectedCallback;
                if (cb != null) {
                    cb.onUnselect(opId);
                    prev.selectedCallback.onRelease();
                }
                // Every controller callback is unselected and released with the same request id
                // before the map is cleared.
                if (!callbacks.isEmpty()) {
                    for (EndpointCallback watcher : (Collection<EndpointCallback>) callbacks.values()) {
                        watcher.onUnselect(opId);
                        watcher.onRelease();
                    }
                    callbacks.clear();
                }
                prev.selectedCallback = null;
            }
        }

        // Install the new endpoint.
        RouteSessionManager next = (RouteSessionManager) ref.get();
        if (next == null) return;
        Endpoint nextState = newState;
        next.selectedEndpoint = nextState;
        next.selectedCallback = callback;
        Handler handler = next.handler;
        boolean repl = replace;
        Endpoint pstate = pendingState;
        // Message 262 carries the previous and the new endpoint; when pendingState is set, 264
        // carries pendingState in place of the previous one, and both carry replace plus the
        // request id in arg1.
        if (pstate == null) {
            Message msg = handler.obtainMessage(262, new BoundedPair(prevState, nextState, repl));
            msg.arg1 = opId;
            msg.sendToTarget();
        } else {
            Message msg = handler.obtainMessage(264, new BoundedPair(pstate, nextState, repl));
            msg.arg1 = opId;
            msg.sendToTarget();
        }

        // Controllers are cleared again on the new owner even after the teardown above, because
        // that teardown is skipped when the selection had changed.
        next.controllers.clear();
        next.updateSelection();
        next.updateRoutes();

        ArrayList pending = pendingItems;
        if (pending != null) {
            // Pending members are applied only when the newly selected endpoint reports a group.
            EndpointGroup endpoint = next.selectedEndpoint.getGroup();
            if (endpoint != null) {
                endpoint.updateMembers(pending);
            }
        }
    }
}
