/*
 * Wraps a coroutine continuation that waits on a CoroutineMutex, so that resuming it also writes
 * the owner into the mutex state. The g path resumes through tryResumeWith and records the owner
 * only if the resume succeeded. The k path records the owner first and then completes the resume.
 * The remaining members forward directly to the wrapped continuation.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContinuationWithOwner implements kw, CancellableWaiter {
    public final Continuation2 cont;
    public final Object owner;

    final CoroutineMutex mutex;

    public ContinuationWithOwner(CoroutineMutex mutex, Continuation2 cont) {
        this.mutex = mutex;
        this.cont = cont;
        this.owner = null;
    }

    /**
     * Returns the continuation's resume token, or null when it could not be resumed; the owner is
     * written only for a non-null token.
     */
    private StateValue tryResumeWith(tl5 unit) {
        Continuation2 continuation = this.cont;
        StateValue state = continuation.tryResume(unit, new DispatchAdapter(this.mutex, this, (byte) 2));
        // Records the owner in the mutex once the resume succeeded
        if (state != null) {
            CoroutineMutex.stateUpdater().set(this.mutex, this.owner);
        }

        return state;
    }

    @Override
    public final StateValue g(Object value, CombineTransform transform) {
        // The value is cast to tl5, so any other type throws ClassCastException.
        return this.tryResumeWith((tl5) value);
    }

    @Override
    public final StateValue i(Throwable throwable) {
        return this.cont.i(throwable);
    }

    @Override
    public final void k(Object value, CombineTransform transform) {
        // Unlike tryResumeWith, the owner is recorded unconditionally and before the resume.
        CoroutineMutex.stateUpdater().set(this.mutex, this.owner);
        Continuation2 continuation = this.cont;
        ExportCallback callback = new ExportCallback(this.mutex, this, (byte) 7);
        int resumeMode = continuation.resumeMode;
        CallbackWrapper wrapper = new CallbackWrapper(callback, (byte) 0);
        // Completes with the unit value tl5.a in the continuation's own resume mode, passing the
        // ExportCallback bound to the mutex and this waiter.
        continuation.completeResume(tl5.a, resumeMode, wrapper);
    }

    @Override
    public final void d(ContextElement element) {
        this.cont.d(element);
    }

    @Override
    public final void a(ChannelSegmentBase segment, int index) {
        this.cont.a(segment, index);
    }

    @Override
    public final boolean isActive() {
        return this.cont.isActive();
    }

    @Override
    public final void resumeWith(Object result) {
        this.cont.resumeWith(result);
    }

    @Override
    public final CoroutineContext getContext() {
        return this.cont.getContext();
    }

    @Override
    public final void p(Object value) {
        this.cont.p(value);
    }

}
