package unnamed

/** The producer side of a channel flow. */
typealias EmitterScope = kotlinx.coroutines.channels.ProducerScope<Any?>
