/*
 * Coroutine context element whose key defaults to the shared CoroutineElementKey.INSTANCE.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineElement extends CoroutineContext.Element
{
    @Override
    default CoroutineContext.Key getKey() {
        return CoroutineElementKey.INSTANCE;
    }
}
