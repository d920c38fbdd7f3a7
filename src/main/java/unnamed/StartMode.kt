package unnamed

/** kotlinx.coroutines' start modes, under the name the blocking runner uses. */
typealias StartMode = kotlinx.coroutines.CoroutineStart
