package unnamed

/** kotlinx.coroutines' start modes, under the name the launchers use. */
typealias CoroutineStartMode = kotlinx.coroutines.CoroutineStart
