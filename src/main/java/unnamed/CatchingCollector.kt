package unnamed

/**
 * Forwards each value to [collector]; an exception thrown downstream
 * is stored in [fromDownstream] and then rethrown.
 */
internal class CatchingCollector(
  private val collector: FlowCollector<Any?>,
  private val fromDownstream: ValueHolder
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    try {
      collector.emit(value)
    } catch (e: Throwable) {
      // The exception is stored before it is rethrown, so callers can tell it came from
      // downstream.
      fromDownstream.value = e
      throw e
    }
  }
}
