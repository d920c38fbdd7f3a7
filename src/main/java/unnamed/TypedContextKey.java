/*
 * Passes a base key and a mapping function unchanged to the coroutines library's
 * AbstractCoroutineContextKey.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.CoroutineContext;

public final class TypedContextKey extends AbstractCoroutineContextKey
{

    public TypedContextKey(CoroutineContext.Key key, kotlin.jvm.functions.Function1 mapper)
    {
        super(key, mapper);
    }
}
