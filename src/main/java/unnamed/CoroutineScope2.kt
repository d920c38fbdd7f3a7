package unnamed

/** kotlinx.coroutines' CoroutineScope, under the name the flow and database lambdas use. */
typealias CoroutineScope2 = kotlinx.coroutines.CoroutineScope
