/*
 * Resume frame for SettingCatalog.loadSettings. It holds a map, two lists and the last result
 * across a suspension. It re-enters loadSettings with itself after setting the sign bit of flags,
 * which marks the call as a resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

class MapListContinuation(
    val owner: SettingCatalog,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var map: Map<String, Any?>? = null
    var items: List<Any?>? = null
    var list: List<Any?>? = null
    var lastResult: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.lastResult = result.value
        // marks the frame as resumed before re-entering the call
        this.flags = this.flags or Int.MIN_VALUE
        return owner.loadSettings(this)
    }
}
