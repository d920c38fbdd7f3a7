/*
 * Connects a probe source to a ProbeCollector that shares holders for the latest entries, queued
 * entries, pending entries and the last emit time. Kind 0 treats the source as ProbeStrategyA and
 * any other kind as Flow2; a source of the wrong type fails the cast. The companion's two emit
 * helpers have identical bodies: each records the list and the time, sends the list, then clears
 * pending.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.channels.ProducerScope

internal class MeasureLambda(
    private val kind: Byte,
    private val source: Any,
) {
    suspend fun collect(scope: ProducerScope<List<ProbeEntry?>>) {
        val lastEmitTime = LongHolder()
        val latestEntries = ValueHolder<List<ProbeEntry?>?>()
        val pendingEntries = ValueHolder<List<ProbeEntry?>?>()
        val queuedEntries = ValueHolder<List<ProbeEntry?>?>()
        val collector = ProbeCollector(latestEntries, queuedEntries, pendingEntries, lastEmitTime, scope, kind)
        when(kind.toInt()){
            0x0 -> (source as ProbeStrategyA).collect(collector)
           else -> (source as Flow2).collect(collector)
        }
    }

    companion object {
        suspend fun emitTimedUpdate(
            latest: ValueHolder<List<ProbeEntry?>?>,
            lastEmitTime: LongHolder,
            scope: ProducerScope<List<ProbeEntry?>>,
            pending: ValueHolder<List<ProbeEntry?>?>,
            entries: List<ProbeEntry?>,
        ) {
            latest.lastEntry = entries
            // elapsedRealtime is monotonic and counts time spent in sleep, so timing built on it
            // is not moved by wall-clock changes.
            lastEmitTime.value = SystemClock.elapsedRealtime()
            // send suspends while the channel is full; pending is cleared only once send returns,
            // so a send that throws leaves pending set.
            scope.send(entries)

            pending.lastEntry = null
        }
        suspend fun emitTimedRefresh(
            latest: ValueHolder<List<ProbeEntry?>?>,
            lastEmitTime: LongHolder,
            scope: ProducerScope<List<ProbeEntry?>>,
            pending: ValueHolder<List<ProbeEntry?>?>,
            entries: List<ProbeEntry?>,
        ) {
            latest.lastEntry = entries
            lastEmitTime.value = SystemClock.elapsedRealtime()
            // Same order as emitTimedUpdate: the list and time are recorded before sending, and
            // pending is cleared after.
            scope.send(entries)

            pending.lastEntry = null
        }
    }
}
