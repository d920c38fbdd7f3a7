/*
 * Empty coroutine context key that, lacking an equals override, equals only itself.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
}
