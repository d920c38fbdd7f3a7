package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The context key CoroutineElement reports (written from its caller). */
public final class CoroutineElementKey implements CoroutineContext.Key<CoroutineElement> {
    public static final CoroutineElementKey INSTANCE = new CoroutineElementKey();

    private CoroutineElementKey() {
    }
}
