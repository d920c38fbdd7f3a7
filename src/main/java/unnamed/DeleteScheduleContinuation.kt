/*
 * Resume frame for DeleteScheduler.scheduleDelete. It holds the activity, the application context,
 * the scope, the block and the item data saved before a suspension. When resumed it records the
 * result, sets the sign bit of flags and calls scheduleDelete again with four nulls and itself. On
 * that path the saved fields are the only copy of the original inputs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import kotlin.coroutines.jvm.internal.ContinuationImpl

class DeleteScheduleContinuation(
    val owner: DeleteScheduler,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var activity: AppCompatActivity? = null
    var value: Any? = null
    var scope: Task? = null
    var block: SuspendBlock? = null
    var appContext: Context? = null
    var payload: Any? = null
    var item: Any? = null
    var holder: PlayerFileActions? = null
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.scheduleDelete(null, null, null, null, this)
    }
}
