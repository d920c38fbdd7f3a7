// Kept out of the build (unnamed/*LibraryParts.kt): variant 1 of FirstConnectNoticeLambda, a
// suspend-lambda frame that runs a TaskAction in a given coroutine context (kotlinx.coroutines'
// withContext machinery); nothing in the app calls it.
/*
    /**
     * For variant 1 the action is stored in owner and the host in detail, the reverse of the
     * parameter order. create must read them back from the same fields.
     */
    constructor(
        context: CoroutineContext,
        host: TaskHost,
        primaryFlag: Boolean,
        secondaryFlag: Boolean,
        action: TaskAction,
        continuation: Continuation<Any?>?,
    ) : this(1, context, action, primaryFlag, host, secondaryFlag, continuation)

            // runs the hosted task in the given context
            else -> {
                val suspended = COROUTINE_SUSPENDED
                val v = started
                var value: Any?
                if (v) {
                    if (v) {
                        value = result.getOrThrow()
                    } else {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    result.getOrThrow()
                    val context = subject as CoroutineContext
                    // The hosted task receives the host, both flags and the action. Its result, or
                    // the suspended marker, is returned as is.
                    val task = HostedTaskLambda(detail as TaskHost, openPreview, pendingPreview, owner as TaskAction, null)
                    started = true
                    value = ContextSwitcher.runIn(context, task, this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                value
            }
*/
