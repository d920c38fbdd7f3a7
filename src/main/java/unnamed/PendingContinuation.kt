package unnamed

import kotlin.coroutines.Continuation

/** A waiter suspended until items arrive. */
interface PendingContinuation : Continuation<Unit>
