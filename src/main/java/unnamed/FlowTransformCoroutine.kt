/*
 * Applies a suspending mapper to one value and emits the result.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

suspend inline fun <T, R> FlowCollector<R>.transformAndEmit(value: T, mapper: suspend (T) -> R) {
    emit(mapper(value))
}
