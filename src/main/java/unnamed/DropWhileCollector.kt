package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Drops values while the predicate holds, then forwards every value from the first mismatch on.
class DropWhileCollector(
    private val matched: Ref.BooleanRef,
    private val thisFlow: FlowCollector<Any?>,
    private val predicate: suspend (Any?) -> Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The matched flag is shared state, so once it is set the predicate is never called again.
        if (!matched.element) {
            if (predicate(value)) {
                return
            }
            matched.element = true
        }
        thisFlow.emit(value)
    }
}
