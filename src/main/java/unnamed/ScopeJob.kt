package unnamed

/** kotlinx.coroutines' scope coroutine (coroutineScope / withContext), seen when walking a job's parents. */
typealias ScopeJob = kotlinx.coroutines.internal.ScopeCoroutine<*>
