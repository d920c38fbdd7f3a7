package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The shared background pool (Dispatchers.Default). */
val BackgroundDispatcher: CoroutineDispatcher
    get() = Dispatchers.Default
