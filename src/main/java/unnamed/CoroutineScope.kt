package unnamed

import kotlin.coroutines.CoroutineContext

/** kotlinx.coroutines' CoroutineScope, under the name the unnamed callers use. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

/** A scope over context (kotlinx.coroutines' CoroutineScope factory). */
fun CoroutineScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)
