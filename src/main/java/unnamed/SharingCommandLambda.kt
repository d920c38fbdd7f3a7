package unnamed

/**
 * Reacts to a sharing command: starts collecting the upstream into the shared buffer,
 * or resets the buffer's replay cache.
 */
class SharingCommandLambda(
    private val upstream: UpstreamFlow,
    private val shared: SharedBuffer,
    private val initialValue: Any?,
) {
    suspend fun invoke(command: StartMode): Any? {
        when (command) {
            StartMode.START -> upstream.collect(shared)
            // A stop command leaves the buffer untouched.
            StartMode.STOP -> { }
            StartMode.STOP_AND_RESET_REPLAY_CACHE -> {
                // With no initial value, the replay cache is cleared. Otherwise the initial value
                // is emitted again.
                if (initialValue === NoValue.NO_VALUE) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
            }
        }
        return UnitValue
    }
}
