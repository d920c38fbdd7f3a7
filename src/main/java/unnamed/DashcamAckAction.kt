@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.util.Log
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class DashcamAckAction(
    @JvmField val text: String,
    completion: Continuation<*>?,
    @JvmField val mode: Byte,
) : SuspendLambda(2, completion as Continuation<Any?>?), pt1<Any?, Any?, Any?> {
    /**
     * Mode 0 reads the acknowledgement. Every other mode is normalised to 1, which writes it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (mode.toInt()) {
            0 -> DashcamAckAction(text, completion, 0)
            else -> DashcamAckAction(text, completion, 1)
        }
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = tl5.a
        val action = create(value, completion as Continuation<*>) as DashcamAckAction
        // Mode 0 returns the Boolean from the lookup. Mode 1 always returns Unit.
        return when (mode.toInt()) {
            0 -> action.invokeSuspend(Result.success(unit))
            else -> {
                action.invokeSuspend(Result.success(unit))
                unit
            }
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        val db = AppDatabase.holder.getInstance()
        val ssid = d65.s1(text).toString()
        return if (mode == 0.toByte()) {
            // An empty ssid yields true without opening the database.
            if (ssid.isEmpty()) true else {
                AppDatabase.ensureOpen()
                db.dbOrDefault(false, FirstNoticeAckAction(ssid, 1)) as Boolean
            }
        } else {
            if (ssid.isEmpty()) {
                Logger2.log(Log.DEBUG, "DashcamConnectInfoDao", "markFirstNoticeAcked skip: empty ssid")
            } else {
                AppDatabase.ensureOpen()
                val action = FirstNoticeAckAction(ssid, 0)
                // A failed write is logged and swallowed, and the action still completes with
                // Unit.
                try {
                    db.execute(action)
                } catch (e: Exception) {
                    ErrorLog2.logFailure("dbOrDefault: ", e.message, e, "DashcamConnectInfoDao")
                }
            }
            tl5.a
        }
    }
}
