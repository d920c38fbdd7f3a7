package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;

import kotlin.coroutines.CoroutineContext;

/**
 * A coroutine context element that handles exceptions thrown by a coroutine.
 */
public interface ExceptionHandlerElement extends CoroutineContext.Element {

    /**
     * Handles an exception thrown in the given coroutine context.
     *
     * @param exception The exception that was thrown.
     * @param context The context in which it was thrown.
     */
    void handleException(Throwable exception, CoroutineContext context) throws IllegalAccessException, InvocationTargetException;

    // 伴生对象用于获取ExceptionHandler的key
    CoroutineExceptionHandler.Key Key = CoroutineExceptionHandler.Key;
}
