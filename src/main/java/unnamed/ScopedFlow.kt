/*
 * Wraps each collector in a ScopedCollector before collecting upstream. Kind 0 treats context as
 * an Activity, and any other kind treats it as a ScopeOwner with kind 1.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ScopedFlow<T>(
    private val upstream: Flow<T>,
    private val context: Any,
    private val kind: Byte,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        if (kind.toInt() == 0) {
            // The cast throws ClassCastException if context does not match kind.
            upstream.collect(ScopedCollector(collector, context as Activity, 0.toByte()))
            return
        }
        upstream.collect(ScopedCollector(collector, context as ScopeOwner, 1.toByte()))
    }
}
