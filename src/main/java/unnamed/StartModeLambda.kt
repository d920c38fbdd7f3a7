/*
 * Runs a ByteModeLambda through the scope's runSuspend, or maps the scope's current value directly
 * when awaitEnabled is false. In immediate mode, if the scope reports it is unavailable, the run
 * is bracketed by a gate transaction call and a refresh call.
 */
package unnamed

internal class StartModeLambda(
    val awaitEnabled: Boolean,
    val useDeferred: Boolean,
    val gate: BitSource,
    val resultHandler: Mapper,
    val variant: Byte,
) : suspend (SuspendCallback) -> Any? {
    override suspend fun invoke(scope: SuspendCallback): Any? {
        val startMode = if (useDeferred) SpillableStateA.DEFERRED else SpillableStateA.IMMEDIATE

        if (!awaitEnabled) {
            // Requires scope to be a ValueHolder2, otherwise the cast throws.
            return resultHandler.map((scope as ValueHolder2).value())
        }

        if (!useDeferred && !scope.checkAvailable()) {
            gate.changeTracker().withTransaction()
        }

        val result = scope.runSuspend(
            startMode,
            ByteModeLambda(null, resultHandler, variant)
        )

        if (useDeferred) {
            return result
        }

        if (!scope.checkAvailable()) {
            gate.changeTracker().refresh()
        }
        return result
    }
}
