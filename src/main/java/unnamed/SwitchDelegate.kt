/*
 * Forwards send and lookup to one wrapped object chosen by kind. A kind of 0 casts delegate to
 * ResourceHandle, and any other value casts it to SuspendingProcessor. A mismatched delegate
 * throws ClassCastException on the first call.
 */
package unnamed

class SwitchDelegate(
    private val delegate: Any,
    private val kind: Byte,
) : ValueHolder2, RequestSender {

    override suspend fun send(key: String, mapper: Mapper): Any? {
        return when (kind) {
            0.toByte() -> (delegate as ResourceHandle).send(key, mapper)
            else -> (delegate as SuspendingProcessor).send(key, mapper)
        }
    }

    override fun lookup(): CloseableLookup {
        return when (kind) {
            0.toByte() -> (delegate as ResourceHandle).lookup
            else -> (delegate as SuspendingProcessor).lookup
        }
    }
}
