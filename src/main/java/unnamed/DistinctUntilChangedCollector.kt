/*
 * Passes a value downstream only when the key selected from it is not equivalent, by the owner's
 * test, to the last forwarded key.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class DistinctUntilChangedCollector(
    private val owner: IterableMapper,
    private val previousKey: ValueHolder,
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val key = owner.keySelector.invoke(value)
        val previous = previousKey.value
        // While the holder still holds NullValue.NULL, the value passes without comparing keys.
        if (previous === NullValue.NULL || !(owner.areEquivalent.invoke(previous, key) as Boolean)) {
            previousKey.value = key
            collector.emit(value)
        }
    }
}
