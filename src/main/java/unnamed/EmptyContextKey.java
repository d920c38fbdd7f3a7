/*
 * A CoroutineContext key with no members, reached through one shared instance.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class EmptyContextKey implements CoroutineContext.Key {
    public static final EmptyContextKey instance = new EmptyContextKey();
}
