@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * variant 0 handles the first-connect notice for a DashcamViewModel. variant 1 runs a TaskAction
 * in a given context.
 */
class FirstConnectNoticeLambda private constructor(
    @JvmField val variant: Byte,
    @JvmField val subject: Any?,
    @JvmField val owner: Any?,
    @JvmField val openPreview: Boolean,
    @JvmField val detail: Any?,
    @JvmField val pendingPreview: Boolean,
    continuation: Continuation<Any?>?,
) : SuspendLambda(2, continuation), TwoArgFunction {
    @JvmField
    var started: Boolean = false

    constructor(
        ssid: String,
        viewModel: DashcamViewModel,
        openPreview: Boolean,
        reason: String,
        pendingPreview: Boolean,
        continuation: Continuation<Any?>?,
    ) : this(0, ssid, viewModel, openPreview, reason, pendingPreview, continuation)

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

    /**
     * Instances are rebuilt through the public constructors, so each field must be cast back to
     * the type its constructor stored there.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (variant.toInt()) {
            0 -> FirstConnectNoticeLambda(
                subject as String,
                owner as DashcamViewModel,
                openPreview,
                detail as String,
                pendingPreview,
                continuation
            )

            else -> FirstConnectNoticeLambda(
                subject as CoroutineContext,
                detail as TaskHost,
                openPreview,
                pendingPreview,
                owner as TaskAction,
                continuation
            )
        }
        return lambda as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val lambda = create(scope, completion as Continuation<*>) as FirstConnectNoticeLambda
        return lambda.invokeSuspend(Result.success<Any?>(UnitValue.INSTANCE))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant.toInt()) {
            // shows the first-connect notice unless it was already acknowledged for this SSID
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                val v = started
                val acked: Any?
                if (v) {
                    if (!v) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    acked = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    // The acknowledgement check for this SSID runs on BackgroundContext and must
                    // resume with a Boolean.
                    val check = NoticeAckLambda(subject as String, null, 0)
                    started = true
                    acked = ContextSwitcher.runIn(BackgroundContext.INSTANCE, check, this)
                    if (acked === suspended) {
                        return suspended
                    }
                }
                val viewModel = owner as DashcamViewModel
                // Only the acknowledged path posts openPreviewEvent. Otherwise openPreview is only
                // logged as deferred, and the notice is shown instead.
                if (acked as Boolean) {
                    // Only the SSID's length is logged, never the SSID itself.
                    Logger2.trace(
                        StringHelper.appendNumber((subject as String).length, "first-connect notice already acked ssidLen="),
                        viewModel.logTag
                    )
                    if (openPreview) {
                        Logger2.trace("\u5df2 SUCCESS\uff0c\u6253\u5f00\u9884\u89c8 reason=" + (detail as String), viewModel.logTag)
                        viewModel.openPreviewEvent.post(true)
                    }
                } else {
                    // The SSID is kept on the view model so the notice can be tied to it later.
                    // previewPending is only ever set to true here, never cleared.
                    viewModel.noticeSsid = subject as String
                    if (pendingPreview) {
                        viewModel.previewPending = true
                    }
                    Logger2.notice(
                        "show first-connect notice ssidLen=" + (subject as String).length + " pendingPreview=" + pendingPreview,
                        viewModel.logTag
                    )
                    if (openPreview) {
                        Logger2.notice(
                            "openPreview deferred for first-connect notice reason=" + (detail as String),
                            viewModel.logTag
                        )
                    }
                    viewModel.showNoticeEvent.post(true)
                }
                UnitValue.INSTANCE
            }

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
        }
    }
}
