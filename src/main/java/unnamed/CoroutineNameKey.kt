package unnamed

/** kotlinx.coroutines' CoroutineName; as a context key it names the coroutine's name element. */
typealias CoroutineNameKey = kotlinx.coroutines.CoroutineName
