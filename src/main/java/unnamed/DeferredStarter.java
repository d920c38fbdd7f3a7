/*
 * Forwards a start request to the d6 held in a shared AtomicReference. While that reference is
 * empty, each call reports an error through ou.v instead.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredStarter extends d6 {

    public final AtomicReference reference;

    public DeferredStarter(AtomicReference atomicReference) {
        this.reference = atomicReference;
    }

    @Override // unnamed.d6
    public final void a(Object input) {
        // The reference is read on every call, so a launcher stored after construction is picked
        // up by the next call.
        d6 launcher = (d6) this.reference.get();
        if (launcher != null) {
            launcher.a(input);
        } else {
            ou.v("Operation cannot be started before fragment is in created state");
        }
    }
}
