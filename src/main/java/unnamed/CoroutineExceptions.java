/*
 * Routes an uncaught coroutine exception to a CoroutineErrorHandler found in the context. It falls
 * back to PlayerMediaUtils when there is no handler or the handler itself throws.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public abstract class CoroutineExceptions {

    public static final void handleCoroutineException(Throwable exception, CoroutineContext context) {
        // A CoroutineException is unwrapped so that handlers see its cause.
        if (exception instanceof CoroutineException) {
            exception = ((CoroutineException) exception).getCause();
        }

        try {
            CoroutineErrorHandler handler = (CoroutineErrorHandler) context.get(CoroutineErrorHandler.Key);
            if (handler != null) {
                handler.handle(exception, context);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler fails with a different throwable, both are kept: the handler error is
            // wrapped and the original is suppressed into it.
            if (exception != handlerError) {
                RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ExceptionSupport.addSuppressed(wrapped, exception);
                exception = wrapped;
            }

            PlayerMediaUtils.handleCoroutineException(exception, context);
            return;
        }
        PlayerMediaUtils.handleCoroutineException(exception, context);
    }
}
