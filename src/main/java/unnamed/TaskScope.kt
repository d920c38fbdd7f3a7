package unnamed

/** kotlinx.coroutines' CoroutineScope, under the name the polling tasks use. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
