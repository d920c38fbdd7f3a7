/*
 * Abstract hooks to test whether a slot owner can batch, and to take its continuations.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public abstract class ContinuationBatcher {
    public abstract Continuation[] takeBatch(SlotOwner owner);

    public abstract boolean canBatch(SlotOwner owner);
}
