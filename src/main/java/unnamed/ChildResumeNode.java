/*
 * When o runs, looks up the child after child and asks parent.k0 to continue with it. If there is
 * none, or k0 returns false, it calls d on the state's list with a new zt2(2) and searches once
 * more. Only when that second try also fails does it pass parent.E(state, proposedUpdate) to
 * parent.q. n always returns false.
 */
package unnamed;

public final class ChildResumeNode extends eh2 {
    private final ih2 parent;
    private final hh2 state;
    private final v00 child;
    private final Object proposedUpdate;

    public ChildResumeNode(ih2 parent, hh2 state, v00 child, Object proposedUpdate) {
        this.parent = parent;
        this.state = state;
        this.child = child;
        this.proposedUpdate = proposedUpdate;
    }

    @Override
    public boolean n() {
        return false;
    }

    @Override
    public void o(Throwable cause) {
        ih2 parent = this.parent;
        hh2 state = this.state;
        v00 child = this.child;
        Object proposedUpdate = this.proposedUpdate;

        v00 nextChild = ih2.a0(child);
        if (nextChild == null || !parent.k0(state, nextChild, proposedUpdate)) {
            vx2 list = state.c();
            list.d(new zt2(2), 2);
            nextChild = ih2.a0(child);
            if (nextChild == null || !parent.k0(state, nextChild, proposedUpdate)) {
                parent.q(parent.E(state, proposedUpdate));
            }
        }
    }
}
