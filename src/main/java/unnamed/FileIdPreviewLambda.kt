/*
 * Runs one of two database tasks for a file id, chosen by variant. Variant 0 looks up the
 * DeviceFileEntity, and any other variant runs a StatementBlock for the id through
 * DbUtils.runSuspending and turns its result into an Int. invoke makes a fresh copy through create
 * and runs invokeSuspend on it. When the DAO call suspends, the started flag tells the resumed
 * invokeSuspend to read the delivered result instead of issuing the call again. Failures from the
 * call or from the cast are wrapped in ResultFailure. Variant 0 turns them into null; the other
 * variant logs them and turns them into 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

class FileIdPreviewLambda(
    @JvmField val appContext: Context,
    @JvmField val fileId: String,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Byte,
) : SuspendLambda(2, continuation), TwoArgFunction {
    @JvmField
    var spilledScope: Any? = null

    /**
     * False on a fresh instance and set true just before the DAO call, so a resume with the call's
     * result takes the first branch.
     */
    @JvmField
    var started: Boolean = false

    /**
     * Holds the scope value that create received.
     */
    @JvmField
    var scope: Any? = null

    /**
     * Every copy starts with started false, so each invoke issues its database call anew.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = FileIdPreviewLambda(appContext, fileId, completion as Continuation<Any?>, variant)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    /**
     * Returns either the final value or COROUTINE_SUSPENDED when the DAO call suspends; in that
     * case the result arrives later through invokeSuspend.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val lambda = create(scope, completion as Continuation<*>) as FileIdPreviewLambda
        return lambda.invokeSuspend(Result.success<Any?>(UnitValue.INSTANCE))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant.toInt()) {
            // looks the file up by id; any failure yields null
            0 -> {
                val coroutineScope = this.scope
                val flag = started
                var value: Any? = null
                var failure: Throwable? = null
                if (flag) {
                    if (!flag) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        // On resume, a failed DAO call comes back as a failure result; it is
                        // caught here into failure instead of escaping.
                        value = result.getOrThrow()
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        // The database instance is obtained from the application context of
                        // appContext.
                        val dao = DeviceDatabase.lock.getInstance(appContext.applicationContext).deviceFileDao()
                        this.scope = nullOutSpilledVariable(coroutineScope)
                        this.spilledScope = nullOutSpilledVariable(coroutineScope)
                        started = true
                        // Passing this as the continuation makes the DAO resume this lambda with
                        // the entity once the query completes.
                        value = dao.findById(fileId, this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // A null value casts to null and stays null; a value of any other type becomes a
                // ResultFailure.
                val outcome: Any? = if (failure == null) {
                    try {
                        value as DeviceFileEntity?
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    ResultFailure(failure)
                }
                // The caller sees null both when no row exists and when the lookup failed.
                if (outcome !is ResultFailure) outcome else null
            }

            // marks the file as previewed; a failure is logged and reported as 0
            else -> {
                val coroutineScope = this.scope
                val flag = started
                var value: Any? = null
                var failure: Throwable? = null
                if (flag) {
                    if (!flag) {
                        ErrorHelper.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        value = result.getOrThrow()
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    result.getOrThrow()
                    try {
                        val dao = DeviceDatabase.lock.getInstance(appContext.applicationContext).deviceFileDao()
                        this.scope = nullOutSpilledVariable(coroutineScope)
                        this.spilledScope = nullOutSpilledVariable(coroutineScope)
                        started = true
                        // The flags false and true and the StatementBlock arguments go to
                        // DbUtils.runSuspending unchanged. This lambda is the continuation the
                        // call resumes.
                        value = DbUtils.runSuspending(dao.database, false, true, StatementBlock(fileId, 11), this)
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Holds the Int, or a ResultFailure when the call failed or its value was not a
                // Number.
                var outcome: Any? = if (failure == null) {
                    try {
                        (value as Number).toInt()
                    } catch (e: Throwable) {
                        ResultFailure(e)
                    }
                } else {
                    ResultFailure(failure)
                }
                // exceptionOf returns the wrapped throwable for a ResultFailure. For example, a
                // database error is logged with the id and its message, and the caller gets 0
                // instead of an exception.
                val error = FailureUtils.exceptionOf(outcome)
                if (error != null) {
                    Logger2.log(
                        3,
                        "FilePreviewStateHelper",
                        LogHelper.concat("markAsPreviewed db fail id=", fileId, " msg=", error.message)
                    )
                    outcome = 0
                }
                outcome
            }
        }
    }
}
