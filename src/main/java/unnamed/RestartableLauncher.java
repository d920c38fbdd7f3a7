/*
 * Runs a suspend block in its own scope and can restart it, cancelling the previous run first. The
 * scope's context is the given context plus this object, so this object also serves as the
 * exception handler for coroutines launched there. handleException forwards the throwable to a
 * handler found in the original context, or rethrows it if there is none. cancel and dispose both
 * cancel the current job and then clear it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

public final class RestartableLauncher implements Restartable, ExceptionHandlerElement {
    public final CoroutineContext context;
    public final SuspendBlock block;
    public final CoroutineScope3 scope;
    public LaunchedTask job;

    public RestartableLauncher(CoroutineContext context, SuspendBlock block) {
        this.context = context;
        this.block = block;
        this.scope = ScopeBuilder.create(this.context.plus(this));
    }

    @Override
    public void handleException(Throwable throwable, CoroutineContext context) {
        JobKey job = (JobKey) context.get(JobKey.KEY);
        // The handler is looked up in the constructor's context, not the failing coroutine's. The
        // coroutine's context holds this object under the same key, so looking there would find
        // this handler again.
        ExceptionHandlerElement outerHandler = (ExceptionHandlerElement) this.context.get(ExceptionHandlerElement.Key);

        // With no outer handler, the throwable is rethrown unchanged, even when it is a checked
        // exception.
        if(outerHandler == null) throw sneakyThrow(throwable);
        outerHandler.handleException(throwable, context);
    }

    @Override
    public void cancel() {
        if(job != null) {
            job.cancel(new CancelToken());
            job = null;
        }
    }

    @Override
    public void dispose() {
        if(job != null) {
            job.cancel(new CancelToken());
            job = null;
        }
    }

    @Override
    public void restart() {
        // The old job is cancelled with a message but not cleared here; the launch below replaces
        // the reference.
        if(job != null) {
            CancellationException cancellation = new CancellationException("Old job was still running!");
            cancellation.initCause(null);
            job.cancel(cancellation);
        }
        // The new job runs in the scope created at construction, so its failures reach this
        // handler.
        job = CoroutineLaunchers.launch(scope, null, null, block, 3);
    }

    @Override
    public CoroutineContext.Element get(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(this, context);
    }

    @Override
    public Object fold(Object initial, SuspendBlock operation) {
        return CoroutineContext.Element.DefaultImpls.fold(this, initial, operation);
    }

    @Override
    public CoroutineContext.Key getKey() {
        // Returning the handler key lets context lookups by ExceptionHandlerElement.Key find this
        // object.
        return ExceptionHandlerElement.Key;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
