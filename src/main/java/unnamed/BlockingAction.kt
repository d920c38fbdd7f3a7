package unnamed

/** A block run to completion on the calling thread. */
typealias BlockingAction = suspend kotlinx.coroutines.CoroutineScope.() -> Any?
